/*
 * Shows one flash card at a time from a word list parsed from a raw JSON resource, chosen by the
 * card.set extra, with the card.cat extra as the title. The static card_idx selects the shown
 * card. The next and previous buttons and a row of thumbnails change it and then call updateCard,
 * which redraws the two word texts and the picture. Tapping either text or the picture plays a
 * sound for the current card. An interstitial ad starts loading on creation, and colours follow
 * the kid_gender preference, pink when true and blue otherwise.
 */
package com.br3.kidsword;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.br3.kidsword.data.KidContent;
import com.br3.utils.ResourceUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.List;

public class CardActivity extends Activity {
	/**
	 * Static, so it is shared by every instance and by the static updateCard. Each instance keeps
	 * its own in shown_idx while paused and puts it back when it resumes.
	 */
	public static  int card_idx = 0;
	private int shown_idx = 0;
	
    private InterstitialAd interstitial;
    private static final String INT_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.card, menu);
		return true;
	}
	
	/**
	 * Opens the store page for this app's package through an ACTION_VIEW intent, handled by
	 * whichever installed app accepts the link.
	 */
	public void showReview(){
		Uri marketUri = Uri.parse("https://play.google.com/store/apps/details?id="
				+ getPackageName());
		Intent i = new Intent(Intent.ACTION_VIEW, marketUri);
		startActivity(i);
	}
	
	/**
	 * Starts MainActivity without finishing this screen, so this card screen stays on the back
	 * stack beneath it.
	 */
	public void backHome(){
		Intent it = new Intent(this,MainActivity.class);
		startActivity(it);
	}
	
	/**
	 * Colours the main screen (its list, bar and banner) after the kid_gender preference.
	 */
	public static void updateAppColor(Activity ctx) {
		// ctx must contain menu_list and adView and have an action bar. A missing kid_gender key
		// counts as false and gives the blue theme.
		ListView menuList = ctx.findViewById(R.id.menu_list);
		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		android.app.ActionBar bar = ctx.getActionBar();
		AdView adView = ctx.findViewById(R.id.adView);
		boolean kid_gender = sharedPrefs.getBoolean("kid_gender", false);
		if (kid_gender) {
			 menuList.setBackgroundResource(R.drawable.theme_gradient_pink_bg);
			bar.setBackgroundDrawable(new ColorDrawable(Color
					.parseColor("#fa6fd4")));
			adView.setBackgroundColor(Color.parseColor("#fa6fd4"));
		} else {
			 menuList.setBackgroundResource(R.drawable.theme_gradient_blue_bg);
			bar.setBackgroundDrawable(new ColorDrawable(Color
					.parseColor("#16a5d7")));
			adView.setBackgroundColor(Color.parseColor("#16a5d7"));
		}
	}
	
	/**
	 * Sends a fixed text and subject through a chooser, so the user picks which app shares them.
	 */
	public void shareApp(){
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(
				Intent.EXTRA_TEXT,
				"\ufffd\ufffd\ufffd\u0379\ufffd\u0367\ufffd\u0633\ufffd\ufffd\ufffd\u89fb\u0479 App Android \ufffd\ufffd\ufffd\ufffd\u047a\ufffd\ufffd 3+ \"\ufffd\u047e\ufffd\ufffd\ufffd\ufffd 3+\" (Kids Vocab) \n\n \ufffd\ufffd\u01f9\ufffd\ufffd\ufffd\u0174\ufffd\ufffd\ufffd\ufffd Play Store\n\n http://play.google.com/store/apps/details?id=com.br3.kidsword&hl=th \n\n\ufffd\ufffd\u043e\ufffd\ufffd\u047a\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u05a1\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u047a\ufffd\ufffd\ufffd\ufffd\ufffd 3+ \ufffd\u04a1\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \n\n http://play.google.com/store/search?q=pub:BR3SOFT");
		intent.putExtra(Intent.EXTRA_SUBJECT, "\ufffd\ufffd\ufffd\u0379\ufffd\u0367\ufffd\u0633\ufffd\ufffd\ufffd\u89fb\u0479 App Android \ufffd\ufffd\ufffd\ufffd\u047a\ufffd\ufffd 3+ \ufffd\ufffd\ufffd\u0633");
		startActivity(Intent
				.createChooser(intent, "\ufffd\u89f5\ufffd\ufffd\ufffd\u037e\u03f4\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0379\ufffd \ufffd\ufffd\ufffd\u0364\ufffd\ufffd\ufffd\ufffd\u0461 \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u01e1\u047a\ufffd\u0661\ufffd\u0367\ufffd\u0633"));
		
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		switch (item.getItemId()) {
		case R.id.card_menu_back_home:
			backHome();
			break;
		case R.id.card_menu_review:
			showReview();
		break;
		case R.id.card_menu_share:
			shareApp();
			break;

		default:
			break;
		}
		// The superclass result is returned for every item, whether or not a case above acted on
		// it.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Draws the card at the static card_idx, so callers set that index first, and it must lie in
	 * 0..size-1 of dataList. When the image lookup for the card id returns 0, the family drawable
	 * is shown instead.
	 */
	public static void updateCard(Activity ctx, List<KidContent> dataList) {
		TextView th_txt = ctx.findViewById(R.id.card_th_txt);
		TextView en_txt = ctx.findViewById(R.id.card_en_txt);
        ImageView card_img = ctx.findViewById(R.id.card_img);
        
		th_txt.setText(dataList.get(card_idx).th_word);
		en_txt.setText(dataList.get(card_idx).en_word);
		
		String cid = dataList.get(card_idx).id;
		int imageResource = ResourceUtil.getWordImageId(ctx,cid);
		if(imageResource == 0){	
			imageResource = R.drawable.family;
		}
		
        Drawable image = ctx.getResources().getDrawable(imageResource);
        card_img.setImageDrawable(image);	
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_view);
		  // Create the interstitial.
	    interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId(INT_UNIT_ID);

	    // Create an ad listener
	    interstitial.setAdListener(new AdListener() {
	      @Override
	      public void onAdLoaded() {
	        displayInterstitial();
	      }
	    });
	    // Create ad request
	    AdRequest adRequest = new AdRequest.Builder().build();
	    // Begin loading your interstitial
	    interstitial.loadAd(adRequest);


		// Reset because the index is static and may still hold a position from an earlier card
		// screen; updateCard below reads it.
		card_idx = 0;
	
		// MenuListAdapter puts both extras, and getExtras must be non-null here.
		String card_name = this.getIntent().getExtras().getString("card.set");
		String card_cat = this.getIntent().getExtras().getString("card.cat");
		this.setTitle(card_cat);
		
		// The set id picks the raw JSON resource, and Gson parses it into a list of KidContent;
		// the anonymous TypeToken keeps the List element type for parsing.
		int json_file = ResourceUtil.getMenuJsonId(this,card_name);
        InputStream src = getResources().openRawResource(json_file);
        
        Gson gson = new Gson();
        Reader reader = new InputStreamReader(src);
        Type 	listType = new TypeToken<List<KidContent>>() {}.getType();
		final List<KidContent> dataList = gson.fromJson(reader, listType);
		// Closing the reader also closes the resource stream under it. A failure is only logged,
		// since the list is already parsed.
		try {
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		final Activity ctx = this;
		updateCard(ctx,dataList);
		int cidx = 0;
		LinearLayout card_scroll = findViewById(R.id.card_scroll_img);
		// Cleared so only the thumbnails added below remain in the strip.
		card_scroll.removeAllViews();

		for (KidContent wInf : dataList) {
			int img = ResourceUtil.getWordImageId(this,wInf.id);
			
			ImageView imgV = new ImageView(this);
			imgV.setImageResource(img);
			// Copied into a final local so each thumbnail's listener keeps its own position; with
			// 4 words the thumbnails jump to 0, 1, 2 and 3.
			final int index = cidx;
			imgV.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					card_idx = index;
					updateCard(ctx,dataList);
				}
			});
			card_scroll.addView(imgV);
			cidx++;
		}
		
		TextView next = findViewById(R.id.card_bt_next);
		TextView prev = findViewById(R.id.card_bt_prev);
		next.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Wraps past the end: with 5 cards, index 4 becomes 5, which is >= 5, so it goes
				// back to 0.
				card_idx++;
				if(card_idx >= dataList.size()){
					card_idx = 0;
				}

				updateCard(ctx,dataList);
			}
		});
		prev.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Wraps before the start: with 5 cards, index 0 becomes -1 and is set to 4.
				card_idx--;
				if(card_idx < 0){
					card_idx = dataList.size() - 1;
				}
				updateCard(ctx,dataList);
			}
		});
		

		TextView th_txt = this.findViewById(R.id.card_th_txt);
		TextView en_txt = this.findViewById(R.id.card_en_txt);

		th_txt.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				try {
					// The sound id is looked up from card_idx when the thread runs, so it plays
					// the card shown at that moment. Each player releases itself when it
					// completes.
					new Thread() {
						public void run() {
							int mr = ResourceUtil.getThWordSoundId(ctx,dataList.get(card_idx).id);
							MediaPlayer m = MediaPlayer.create(ctx, mr);
							m.start();
							m.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
								@Override
								public void onCompletion(MediaPlayer mp) {
									mp.release();
								}
							});
						}
					}.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});

		en_txt.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				try {
					new Thread() {
						public void run() {
							// Works like the Thai text handler, but plays the English sound for
							// the card id and also logs the id.
							int mr = ResourceUtil.getEnWordSoundId(ctx,dataList.get(card_idx).id);
							Log.i("Play_id",dataList.get(card_idx).id);
							MediaPlayer m = MediaPlayer.create(ctx, mr);
							m.start();
							m.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
								@Override
								public void onCompletion(MediaPlayer mp) {
									mp.release();
								}
							});
						}
					}.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
		
        // The card picture also works as a speaker and plays the description sound of the current
        // card.
        ImageView speaker_des = findViewById(R.id.card_img);
        speaker_des.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				try {
					new Thread() {
						public void run() {
							int mr = ResourceUtil.getDesWordSoundId(ctx,dataList.get(card_idx).id);
							MediaPlayer m = MediaPlayer.create(ctx, mr);
							m.start();
							m.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
								@Override
								public void onCompletion(MediaPlayer mp) {
									mp.release();
								}
							});
						}
					}.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});

		
		// updateColor looks the buttons and texts up again by id, so card_view must contain them.
		updateColor();
		
		
		displayInterstitial();
	}
	   
	 /**
	  * Math.random() lies in [0, 1), so multiplying by 6 and truncating gives 0 to 5, and only 3
	  * shows the ad; for example 0.55 gives 3.3, which truncates to 3. Nothing is shown while
	  * isLoaded is false.
	  */
	 public void displayInterstitial() {
		    // If the interstitial is loaded, show it about one time in six.
		    if (interstitial.isLoaded()) {
		    	int r = (int)(Math.random()*6);
		    	Log.i("randrom-->","r="+r);
		    	if(r == 3)
		    		interstitial.show();
		    }
	}


	public void updateColor(){
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);		
        // A missing key reads as false. True gives pink selectors on the buttons and texts and a
        // pink bar; false gives the default selectors and a blue bar.
        boolean kid_gender = sharedPrefs.getBoolean("kid_gender",false);
        TextView next = findViewById(R.id.card_bt_next);
		TextView prev = findViewById(R.id.card_bt_prev);
		TextView th_txt = this.findViewById(R.id.card_th_txt);
		TextView en_txt = this.findViewById(R.id.card_en_txt);

		android.app.ActionBar bar = getActionBar();
	 	if(kid_gender){
	 		next.setBackgroundResource(R.drawable.theme_button_pink_selector);
			prev.setBackgroundResource(R.drawable.theme_button_pink_selector);
			
			th_txt.setBackgroundResource(R.drawable.theme_text_pink_selector);
			en_txt.setBackgroundResource(R.drawable.theme_text_pink_selector);
			
			bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#fa6fd4")));
	 	}else{
	 		next.setBackgroundResource(R.drawable.theme_button_selector);
			prev.setBackgroundResource(R.drawable.theme_button_selector);
			
			th_txt.setBackgroundResource(R.drawable.theme_text_selector);
			en_txt.setBackgroundResource(R.drawable.theme_text_selector);
			
			bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#16a5d7")));
	 	}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On the first resume shown_idx is still 0, which matches the reset in onCreate.
		card_idx = shown_idx;
	}

	@Override
	protected void onPause() {
		super.onPause();
		shown_idx = card_idx;
	}

	@Override
	protected void onStart() {
		// onStart and onStop only defer to the superclass; no card state changes here.
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
