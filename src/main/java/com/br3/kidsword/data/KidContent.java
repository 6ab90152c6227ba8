package com.br3.kidsword.data;

/**
 * One word card, filled by Gson from its category's word list.
 */
public class KidContent {
	public String id;
	public String th_word;
	public String en_word;
}
