/*
 * Tests the tadabbur screen, which shows per-page commentary as HTML in a WebView and can share
 * it, pick another page or open search. The controller helper builds the screen with a "page"
 * extra, runs AsyncTask work inline and idles so the text is loaded. The shown helper takes the
 * fragment whose menu is visible as the one on screen. The html helper checks that its WebView is
 * visible and returns the string last passed to loadData.
 */
package com.calsaren.mushaftadabbur;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class TadabburActivityTest {

    static ActivityController<TadabburActivity> controller(int page) {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<TadabburActivity> c = Robolectric.buildActivity(TadabburActivity.class,
                new Intent().putExtra("page", page)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    static TadabburActivity start(int page) {
        return controller(page).get();
    }

    static View shown(TadabburActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f.isMenuVisible()) return f.getView();
        throw new AssertionError();
    }

    static String html(TadabburActivity a) {
        WebView web = shown(a).findViewById(R.id.main_content);
        assertEquals(View.VISIBLE, web.getVisibility());
        return shadowOf(web).getLastLoadData().data;
    }

    @Test
    public void pageOneThenPickedPageShareAndSearch() {
        TadabburActivity a = start(1);
        // Paragraphs are wrapped in p tags, the second starting right after the first closes.
        assertTrue(html(a).contains("<p>Al-Fatihah dibuka dengan nama Allah"));
        assertTrue(html(a).contains("</p><p>Setelah itu datang ikrar"));

        ShadowActivity sa = shadowOf(a);
        sa.clickMenuItem(R.id.action_share);
        String text = sa.getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        // Shared text is plain: it keeps both paragraphs but has no '<'.
        assertTrue(text.startsWith("Al-Fatihah dibuka") && text.contains("Setelah itu") && !text.contains("<"));

        TextView title = a.findViewById(R.id.toolbar_title);
        assertEquals("Halaman 1", title.getText().toString());
        // Tapping the title opens the index in mode 1, its juz tab, for a result; returning page 2
        // updates title and text.
        title.performClick();
        ShadowActivity.IntentForResult index = sa.getNextStartedActivityForResult();
        assertEquals(IndexActivity.class.getName(), index.intent.getComponent().getClassName());
        assertEquals(1, index.intent.getIntExtra("mode", 0));
        sa.receiveResult(index.intent, Activity.RESULT_OK, new Intent().putExtra("page", 2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Halaman 2", title.getText().toString());
        assertTrue(html(a).contains("Doa meminta petunjuk"));

        // The search item opens search in mode 1, the tadabbur mode.
        sa.clickMenuItem(R.id.action_search);
        Intent search = sa.getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(1, search.getIntExtra("mode", 0));
    }

    @Test
    public void pageWithoutTadabburShowsEmptyView() {
        View page = shown(start(3));
        // Page 3 has no tadabbur, so the empty view shows and the WebView is hidden.
        assertEquals(View.VISIBLE, page.findViewById(android.R.id.empty).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.main_content).getVisibility());
    }

    @Test
    public void englishShowsEnglishText() {
        // Committed before the screen starts, so language 1 is read at creation.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("language", 1).commit();
        TadabburActivity a = start(1);
        assertEquals("Page 1", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(html(a).contains("Al-Fatihah opens with the name of Allah"));
    }

    @Test
    public void aRecreatedPageReloadsItsOwnText() {
        ActivityController<TadabburActivity> c = controller(2);
        c.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Language changes only after recreation, so English for page 2 appears only if the
        // recreated screen reloads its own page on that change.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("language", 1).commit();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(html(c.get()).contains("answered at the start of Al-Baqarah"));
    }
}
