package com.br3.kidsword.data;

/**
 * One word category of the main menu, filled by Gson from res/raw/main_menu.json.
 */
public class MainMenu {
	public String id;
	public String name;
}
