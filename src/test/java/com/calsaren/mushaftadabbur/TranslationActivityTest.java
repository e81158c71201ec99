/*
 * Tests the translation screen, whose two tabs show a page by ayah (mode 0) and word by word (mode
 * 1). The controller helper starts it as the reader does, with mode 0 and a page, then runs
 * AsyncTask work inline and idles. The pick helper taps the toolbar title, checks that it starts
 * the index for a result, and hands back a chosen page. The tab helper finds a tab's view by its
 * fragment's "mode" argument.
 */
package com.calsaren.mushaftadabbur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class TranslationActivityTest {

    // started as the reader's menu starts it
    static ActivityController<TranslationActivity> controller(int page) {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // An explicit intent built on the application context, like the reader's.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TranslationActivity.class)
                .putExtra("mode", 0).putExtra("page", page);
        ActivityController<TranslationActivity> c = Robolectric.buildActivity(TranslationActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    static TranslationActivity start(int page) {
        return controller(page).get();
    }

    static void pick(TranslationActivity a, int page) {
        a.findViewById(R.id.toolbar_title).performClick();
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(IndexActivity.class.getName(), request.getComponent().getClassName());
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("page", page));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // the fragment view of tab 0 (per ayah) or 1 (per word)
    static View tab(TranslationActivity a, int mode) {
        // Expects every fragment to carry arguments with a "mode" key.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f.getArguments().getInt("mode") == mode) return f.getView();
        throw new AssertionError("no tab " + mode);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePageByAyahAndByWordGoesToAnAyahAndPicksAnotherPage() {
        TranslationActivity a = start(1);
        ListView ayahs = tab(a, 0).findViewById(android.R.id.list), words = tab(a, 1).findViewById(android.R.id.list);
        // Page 1 has seven ayat; the word tab also has seven rows, one per ayah, the first with
        // four word views.
        assertEquals(7, ayahs.getCount());
        View row = ayahs.getChildAt(0);
        assertEquals("Al-Fatihah : 1", text(row, R.id.ayah_header));
        assertTrue(text(row, R.id.ayah_arabic).startsWith("\u0628\u0650\u0633"));
        assertEquals("Dengan nama Allah, Yang Maha Pengasih dan Maha Penyayang.", text(row, R.id.ayah_translation));
        assertEquals(7, words.getCount());
        ViewGroup w = words.getChildAt(0).findViewById(R.id.ayah_words);
        assertEquals(4, w.getChildCount());
        assertTrue(text(w.getChildAt(0), R.id.word_arabic).startsWith("\u0628\u0650\u0633"));
        assertEquals("dengan nama", text(w.getChildAt(0), R.id.word_meaning));

        // The go-to-ayah dialog lists "surah : ayah" entries, so index 4 is ayah 5; confirming
        // scrolls both tabs to position 4.
        shadowOf(a).clickMenuItem(R.id.action_goto_ayah);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        Spinner s = d.findViewById(R.id.ayah_number);
        assertEquals("Al-Fatihah : 5", s.getItemAtPosition(4));
        s.setSelection(4);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, ayahs.getFirstVisiblePosition());
        assertEquals(4, words.getFirstVisiblePosition());

        // Picking page 2 reloads both tabs in place, so the lists captured above now hold its five
        // Al-Baqarah ayat.
        pick(a, 2);
        assertEquals("Halaman 2", text(a.findViewById(R.id.toolbar), R.id.toolbar_title));
        assertEquals(5, ayahs.getCount());
        assertEquals(5, words.getCount());
        assertEquals("Al-Baqarah : 1", text(ayahs.getChildAt(0), R.id.ayah_header));
    }

    @Test
    public void aPageWithoutRowsShowsTheEmptyViewAndSearchOpensSearch() {
        TranslationActivity a = start(3);
        // Page 3 has no rows, so both tabs show their empty view.
        for (int mode = 0; mode < 2; mode++)
            assertEquals(View.VISIBLE, tab(a, mode).findViewById(android.R.id.empty).getVisibility());
        shadowOf(a).clickMenuItem(R.id.action_search);
        assertEquals(SearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRecreatedScreenMovesItsOwnTabsToThePickedPage() {
        ActivityController<TranslationActivity> c = controller(1);
        c.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        TranslationActivity a = c.get();
        // After recreation the new instance's own tabs must follow the pick, each showing five
        // rows.
        pick(a, 2);
        for (int mode = 0; mode < 2; mode++)
            assertEquals(5, ((ListView) tab(a, mode).findViewById(android.R.id.list)).getCount());
    }
}
