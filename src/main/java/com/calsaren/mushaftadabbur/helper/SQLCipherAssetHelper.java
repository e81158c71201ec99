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

    private static final String ASSET_DB_PATH = "databases";

    private final Context mContext;
    private final String mName;
    private final String mPassword;
    private final SQLiteDatabase.CursorFactory mFactory;
    private final int mNewVersion;

    private boolean mForcedUpgrade = false;
    private boolean mVersionChecked = false;

    public SQLCipherAssetHelper(Context context, String name, String password,
                                SQLiteDatabase.CursorFactory factory, int version) {
        mContext = context;
        mName = name;
        mPassword = password;
        mFactory = factory;
        mNewVersion = version;
    }

    // replace an older copy by the shipped database instead of keeping it
    public synchronized void setForcedUpgrade() {
        mForcedUpgrade = true;
        mVersionChecked = false;
    }

    public synchronized SQLiteDatabase getWritableDatabase() {
        File file = mContext.getDatabasePath(mName);

        if (!file.exists()) {
            copyDatabaseFromAssets(file);
            mVersionChecked = true;
        } else if (mForcedUpgrade && !mVersionChecked) {
            // the version is checked once; a copy that is still older afterwards is kept
            SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), mPassword, mFactory,
                    SQLiteDatabase.OPEN_READONLY);
            int version = db.getVersion();
            db.close();

            if (version < mNewVersion) {
                copyDatabaseFromAssets(file);
            }
            mVersionChecked = true;
        }

        return SQLiteDatabase.openDatabase(file.getPath(), mPassword, mFactory, SQLiteDatabase.OPEN_READWRITE);
    }

    private void copyDatabaseFromAssets(File dest) {
        File dir = dest.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new RuntimeException("Unable to create " + dir);
        }

        // copied to a temporary file first, so an interrupted copy leaves no broken database
        File temp = new File(dest.getPath() + ".tmp");

        try (InputStream in = mContext.getAssets().open(ASSET_DB_PATH + "/" + mName);
             OutputStream out = new FileOutputStream(temp)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            temp.delete();
            throw new RuntimeException("Unable to copy database " + mName + " from assets", e);
        }

        if (dest.exists()) {
            dest.delete();
            // old journal files belong to the replaced database
            new File(dest.getPath() + "-journal").delete();
            new File(dest.getPath() + "-wal").delete();
            new File(dest.getPath() + "-shm").delete();
        }

        if (!temp.renameTo(dest)) {
            temp.delete();
            throw new RuntimeException("Unable to copy database " + mName + " from assets");
        }
    }

}
