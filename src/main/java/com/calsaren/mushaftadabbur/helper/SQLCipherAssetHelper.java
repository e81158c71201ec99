package com.calsaren.mushaftadabbur.helper;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Opens a database shipped in assets/databases/. The file is copied to the app's database folder
 * when it is missing there, or, after setForcedUpgrade(), when the copy's version is older than
 * the one asked for. Every call to getWritableDatabase opens the database anew, so each caller
 * may close what it gets.
 */
public class SQLCipherAssetHelper {

    private Context mContext;
    private String mName;
    private String mPassword;
    private SQLiteDatabase.CursorFactory mFactory;
    private int mNewVersion;
    private boolean mForcedUpgrade = false;

    public SQLCipherAssetHelper(Context context, String name, String password,
                                SQLiteDatabase.CursorFactory factory, int version) {
        mContext = context;
        mName = name;
        mPassword = password;
        mFactory = factory;
        mNewVersion = version;
    }

    public synchronized void setForcedUpgrade() {
        mForcedUpgrade = true;
    }

    public synchronized SQLiteDatabase getWritableDatabase() {
        File file = mContext.getDatabasePath(mName);

        if (!file.exists()) {
            copyDatabaseFromAssets(file);
        } else if (mForcedUpgrade) {
            // the version is checked once per helper
            mForcedUpgrade = false;
            SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), mPassword, mFactory,
                    SQLiteDatabase.OPEN_READWRITE);
            int version = db.getVersion();
            db.close();

            if (version < mNewVersion) {
                copyDatabaseFromAssets(file);
            }
        }

        return SQLiteDatabase.openDatabase(file.getPath(), mPassword, mFactory, SQLiteDatabase.OPEN_READWRITE);
    }

    private void copyDatabaseFromAssets(File dest) {
        dest.getParentFile().mkdirs();

        try (InputStream in = mContext.getAssets().open("databases/" + mName);
             OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new RuntimeException("Unable to copy database " + mName + " from assets", e);
        }
    }

}
