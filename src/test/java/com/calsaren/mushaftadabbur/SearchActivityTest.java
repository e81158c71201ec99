/*
 * Tests search in two modes: mode 0 matches ayah translations and mode 1 matches tadabbur pages; a
 * result row opens SearchResultActivity. The start helper runs AsyncTask work inline and then
 * idles, so results are ready once a query is submitted and the looper drains. Row 0 of a result
 * list is a count header, so results begin at position 1. The open helper clicks a row and builds
 * the result screen from the intent the search screen started.
 */
package com.calsaren.mushaftadabbur;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    static ListView search(SearchActivity a, String word) {
        ((SearchView) a.findViewById(R.id.search_view)).setQuery(word, true);
        // Submitting a query with setQuery's true flag acts like pressing search; idling lets the
        // list fill.
        shadowOf(Looper.getMainLooper()).idle();
        return a.findViewById(android.R.id.list);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static SearchActivity start(int mode) {
        // Set here because this class has no @Before step.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("mode", mode)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static SearchResultActivity open(ListView list, int position) {
        shadowOf(list).performItemClick(position);
        // The list's context is the search screen, whose started intent carries the chosen result.
        Intent intent = shadowOf((SearchActivity) list.getContext()).getNextStartedActivity();
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    @Test
    public void translationMatchListsAyatAndOpensSharedResult() {
        ListView list = search(start(0), "Pengasih");
        assertEquals("2 ayat ditemukan", ((TextView) list.getChildAt(0)).getText().toString());
        // Child 2 is the second result, ayah 3 of Al-Fatihah.
        View row = list.getChildAt(2);
        assertEquals("3", text(row, R.id.ayah_number));
        assertEquals("Surah Al-Fatihah", text(row, R.id.surah_name));
        assertEquals("Yang Maha Pengasih dan Maha Penyayang,", text(row, R.id.ayah_translation));

        // Position 1 is the first result, ayah 1.
        SearchResultActivity r = open(list, 1);
        assertEquals("Surah Al-Fatihah : 1", text(r.getWindow().getDecorView(), R.id.title));
        String ar = text(r.getWindow().getDecorView(), R.id.text_ar);
        assertTrue(ar.startsWith("\u0628\u0650\u0633"));
        assertEquals("Dengan nama Allah, Yang Maha Pengasih dan Maha Penyayang.",
                text(r.getWindow().getDecorView(), R.id.text_in));
        shadowOf(r).clickMenuItem(R.id.action_share);
        // Shared text is the Arabic line, a blank line, the quoted translation and a "(QS surah :
        // ayah)" reference.
        assertEquals(ar + "\n\n\"Dengan nama Allah, Yang Maha Pengasih dan Maha Penyayang.\" (QS Al-Fatihah : 1)",
                shadowOf(r).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void tadabburModeListsPagesAndUnknownWordShowsEmptyView() {
        SearchActivity a = start(1);
        ListView list = search(a, "petunjuk");
        // Two pages match, listed as pages 1 and 2 after the header.
        assertEquals("2 halaman ditemukan", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("1", text(list.getChildAt(1), R.id.page_number));
        assertEquals("2", text(list.getChildAt(2), R.id.page_number));
        SearchResultActivity r = open(list, 2);
        assertEquals("Halaman 2", text(r.getWindow().getDecorView(), R.id.title));
        assertTrue(text(r.getWindow().getDecorView(), R.id.text_in).startsWith("Doa meminta petunjuk"));

        // An unmatched word shows the empty view and hides the same list.
        search(a, "zzzz");
        assertEquals(View.VISIBLE, a.findViewById(android.R.id.empty).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void aResultTappedAfterTheModeChangedOpensInTheModeItWasFoundIn() {
        SearchActivity a = start(0);
        // After the search the query is cleared without submitting and the mode spinner set to 1;
        // row 1 must still open ayah 1 rather than a page.
        ListView list = search(a, "Pengasih");
        ((SearchView) a.findViewById(R.id.search_view)).setQuery("", false);
        ((Spinner) a.findViewById(R.id.search_mode)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        SearchResultActivity r = open(list, 1);
        assertEquals("Surah Al-Fatihah : 1", text(r.getWindow().getDecorView(), R.id.title));
    }
}
