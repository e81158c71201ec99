package com.calsaren.mushaftadabbur.data;

import android.content.Context;

/**
 * Runs the same queries as QuranDB against the English database file, with its own version; its
 * getInstance returns an instance separate from QuranDB's.
 */
public class QuranDBEn extends QuranDB {

    // constants
    private static final String DATABASE_NAME = "quran-en.db";
    private static final String DATABASE_PASSWORD = "YOUR_DATABASE_PASSWORD"; //the SQLCipher database password
    private static final int DATABASE_VERSION = 3; //the number of the database version

    // singleton instance
    private static QuranDBEn mInstance = null;

    // get the singleton instance
    public static synchronized QuranDBEn getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new QuranDBEn(context.getApplicationContext());
            mInstance.setForcedUpgrade();
        }

        return mInstance;
    }

    public QuranDBEn(Context context) {
        super(context, DATABASE_NAME, DATABASE_PASSWORD, null, DATABASE_VERSION);
    }

}
