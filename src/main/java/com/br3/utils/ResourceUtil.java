package com.br3.utils;

import android.content.Context;

/**
 * Finds the app's content by name. A category with id X has its word list in raw/X, its image in
 * drawable/menu_X and its sound in raw/menu_X. A word with id W has its picture in drawable/W and
 * its Thai, English and description sounds in raw/th_W, raw/en_W and raw/des_W. Each method
 * returns 0 when there is no such resource.
 */
public class ResourceUtil {

	private static int find(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getMenuJsonId(Context context, String id) {
		return find(context, "raw", id);
	}

	public static int getMenuImageId(Context context, String id) {
		return find(context, "drawable", "menu_" + id);
	}

	public static int getMenuSoundId(Context context, String id) {
		return find(context, "raw", "menu_" + id);
	}

	public static int getWordImageId(Context context, String id) {
		return find(context, "drawable", id);
	}

	public static int getThWordSoundId(Context context, String id) {
		return find(context, "raw", "th_" + id);
	}

	public static int getEnWordSoundId(Context context, String id) {
		return find(context, "raw", "en_" + id);
	}

	public static int getDesWordSoundId(Context context, String id) {
		return find(context, "raw", "des_" + id);
	}
}
