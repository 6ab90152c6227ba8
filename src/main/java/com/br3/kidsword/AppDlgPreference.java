/*
 * DialogPreference subclass that adds no behaviour; both constructors pass the XML attributes and
 * the optional style straight to the parent.
 */
package com.br3.kidsword;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;

public class AppDlgPreference extends DialogPreference {
	public AppDlgPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public AppDlgPreference(Context context, AttributeSet attrs) {
		 super(context, attrs);
	}
}
