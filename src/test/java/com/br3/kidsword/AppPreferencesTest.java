/*
 * Drives the settings round trip: it opens AppPreferences from the main screen's menu, ticks the
 * pink option, saves, and checks that the main screen started on exit is recoloured. Robolectric
 * does not follow started intents, so each next screen is built from the intent that the previous
 * one recorded. The colour constants and barColor come from CardActivityTest.
 */
package com.br3.kidsword;

import static com.br3.kidsword.CardActivityTest.BLUE;
import static com.br3.kidsword.CardActivityTest.PINK;
import static com.br3.kidsword.CardActivityTest.barColor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

	@Test
	public void tickingPinkThenSaveAndExitReopensThePinkMainScreen() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(BLUE, barColor(main));
		shadowOf(main).clickMenuItem(R.id.main_menu_settings);
		AppPreferences settings = Robolectric.buildActivity(AppPreferences.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals(BLUE, barColor(settings));

		ListView entries = settings.getListView();
		// Row 2 opens the about dialog, whose message is read from the latest dialog Robolectric
		// saw.
		entries.performItemClick(entries.getChildAt(2), 2, 2);
		assertEquals(settings.getString(R.string.about_message),
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
		// Row 0 ticks the pink option and row 1 saves; saving must both finish the settings screen
		// and start the main screen checked below.
		entries.performItemClick(entries.getChildAt(0), 0, 0);
		entries.performItemClick(entries.getChildAt(1), 1, 1);
		assertTrue(settings.isFinishing());

		MainActivity pink = Robolectric.buildActivity(MainActivity.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();
		assertEquals(PINK, barColor(pink));
		assertEquals(PINK, ((ColorDrawable) pink.findViewById(R.id.adView).getBackground()).getColor());
		// The category list's background is a two-colour gradient that begins with PINK.
		assertArrayEquals(new int[] { PINK, Color.parseColor("#fde6f7") },
				((GradientDrawable) pink.findViewById(R.id.menu_list).getBackground()).getColors());
	}
}
