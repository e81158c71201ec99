package com.calsaren.mushaftadabbur.data;

import android.content.Context;
import android.database.Cursor;

import com.calsaren.mushaftadabbur.helper.SQLCipherAssetHelper;
import com.calsaren.mushaftadabbur.model.Ayat;
import com.calsaren.mushaftadabbur.model.Surah;
import com.calsaren.mushaftadabbur.model.Tadabbur;
import com.calsaren.mushaftadabbur.model.Word;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Reads surah names, ayat, per-word translations and tadabbur from the bundled SQLCipher database.
 * Every query opens the database and closes it before returning.
 */
public class QuranDB extends SQLCipherAssetHelper {

    // constants
    private static final String DATABASE_NAME = "quran.db";
    private static final String DATABASE_PASSWORD = "YOUR_DATABASE_PASSWORD"; //the SQLCipher database password
    private static final int DATABASE_VERSION = 7; //the number of the database version

    // singleton instance
    private static QuranDB mInstance = null;

    // get the singleton instance
    public static synchronized QuranDB getInstance(Context context) {
        if (mInstance == null) {
            // The application context is kept so the singleton holds no activity.
            mInstance = new QuranDB(context.getApplicationContext());
            mInstance.setForcedUpgrade();
        }

        return mInstance;
    }

    public QuranDB(Context context) {
        super(context, DATABASE_NAME, DATABASE_PASSWORD, null, DATABASE_VERSION);
    }

