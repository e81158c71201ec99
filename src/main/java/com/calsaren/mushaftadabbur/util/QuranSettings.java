package com.calsaren.mushaftadabbur.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.calsaren.mushaftadabbur.data.Constants;

/**
 * Keeps the reader's settings in the default shared preferences.
 */
public class QuranSettings {

    private static QuranSettings mInstance = null;

    private SharedPreferences mPrefs;

    public static synchronized QuranSettings getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new QuranSettings(context.getApplicationContext());
        }

        return mInstance;
    }

    private QuranSettings(Context context) {
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    // the last page read, or NO_PAGE_SAVED when none was saved yet
    public int getLastPage() {
        return mPrefs.getInt(Constants.PREF_LAST_PAGE, Constants.NO_PAGE_SAVED);
    }

    public void setLastPage(int page) {
        mPrefs.edit().putInt(Constants.PREF_LAST_PAGE, page).apply();
    }

}
