/*
 * Parses the category list from a raw JSON resource into MainMenu objects with Gson, gives them to
 * MenuListAdapter for the list view, then calls CardActivity.updateAppColor on this screen. Of the
 * options menu only the settings item is handled here, and it starts AppPreferences.
 */
package com.br3.kidsword;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.br3.adapter.MenuListAdapter;
import com.br3.kidsword.data.MainMenu;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.List;

/**
 * The launcher: lists the word categories from res/raw/main_menu.json in the kid_gender theme.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		Reader reader = new InputStreamReader(getResources().openRawResource(R.raw.main_menu));
		// The anonymous TypeToken subclass keeps the element type List<MainMenu>, which List.class
		// alone would lose, so Gson builds MainMenu objects rather than maps.
		Type listType = new TypeToken<List<MainMenu>>() {}.getType();
		List<MainMenu> menus = new Gson().fromJson(reader, listType);
		try {
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		ListView list = findViewById(R.id.menu_list);
		list.setAdapter(new MenuListAdapter(this, menus));

		// Comes after setContentView, so the layout's views already exist when the colour is
		// applied.
		CardActivity.updateAppColor(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.main_menu_settings) {
			startActivity(new Intent(this, AppPreferences.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
