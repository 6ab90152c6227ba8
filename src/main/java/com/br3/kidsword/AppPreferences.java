/*
 * Shows the settings screen loaded from the kidsword_setting XML and colours its action bar after
 * the kid_gender preference. When that XML has a saveAndExit entry, clicking it closes this screen
 * and opens MainActivity.
 */
package com.br3.kidsword;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.ads.AdView;

public class AppPreferences extends PreferenceActivity {

	public void updateAppColor(){
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		android.app.ActionBar bar = getActionBar();		
        AdView adView = findViewById(R.id.adView);
        // A missing key reads as false, which gives the blue bar; true gives pink.
        boolean kid_gender = sharedPrefs.getBoolean("kid_gender",false);

        Log.i("-->kid_gender=",kid_gender+"");
 		if(kid_gender){ 
 			bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#fa6fd4")));	            
 		}else{
 			bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#16a5d7")));	    
 		}
		
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
 
        // Must come before findPreference below, since the saveAndExit entry exists only once the
        // XML is loaded.
        addPreferencesFromResource(R.xml.kidsword_setting);
        updateAppColor();
        
        Preference saveAndExit = getPreferenceManager().findPreference("saveAndExit");
        // Null when the loaded XML has no entry with this key, and then no click handler is set.
        if(saveAndExit != null){
        	saveAndExit.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					finish();
					Intent it = new Intent(AppPreferences.this,MainActivity.class);
					startActivity(it);
					// Returning true tells the framework the click was handled.
					return true;
				}
        	});
        }
        
        
        
	}

  
}
