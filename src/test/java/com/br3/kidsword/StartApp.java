package com.br3.kidsword;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its host does (mvn -q test -Dtest=StartApp; not part of the default test run)
 * and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = main.findViewById(R.id.menu_list);
		System.out.println(main.getTitle());
		for (int i = 0; i < list.getChildCount(); i++) {
			System.out.println("- " + ((TextView) list.getChildAt(i).findViewById(R.id.row_menu_txt)).getText());
		}
	}
}
