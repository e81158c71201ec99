/*
 * Tests the data layer: QuranDB reading ayat and words per page from a database copied from
 * assets, the static page tables in QuranInfo, replacement of an older database copy, and
 * BookmarkUtils persistence. Each test runs in a fresh Robolectric application, so the database
 * file does not exist at its start. QuranDB is used directly, and the raw SQLite file is edited to
 * set up the upgrade cases.
 */
package com.calsaren.mushaftadabbur.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.calsaren.mushaftadabbur.model.Ayat;
import com.calsaren.mushaftadabbur.model.Bookmark;
import com.calsaren.mushaftadabbur.model.Word;
import com.calsaren.mushaftadabbur.util.BookmarkUtils;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuranDataTest {

    @Test
    public void pagesGiveTheirAyatWithTheirWords() {
        QuranDB db = new QuranDB(RuntimeEnvironment.getApplication());
        // With true each Ayat carries its words, all with the ayah's own surah and number;
        // Al-Fatihah's counts are 4, 4, 2, 3, 4, 3 and 9.
        List<Ayat> fatihah = db.getAyahListOnPage(1, true);
        String got = "";
        for (Ayat a : fatihah) {
            got += a.surahName + " " + a.noSurah + ":" + a.noAyat + "/" + a.words.size() + " ";
            for (Word w : a.words) {
                assertEquals(a.noSurah + ":" + a.noAyat, w.noSurah + ":" + w.noAyat);
            }
        }
        assertEquals("Al-Fatihah 1:1/4 Al-Fatihah 1:2/4 Al-Fatihah 1:3/2 Al-Fatihah 1:4/3 "
                + "Al-Fatihah 1:5/4 Al-Fatihah 1:6/3 Al-Fatihah 1:7/9 ", got);

        got = "";
        // With false words stay null and only a non-empty translation is loaded.
        for (Ayat a : db.getAyahListOnPage(2, false)) {
            got += a.surahName + " " + a.noSurah + ":" + a.noAyat + (a.words == null && !a.translation.isEmpty()) + " ";
        }
        assertEquals("Al-Baqarah 2:1true Al-Baqarah 2:2true Al-Baqarah 2:3true Al-Baqarah 2:4true Al-Baqarah 2:5true ", got);

        // page 3 has no rows
        assertNull(db.getAyahListOnPage(3, true));
        // An empty page differs by flag: null when words are requested, an empty list otherwise.
        assertTrue(db.getAyahListOnPage(3, false).isEmpty());
    }

    @Test
    public void pageTablesFollowTheMadaniMushaf() {
        // Ayah ids are "surah:ayah" strings.
        assertEquals("[2:1, 2:2, 2:3, 2:4, 2:5]", QuranInfo.getAyahIDsOnPage(2).toString());
        assertEquals(3, QuranInfo.getSurahNumFromPage(50));
        assertEquals("[112:1, 112:2, 112:3, 112:4, 113:1, 113:2, 113:3, 113:4, 113:5, 114:1, 114:2, 114:3, 114:4, 114:5, 114:6]",
                QuranInfo.getAyahIDsOnPage(604).toString());
        assertEquals(112, QuranInfo.getSurahNumFromPage(604));
        // Page 21 ends juz 1 and 22 starts juz 2; page 581 ends juz 29 and 582 starts juz 30.
        assertEquals("1 1 2 29 30 30", QuranInfo.getJuzFromPage(1) + " " + QuranInfo.getJuzFromPage(21) + " "
                + QuranInfo.getJuzFromPage(22) + " " + QuranInfo.getJuzFromPage(581) + " "
                + QuranInfo.getJuzFromPage(582) + " " + QuranInfo.getJuzFromPage(604));
        // Positions run in reverse, position = 604 - page, so page 1 is 603 and position 0 is page
        // 604.
        assertEquals(603, QuranInfo.getPosFromPage(1));
        assertEquals(604, QuranInfo.getPageFromPos(0));
        assertEquals("Al-Fatihah : 7", QuranInfo.getAyahNamesOnPage(RuntimeEnvironment.getApplication(), 1).get(6));

        int ayat = 0;
        // Summed over all 604 pages the ayah count must be 6236.
        for (int page = 1; page <= 604; page++) {
            ayat += QuranInfo.getAyahIDsOnPage(page).size();
        }
        assertEquals(6236, ayat);
        for (int s = 1; s <= 114; s++) {
            // SURAH_PAGE_START is zero-based by surah, and each surah's start page holds its ayah
            // 1.
            assertTrue(QuranInfo.getAyahIDsOnPage(QuranInfo.SURAH_PAGE_START[s - 1]).contains(s + ":1"));
        }
    }

    @Test
    public void theAssetIsCopiedWhenMissingAndReplacedWhenOlderAfterForcedUpgrade() {
        Context c = RuntimeEnvironment.getApplication();
        File file = c.getDatabasePath("quran.db");
        assertFalse(file.exists());
        // The first QuranDB use copies the asset, giving 114 surah names.
        QuranDB db = new QuranDB(c);
        assertEquals(114, db.getSurahNames().size());

        SQLiteDatabase raw = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        assertEquals(7, raw.getVersion());
        // A row deleted at the same version 7 survives a forced upgrade, which leaves 113 names.
        raw.execSQL("DELETE FROM nama_surah WHERE no_surah = 114");
        raw.close();
        db.setForcedUpgrade();
        assertEquals(113, db.getSurahNames().size());

        raw = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Marked as version 6, the copy is not replaced by a new QuranDB alone; only after
        // setForcedUpgrade is it swapped back to the asset's 114.
        raw.setVersion(6);
        raw.close();
        assertEquals(113, new QuranDB(c).getSurahNames().size());
        db.setForcedUpgrade();
        assertEquals(114, db.getSurahNames().size());
    }

    @Test
    public void bookmarksAreSavedAsJsonAndNeverNull() {
        Context c = RuntimeEnvironment.getApplication();
        BookmarkUtils u = BookmarkUtils.getInstance();
        // Before any save the list is empty, not null.
        assertTrue(u.getBookmarks(c).isEmpty());

        u.addBookmark(c, new Bookmark(50, 3, "Ali 'Imran"));
        u.addBookmark(c, new Bookmark(2, 2, "Al-Baqarah"));
        List<Bookmark> saved = u.getBookmarks(c);
        assertEquals(2, saved.size());
        // Bookmarks keep the order they were added in, with page, surah and name.
        assertEquals("50 3 Ali 'Imran", saved.get(0).getPage() + " " + saved.get(0).getSurah() + " " + saved.get(0).getSurahName());
        // Removal matches on page alone, since surah 0 and an empty name still remove page 50.
        u.removeBookmark(c, new Bookmark(50, 0, ""));
        assertEquals(Collections.singletonList(new Bookmark(2, 0, "")), u.getBookmarks(c));
    }
}
