/*
 * Fills a list with one row per MainMenu entry, showing the entry's name and an image looked up
 * from its id. Tapping a row's speaker plays a sound looked up from the same id. Tapping the name
 * or the image opens CardActivity with the id and name as extras. The entries sit in a static list
 * that the constructor replaces, and getCount, getView and the click handlers all read it by row
 * position.
 */
package com.br3.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.br3.kidsword.CardActivity;
import com.br3.kidsword.R;
import com.br3.kidsword.data.MainMenu;
import com.br3.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class MenuListAdapter extends BaseAdapter {

	private final Context context;

	/**
	 * Static, so each new adapter replaces the list that every instance reads; getCount and
	 * getView index into whichever list was passed last.
	 */
	private  static List<MainMenu> mmenus = new ArrayList<MainMenu>();

	private LayoutInflater mLayoutInflater;
	private static boolean kid_gender = false;

	public MenuListAdapter(Context context, List<MainMenu> info) {
		this.context = context;
		mmenus = info;
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mmenus.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LinearLayout itemView;
		// A new row is inflated only when no recycled row is offered; passing false leaves
		// attaching it to the ListView.
		if (convertView == null) {
			itemView = (LinearLayout) mLayoutInflater.inflate(
					R.layout.main_menu_row2, parent, false);
		} else {
			itemView = (LinearLayout) convertView;
		}
		TextView menuTitle = itemView
				.findViewById(R.id.row_menu_txt);

		menuTitle.setText(mmenus.get(position).name);

		ImageView menuImage = itemView
				.findViewById(R.id.row_menu_image);
		int imageResource = ResourceUtil.getMenuImageId(context,
				mmenus.get(position).id);
		menuImage.setImageResource(imageResource);
		
		
		ImageView speaker = itemView.findViewById(R.id.row_menu_speaker);

		String menu_sn = mmenus.get(position).id;
		// Listeners are set again on every bind, so a recycled row never keeps the handlers of the
		// row it showed before.
		final int mr = ResourceUtil.getMenuSoundId(context, menu_sn);
		
		speaker.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Each tap makes a new player that frees itself in its completion callback, so
				// taps in quick succession play over one another.
				MediaPlayer m = MediaPlayer.create(context, mr);
				m.start();
				m.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
			}
		});
		
		// CardActivity uses the id, sent as card.set, to pick its word list, and shows the name,
		// sent as card.cat, as its title.
		final String card_name = mmenus.get(position).id;
		final String card_cat = mmenus.get(position).name;
		menuTitle.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent it = new Intent(context,CardActivity.class);
				it.putExtra("card.set",card_name);			
				it.putExtra("card.cat",card_cat);
				context.startActivity(it);
			}
		
		});
		menuImage.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent it = new Intent(context,CardActivity.class);
				it.putExtra("card.set",card_name);			
				it.putExtra("card.cat",card_cat);
				context.startActivity(it);
			}
		
		});
		return itemView;
	}

}
