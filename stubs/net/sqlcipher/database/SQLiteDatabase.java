/*
 * Stand-in for SQLCipher's SQLiteDatabase, compiled with the app instead of the real library: the
 * real one needs Android's native code, which no JVM loads. It hands everything on to
 * android.database.sqlite.SQLiteDatabase and does not apply the password, so the shipped
 * databases are plain SQLite.
 */
package net.sqlcipher.database;

import android.content.Context;
import android.database.Cursor;

public class SQLiteDatabase {

    public static final int OPEN_READWRITE = android.database.sqlite.SQLiteDatabase.OPEN_READWRITE;

    public interface CursorFactory extends android.database.sqlite.SQLiteDatabase.CursorFactory {
    }

    private final android.database.sqlite.SQLiteDatabase mDatabase;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        mDatabase = database;
    }

    // the real library loads its native code here; there is nothing to load
    public static void loadLibs(Context context) {
    }

    // opens the database at path; the password is not applied
    public static SQLiteDatabase openDatabase(String path, String password, CursorFactory factory, int flags) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openDatabase(path, factory, flags));
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return mDatabase.rawQuery(sql, selectionArgs);
    }

    public int getVersion() {
        return mDatabase.getVersion();
    }

    public void close() {
        mDatabase.close();
    }

}
