/*
 * Tests the main screen with CardActivityTest's helpers: the category rows built from the menu
 * data, the settings item, opening a category from a row's title or its image, and the row
 * speaker's sound and its release.
 */
package com.br3.kidsword;

import static com.br3.kidsword.CardActivityTest.openCards;
import static com.br3.kidsword.CardActivityTest.picture;
import static com.br3.kidsword.CardActivityTest.rowView;
import static com.br3.kidsword.CardActivityTest.soundOf;
import static com.br3.kidsword.CardActivityTest.tapRow;
import static com.br3.kidsword.CardActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void listsTheCategoriesFromTheMenuData() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Two rows, one per category in the menu data; row 0's image is menu_animal, which
		// ResourceUtil derives from the category id animal.
		assertEquals(2, ((ListView) main.findViewById(R.id.menu_list)).getChildCount());
		assertEquals("สัตว์", ((TextView) rowView(main, 0, R.id.row_menu_txt)).getText().toString());
		assertEquals(R.drawable.menu_animal,
				shadowOf(((ImageView) rowView(main, 0, R.id.row_menu_image)).getDrawable()).getCreatedFromResId());
		assertEquals("ผลไม้", ((TextView) rowView(main, 1, R.id.row_menu_txt)).getText().toString());
	}

	@Test
	public void settingsItemOpensThePreferences() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clickMenuItem(R.id.main_menu_settings);
		assertEquals(AppPreferences.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rowTitleAndImageOpenTheCategoryOnItsFirstCard() {
		// The static card index is set to 2 first, so the banana checks below show that opening a
		// category starts at its first card rather than keeping an old position.
		CardActivity.card_idx = 2;
		for (CardActivity card : new CardActivity[] { openCards(1),
				Robolectric.buildActivity(CardActivity.class, tapRow(1, R.id.row_menu_image)).setup().get() }) {
			assertEquals("ผลไม้", card.getTitle());
			assertEquals("กล้วย", text(card, R.id.card_th_txt));
			assertEquals("Banana", text(card, R.id.card_en_txt));
			assertEquals(R.drawable.banana, picture(card));
		}
	}

	@Test
	public void speakerPlaysTheCategorySound() throws InterruptedException {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View speaker = rowView(main, 1, R.id.row_menu_speaker);
		assertEquals(R.raw.menu_fruit, soundOf(speaker));

		List<ShadowMediaPlayer> created = new ArrayList<>();
		// For a second tap with a fresh listener, the media info set by soundOf still gives 100
		// ms, so idling the main looper for 100 ms lets playback complete and the player be
		// released, ending in END.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> created.add(shadow));
		speaker.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(ShadowMediaPlayer.State.END, created.get(0).getState());
	}
}