    public QuranDB(Context context, String name, String password, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, password, factory, version);
    }

    // returns list of all Surah entries
    public List<Surah> getSurahList() {
        List<Surah> surahList = new ArrayList<>();

        // select all entries from the Surah (the table called nama_surah)
        String selectQuery = "SELECT * FROM nama_surah";

        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // loop through all rows
        if (cursor.moveToFirst()) {
            do {
                // Column 0 is skipped and columns 1 to 6 map by position to the Surah constructor,
                // so the table's column order must stay fixed.
                Surah surah = new Surah(
                        cursor.getInt(1),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getInt(5),
                        cursor.getString(6));

                surahList.add(surah);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return surahList;
    }

    // returns a list of all surah names
    public List<String> getSurahNames() {
        List<String> names = new ArrayList<>();

        // select all entries from the Surah (the table called nama_surah)
        String selectQuery = "SELECT nama_in FROM nama_surah";

        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // loop through all rows
        if (cursor.moveToFirst()) {
            do {
                names.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return names;
    }

    // returns a Surah entry with requested number
    public Surah getSurah(int number) {
        // select a certain entry from the table Surah
        String selectQuery = "SELECT * FROM nama_surah WHERE no_surah = ?";

        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{number + ""});

        Surah surah = null;
        if (cursor.moveToFirst()) {
            surah = new Surah(
                    cursor.getInt(1),
                    cursor.getString(2),
                    cursor.getString(3),
                    cursor.getString(4),
                    cursor.getInt(5),
                    cursor.getString(6));
        }

        cursor.close();
        db.close();

        return surah;
    }

    // this method retrieves all ayat-ayat in a given page
    public List<Ayat> getAyahListOnPage(int pageNo, boolean loadWords) {
        // Returns null when words are requested but none are found; otherwise ayat are matched to
        // words in the order the query returns them.
        List<String> ayahsOnPage = QuranInfo.getAyahIDsOnPage(pageNo);
        List<Ayat> ayahList = new ArrayList<>();
        String where = "";

        // Builds a quoted list, e.g. IDs x and y give 'x','y', used by both the ayah and the word
        // query.
        for (int i = 0; i < ayahsOnPage.size(); i++) {
            if (i > 0) {
                where += ",";
            }
            where += "'" + ayahsOnPage.get(i) + "'";
        }

        String selectQuery =
                "SELECT a.*,s.nama_in " +
                        "FROM per_ayat a " +
                        "LEFT JOIN nama_surah s ON a.no_surah=s.no_surah " +
                        "WHERE ayat_id IN (" + where + ")";

        // get all words if we need the words too
        List<Word> wordList = new ArrayList<>();
        if (loadWords) {
            wordList = getWordListByIDs(where);

            if (wordList.isEmpty()) {
                return null;
            }
        }

        // fetch ayahs on the page
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // loop through all rows
        if (cursor.moveToFirst()) {
            // Only the first row's surah and ayah are read; later rows are assumed to follow in
            // reading order, and these counters advance one step per row.
            int surahNo = cursor.getInt(2);
            int ayahNo = cursor.getInt(3);
            int k = 0;

            if (loadWords) {
                // the first word on the page may not be word no 1
                k = wordList.get(0).noWord - 1;
            }

            do {
                Ayat ayah;

                if (loadWords) {
                    // create the ayah with words equipped
                    ayah = new Ayat(
                            cursor.getInt(2), // no_surah
                            cursor.getString(6), // nama_in
                            cursor.getInt(3), // no_ayat
                            cursor.getString(4), // teks (arabic)
                            cursor.getString(5)); // terjemah

                    ayah.words = new ArrayList<>();

                    // take the next word, then keep taking words while they belong to this ayah
                    do {
                        try {
                            ayah.words.add(wordList.get(k));
                        } catch (Exception e) {
                            // Running past the list ends this ayah's words; an ayah left with no
                            // words is not added.
                            break;
                        }
                        k++;
                    } while (k < wordList.size() &&
                            ayahNo == wordList.get(k).noAyat &&
                            surahNo == wordList.get(k).noSurah);

                    if (!ayah.words.isEmpty()) {
                        ayahList.add(ayah);
                    }

                } else {
                    // create the ayah without words
                    ayah = new Ayat(
                            cursor.getInt(2), // no_surah
                            cursor.getString(6), // nama_in
                            cursor.getInt(3), // no_ayat
                            cursor.getString(4), // teks (arabic)
                            cursor.getString(5)); // terjemah

                    ayahList.add(ayah);
                }

                // check if this ayah is the last ayah of the surah
                if (ayahNo == QuranInfo.getNumAyahs(surahNo)) {
                    surahNo++;
                    ayahNo = Constants.AYAH_MIN;
                } else {
                    ayahNo++;
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return ayahList;
    }

    // fetch word details data from database
    public List<Word> getWordListByIDs(String where) {
        List<Word> wordList = new ArrayList<>();

        // where must already be a quoted, comma-separated list as built in getAyahListOnPage.
        String selectQuery = "SELECT * FROM per_kata WHERE ayat_id IN (" + where + ")";

        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // loop through each word
        if (cursor.moveToFirst()) {
            do {
                // Rows must come back in reading order, since getAyahListOnPage hands words to
                // ayat sequentially.
                Word word = new Word(
                        cursor.getInt(2), // no_surah
                        cursor.getInt(3), // no_ayat
                        cursor.getInt(4), // no_word
                        cursor.getString(5), // teks (arabic)
                        cursor.getString(6)); // terjemah

                wordList.add(word);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return wordList;
    }

    // get the tadabbur from a certain page
    public String getTadabbur(int pageNo) {
        // Stays null when the page has no tadabbur row; column 2 holds the text.
        String tadabbur = null;

        // select the entry of the page from the tadabbur table
        String selectQuery = "SELECT * FROM tadabbur WHERE no_hal = ?";

        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{pageNo + ""});

        if (cursor.moveToFirst()) {
            tadabbur = cursor.getString(2);
        }

        cursor.close();
        db.close();

        return tadabbur;
    }

    public List<Ayat> searchTranslation(String keyword) {
        List<Ayat> ayahList = new ArrayList<>();

        String selectQuery =
                "SELECT A.no_surah, S.nama_in, A.no_ayat, A.teks, A.terjemah " +
                        "FROM per_ayat AS A " +
                        "JOIN nama_surah AS S ON A.no_surah = S.no_surah " +
                        "WHERE A.terjemah LIKE ?";

        SQLiteDatabase db = getWritableDatabase();
        // The keyword is bound, but % and _ inside it still act as LIKE wildcards; an empty
        // keyword matches every ayah with a non-null translation.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + keyword + "%"});

        if (cursor.moveToFirst()) {
            do {
                Ayat ayah = new Ayat(
                        cursor.getInt(0),
                        cursor.getString(1),
                        cursor.getInt(2),
                        cursor.getString(3),
                        cursor.getString(4));

                ayahList.add(ayah);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return ayahList;
    }

    public List<Tadabbur> searchTadabbur(String keyword) {
        List<Tadabbur> tadabburList = new ArrayList<>();

        // The inner join above has no counterpart here; an empty keyword matches every page with
        // non-null text.
        String selectQuery = "SELECT no_hal, teks FROM tadabbur WHERE teks LIKE ?";

        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + keyword + "%"});

        if (cursor.moveToFirst()) {
            do {
                Tadabbur tadabbur = new Tadabbur(
                        cursor.getInt(0),
                        cursor.getString(1)
                );

                tadabburList.add(tadabbur);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return tadabburList;
    }

}
