/*
 * Robolectric tests of the index screens: the surah list, the juz list with its expandable page
 * grids, and the standalone surah picker. The first test opens the index from the reader's sheet
 * and hands the index's result back to the reader, so the whole path from a tapped row to a moved
 * pager is checked. The helpers scroll a list to a row before reading it, because a ListView only
 * has child views for rows on screen. They then read joined texts or an icon's source resource id
 * from that row.
 */
package com.calsaren.mushaftadabbur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calsaren.mushaftadabbur.data.QuranInfo;
import com.calsaren.mushaftadabbur.fragment.JuzIndexFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    /**
     * Runs before every test, so AsyncTask work in any test runs inline on the calling thread and
     * the lists are filled once the main looper is idled.
     */
    @Before
    public void runTasksAtOnce() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void idle() {
        // Drains the main looper's pending messages, such as layout passes and posted callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // scrolls the list to the position and gives its row
    static View row(ListView list, int position) {
        list.setSelection(position);
        // Idling after setSelection lets the list lay the selected row out before it is read.
        idle();
        // Children are indexed from the first visible row, so position 40 with first visible
        // position 38 is child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static String text(View row, int... ids) {
        String s = "";
        // Joins the texts of the given views with single spaces; the leading space is trimmed, so
        // number, title and ayah count give "1 Al-Fatihah 7 ayat".
        for (int id : ids) s += " " + ((TextView) row.findViewById(id)).getText();
        return s.trim();
    }

    static int icon(View row) {
        // Compares the drawable by the resource id it was created from, so the test checks
        // R.drawable ids rather than pixels.
        return shadowOf(((ImageView) row.findViewById(R.id.surah_place)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void surahTabListsTheSurahsAndTheReaderMovesToTheTappedOne() {
        PagerActivity reader = Robolectric.buildActivity(PagerActivity.class).setup().get();
        // The sheet dialog opens on a page click; after the index item is clicked, one second of
        // idling lets delayed posts run, and the reader has then started the index for a result.
        reader.onPageClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.action_quran_index).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent request = shadowOf(reader).getNextStartedActivityForResult().intent;

        // Building the index from the reader's own request intent lets receiveResult below match
        // that request.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, request).setup().get();
        idle();
        ListView list = index.findViewById(android.R.id.list);
        assertEquals(114, list.getCount());
        int[] ids = {R.id.surah_number, R.id.surah_title, R.id.surah_ayah};
        assertEquals("1 Al-Fatihah 7 ayat", text(row(list, 0), ids));
        assertEquals(R.drawable.ic_makki, icon(row(list, 0)));
        assertEquals("2 Al-Baqarah 286 ayat", text(row(list, 1), ids));
        assertEquals(R.drawable.ic_madani, icon(row(list, 1)));

        // Position 2 is the third surah; the test expects the reader to land on page 50 for it,
        // compared as a pager position because the pager's order differs from page numbers.
        list.performItemClick(row(list, 2), 2, 3);
        assertTrue(index.isFinishing());
        ShadowActivity result = shadowOf(index);
        shadowOf(reader).receiveResult(request, result.getResultCode(), result.getResultIntent());
        assertEquals(QuranInfo.getPosFromPage(50), ((ViewPager) reader.findViewById(R.id.quran_pager)).getCurrentItem());
    }

    @Test
    public void modeOneOpensTheJuzTabWhereAJuzExpandsToItsPagesAndReturnsTheTappedOne() {
        // Extra "mode" 1 makes the index open on tab 1, the juz tab.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, new Intent().putExtra("mode", 1)).setup().get();
        assertEquals(1, ((ViewPager) index.findViewById(R.id.view_pager)).getCurrentItem());
        ListView list = null;
        // Only the JuzIndexFragment's list is wanted; other fragments in the manager are skipped.
        for (Fragment f : index.getSupportFragmentManager().getFragments())
            if (f instanceof JuzIndexFragment) list = f.getView().findViewById(android.R.id.list);
        assertEquals(30, list.getCount());
        View row = row(list, 29);
        // Row 29 is juz 30, which spans pages 582 to 604.
        assertEquals("Juz 30 Halaman 582 - 604", text(row, R.id.juz_title, R.id.juz_page_range));

        list.performItemClick(row, 29, 29);
        ViewGroup pages = row(list, 29).findViewById(R.id.juz_pages);
        ArrayList<View> found = new ArrayList<>();
        View page590 = null;
        // Pages 581 and 605 lie just outside juz 30 and must match no view, while each page from
        // 582 to 604 must match exactly one.
        for (int p = 581; p <= 605; p++) {
            found.clear();
            pages.findViewsWithText(found, "" + p, View.FIND_VIEWS_WITH_TEXT);
            assertEquals(p > 581 && p < 605 ? 1 : 0, found.size());
            if (p == 590) page590 = found.get(0);
        }
        // Tapping a page returns it in the "page" extra and finishes the index.
        page590.performClick();
        assertEquals(590, shadowOf(index).getResultIntent().getIntExtra("page", 0));
        assertTrue(index.isFinishing());

        // A second tap on the same juz row collapses its page grid again.
        list.performItemClick(row(list, 29), 29, 29);
        assertEquals(View.GONE, row(list, 29).findViewById(R.id.juz_pages).getVisibility());
    }

    @Test
    public void indexSurahActivityReturnsTheTappedSurahNumber() {
        IndexSurahActivity activity = Robolectric.buildActivity(IndexSurahActivity.class).setup().get();
        idle();
        ListView list = activity.findViewById(android.R.id.list);
        // The picker returns position plus one, so row 35 gives surah 36.
        list.performItemClick(row(list, 35), 35, 36);
        assertEquals(36, shadowOf(activity).getResultIntent().getIntExtra("surah", 0));
    }
}
