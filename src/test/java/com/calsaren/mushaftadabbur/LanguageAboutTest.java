/*
 * Tests the language switch in the reader's sheet and the About screens. The tap helper opens the
 * sheet, saves the language label it shows into a static field, clicks an item and returns the
 * latest dialog. The tapRow helper clicks a row of the About list; it builds the content activity
 * from any started intent, or gives null when the row is shown in place. The wide-screen test runs
 * with the sw600dp qualifier, where content appears beside the list.
 */
package com.calsaren.mushaftadabbur;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LanguageAboutTest {

    /**
     * Set by each tap, so it holds the label of the language active when that sheet opened.
     */
    static String language;

    static Dialog tap(PagerActivity a, int item) {
        a.onPageClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The language item's second child is read as its text label.
        language = ((TextView) ((ViewGroup) sheet.findViewById(R.id.action_language)).getChildAt(1)).getText().toString();
        sheet.findViewById(item).performClick();
        // Half a second of idling lets delayed work after the click finish before the latest
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return ShadowDialog.getLatestDialog();
    }

    static Activity tapRow(Activity about, int row) {
        ListView list = about.findViewById(R.id.fragment_list);
        // Every About list checked here has six rows.
        assertEquals(6, list.getCount());
        shadowOf(list).performItemClick(row);
        Intent intent = shadowOf(about).getNextStartedActivity();
        // Null means the click started no activity.
        return intent == null ? null : Robolectric.buildActivity(AboutContentActivity.class, intent).setup().get();
    }

    static String url(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.fragment_content)).getLastLoadedUrl();
    }

    @Test
    public void englishRecreatesReaderAndAboutComesInEnglish() {
        ActivityController<PagerActivity> reader = Robolectric.buildActivity(PagerActivity.class).setup();
        PagerActivity before = reader.get();
        AlertDialog dialog = (AlertDialog) tap(before, R.id.action_language);
        assertEquals("Bahasa", language);
        // Item 1 of the language list is English; the positive button confirms, and idling lets
        // the reader recreate.
        shadowOf(dialog.getListView()).performItemClick(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(before).getInt("language", 0));
        // After recreation the controller hands out a new instance, hence assertNotSame.
        PagerActivity after = reader.get();
        assertNotSame(before, after);

        tap(after, R.id.action_about_us);
        assertEquals("Language", language);
        Intent intent = shadowOf(after).getNextStartedActivity();
        Activity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        // The first About row reads "Foreword" once English is active.
        assertEquals("Foreword", ((TextView) ((ListView) about.findViewById(R.id.fragment_list)).getChildAt(0)).getText().toString());
        AboutContentActivity content = (AboutContentActivity) tapRow(about, 2);
        assertEquals("Understanding the Quran", content.getSupportActionBar().getTitle().toString());
        assertEquals("file:///android_asset/about/en/memahami-alquran.html", url(content));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void wideScreenShowsPageBesideList() {
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // On a wide screen row 5 starts no activity; its page loads into the About activity's own
        // WebView from the id asset folder, as no language was switched here.
        assertNull(tapRow(about, 5));
        assertEquals("file:///android_asset/about/id/referensi.html", url(about));
        // Started directly with a "page" extra on a wide screen, the content activity finishes at
        // once.
        assertTrue(Robolectric.buildActivity(AboutContentActivity.class,
                new Intent().putExtra("page", 5)).setup().get().isFinishing());
    }
}
