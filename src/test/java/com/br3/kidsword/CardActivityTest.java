/*
 * Tests the card screen under Robolectric: static helpers start the main screen, tap a category
 * row, build CardActivity from the intent that tap started, and read texts, picture ids, played
 * sounds and theme colours back from the views. AppPreferencesTest and MainActivityTest reuse
 * these helpers.
 */
package com.br3.kidsword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.br3.kidsword.data.KidContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class CardActivityTest {
	static final int PINK = Color.parseColor("#fa6fd4");
	static final int BLUE = Color.parseColor("#16a5d7");

	/** The given view of the given row of the main screen's category list. */
	static View rowView(MainActivity main, int row, int viewId) {
		return ((ListView) main.findViewById(R.id.menu_list)).getChildAt(row).findViewById(viewId);
	}

	/** Starts the main screen and taps the given view of the given row. */
	static Intent tapRow(int row, int viewId) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		rowView(main, row, viewId).performClick();
		// Consumes the recorded intent, so a later call returns the next one, or null if nothing
		// more was started.
		return shadowOf(main).getNextStartedActivity();
	}

	/** Opens the category of the given main-screen row by tapping its title. */
	static CardActivity openCards(int row) {
		return Robolectric.buildActivity(CardActivity.class, tapRow(row, R.id.row_menu_txt)).setup().get();
	}

	/** Taps the view and returns the raw resource that the tap plays, waiting for a playing thread. */
	static int soundOf(View view) throws InterruptedException {
		// The create listener may run on the thread that plays the sound, so this list must stay
		// readable from the test thread while it is written.
		List<ShadowMediaPlayer> created = new CopyOnWriteArrayList<>();
		// Every source reports a 100 ms length and no preparing delay, so prepare and start can
		// succeed at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> created.add(shadow));
		view.performClick();
		// Polls every 10 ms for at most 500 rounds, about five seconds, until the first player
		// created has started.
		for (int i = 0; i < 500 && (created.isEmpty()
				|| created.get(0).getState() != ShadowMediaPlayer.State.STARTED); i++) {
			Thread.sleep(10);
		}
		assertEquals(ShadowMediaPlayer.State.STARTED, created.get(0).getState());
		return created.get(0).getSourceResId();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static int picture(Activity activity) {
		return shadowOf(((ImageView) activity.findViewById(R.id.card_img)).getDrawable()).getCreatedFromResId();
	}

	static int barColor(Activity activity) {
		// The action bar container is a framework view, so its id is looked up by name in the
		// system resources.
		View bar = activity.getWindow().getDecorView().findViewById(
				Resources.getSystem().getIdentifier("action_bar_container", "id", "android"));
		// The bar's colour is read from its private mBackground field through reflection and must
		// be a ColorDrawable.
		return ((ColorDrawable) ReflectionHelpers.getField(bar, "mBackground")).getColor();
	}

	/** The colour a themed view shows when it is not pressed. */
	static int shownColor(Activity activity, int id) {
		// getCurrent picks the layer of a state list that matches the view's present state, which
		// is unpressed here.
		return ((ColorDrawable) activity.findViewById(id).getBackground().getCurrent()).getColor();
	}

	@Test
	public void nextAndPrevWrapAroundAndAThumbnailShowsItsCard() {
		CardActivity card = openCards(0);
		View next = card.findViewById(R.id.card_bt_next);
		// Prev on the first card wraps to the last, Bird; next then wraps back to Cat, and a
		// second next reaches the second card.
		card.findViewById(R.id.card_bt_prev).performClick();
		assertEquals("Bird", text(card, R.id.card_en_txt));
		assertEquals(R.drawable.bird, picture(card));
		next.performClick();
		assertEquals("Cat", text(card, R.id.card_en_txt));
		next.performClick();
		assertEquals("สุนัข", text(card, R.id.card_th_txt));

		LinearLayout thumbnails = card.findViewById(R.id.card_scroll_img);
		assertEquals(3, thumbnails.getChildCount());
		// There is one thumbnail per word; the third is Bird, so tapping it jumps back to the last
		// card.
		thumbnails.getChildAt(2).performClick();
		assertEquals("Bird", text(card, R.id.card_en_txt));
	}

	@Test
	public void aCardSetGoesOnFromItsOwnCardWhenItComesBack() {
		ActivityController<CardActivity> animals =
				Robolectric.buildActivity(CardActivity.class, tapRow(0, R.id.row_menu_txt)).setup().pause();
		openCards(1).findViewById(R.id.card_bt_prev).performClick();
		animals.resume().get().findViewById(R.id.card_bt_prev).performClick();
		assertEquals("Bird", text(animals.get(), R.id.card_en_txt));
	}

	@Test
	public void tappingTheWordsAndThePicturePlaysTheirSounds() throws InterruptedException {
		CardActivity card = openCards(1);
		// The second fruit card is apple; its Thai text, English text and picture play the th_,
		// en_ and des_ sounds named by ResourceUtil.
		card.findViewById(R.id.card_bt_next).performClick();
		assertEquals(R.raw.th_apple, soundOf(card.findViewById(R.id.card_th_txt)));
		assertEquals(R.raw.en_apple, soundOf(card.findViewById(R.id.card_en_txt)));
		assertEquals(R.raw.des_apple, soundOf(card.findViewById(R.id.card_img)));
	}

	@Test
	public void menuGoesHomeOpensTheStorePageAndShares() {
		ShadowActivity card = shadowOf(openCards(0));
		card.clickMenuItem(R.id.card_menu_back_home);
		assertEquals(MainActivity.class.getName(), card.getNextStartedActivity().getComponent().getClassName());

		card.clickMenuItem(R.id.card_menu_review);
		Intent review = card.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, review.getAction());
		// Both the review link and the shared text must point at the store details page for this
		// package.
		assertTrue(review.getDataString().endsWith("details?id=com.br3.kidsword"));

		card.clickMenuItem(R.id.card_menu_share);
		Intent chooser = card.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.br3.kidsword"));
	}

	@Test
	public void aWordWithoutAPictureShowsFamily() {
		CardActivity card = openCards(0);
		KidContent word = new KidContent();
		word.id = "no_such_word";
		// No drawable is named no_such_word, so the lookup returns 0 and the card shows the family
		// picture instead.
		CardActivity.updateCard(card, Collections.singletonList(word));
		assertEquals(R.drawable.family, picture(card));
	}

	@Test
	public void followsKidGender() {
		CardActivity blue = openCards(0);
		assertEquals(BLUE, barColor(blue));
		assertEquals(BLUE, shownColor(blue, R.id.card_bt_next));
		assertEquals(Color.parseColor("#e3f6fd"), shownColor(blue, R.id.card_th_txt));

		// commit writes synchronously, so the next card screen already reads kid_gender as true
		// when it is created.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("kid_gender", true).commit();
		CardActivity pink = openCards(0);
		assertEquals(PINK, barColor(pink));
		assertEquals(PINK, shownColor(pink, R.id.card_bt_prev));
		assertEquals(Color.parseColor("#fde6f7"), shownColor(pink, R.id.card_en_txt));
	}
}
