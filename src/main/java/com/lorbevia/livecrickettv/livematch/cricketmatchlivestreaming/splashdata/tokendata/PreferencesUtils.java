package com.lorbevia.livecrickettv.livematch.cricketmatchlivestreaming.splashdata.tokendata;

import android.content.Context;
import android.content.SharedPreferences;

/** The splash screen's saved strings (cached app list and when it was fetched). */
public class PreferencesUtils {
    private final SharedPreferences preferences;

    private PreferencesUtils(Context context) {
        preferences = context.getSharedPreferences("splash_prefs", Context.MODE_PRIVATE);
    }

    public static PreferencesUtils getInstance(Context context) {
        return new PreferencesUtils(context.getApplicationContext());
    }

    /** The saved value, or "" when none is saved. */
    public String getPrefString(String key) {
        return preferences.getString(key, "");
    }

    public void setPrefString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
