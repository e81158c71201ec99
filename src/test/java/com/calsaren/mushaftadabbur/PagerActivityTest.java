/*
 * Tests the reader: page headers and footers, reopening on the last page read, double-tap
 * bookmarks, the action sheet and its items, and a return from the bookmark list. Helpers find the
 * fragment whose "page" argument matches, move the pager by converting a page to a pager position,
 * and send raw touch events. These touches reach the real gesture detector, which then tells a
 * single tap from a double tap. The sheet and the screens its items start are read back through
 * Robolectric's latest dialog and started-intent records.
 */
package com.calsaren.mushaftadabbur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.calsaren.mushaftadabbur.data.QuranInfo;
import com.calsaren.mushaftadabbur.model.Bookmark;
import com.calsaren.mushaftadabbur.util.BookmarkUtils;
import com.calsaren.mushaftadabbur.util.QuranSettings;
import com.calsaren.mushaftadabbur.widget.QuranPageFooter;
import com.calsaren.mushaftadabbur.widget.QuranPageHeader;
import com.calsaren.mushaftadabbur.widget.QuranViewPager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PagerActivityTest {

    @Before
    public void newProcess() throws Exception {
        // QuranSettings keeps an earlier test's preferences in a static; a new process has none
        Field f = QuranSettings.class.getDeclaredField("mInstance");
        // The field is static, so it is written on a null target; setAccessible allows the write
        // whether or not the field is public.
        f.setAccessible(true);
        f.set(null, null);
    }

    static View pageView(PagerActivity activity, int page) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Fragments without a view or arguments are skipped; only one whose "page" argument
            // equals the page qualifies.
            if (f.getView() != null && f.getArguments() != null && f.getArguments().getInt("page") == page) {
                return f.getView();
            }
        }
        // Thrown when the pager has no live fragment for that page.
        throw new AssertionError("page " + page + " not shown");
    }

    /**
     * Passes false so the pager jumps without a scroll animation; pages map to positions in
     * reverse, page 1 being position 603.
     */
    static void show(PagerActivity a, int page) {
        ((QuranViewPager) a.findViewById(R.id.quran_pager)).setCurrentItem(QuranInfo.getPosFromPage(page), false);
    }

    // real touches on the page image, then time for the gesture detector and delayed posts
    static Dialog tap(PagerActivity a, int page, int taps) {
        View image = pageView(a, page).findViewById(R.id.page_image);
        long t = SystemClock.uptimeMillis();
        // Each tap is a down at t and an up 50 ms later, with taps 100 ms apart, so two taps count
        // as a double tap.
        for (int i = 0; i < taps; i++, t += 100) {
            image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
            image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        }
        // One second lets the detector's single-tap timeout pass, so a lone tap is confirmed and
        // its sheet shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ShadowDialog.getLatestDialog();
    }

    static void click(Dialog sheet, int id) {
        sheet.findViewById(id).performClick();
        // One second lets any delayed work after the click run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void opensOnPageOneThenReopensOnTheLastPageRead() {
        PagerActivity activity = Robolectric.buildActivity(PagerActivity.class).setup().get();
        int[] pages = {1, 2, 50, 604};
        for (int i = 0; i < 4; i++) {
            int page = pages[i];
            show(activity, page);
            View v = pageView(activity, page);
            QuranPageHeader header = v.findViewById(R.id.page_header);
            assertEquals(page + "", ((QuranPageFooter) v.findViewById(R.id.page_number)).getText());
            // Page 50 is in Ali 'Imran in juz 3; page 604 opens on Al-Ikhlas in juz 30.
            assertEquals(header.getTextLeft() + "/" + header.getTextRight(), new String[]{
                    "Al-Fatihah/Juz 1", "Al-Baqarah/Juz 1", "Ali 'Imran/Juz 3", "Al-Ikhlas/Juz 30"}[i]);
        }
        // Ending on page 50 makes it the stored last page, which a freshly built reader must
        // reopen on.
        show(activity, 50);

        PagerActivity again = Robolectric.buildActivity(PagerActivity.class).setup().get();
        assertEquals(QuranInfo.getPosFromPage(50), ((QuranViewPager) again.findViewById(R.id.quran_pager)).getCurrentItem());
    }

    @Test
    public void doubleTapTogglesTheBookmarkAndTheMarkerDialogRemovesIt() {
        PagerActivity a = Robolectric.buildActivity(PagerActivity.class).setup().get();
        View mark = a.findViewById(R.id.page_mark);
        tap(a, 1, 2);
        // Toasts come in the default Indonesian text.
        assertEquals("Penanda ditambahkan", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertEquals("Al-Fatihah", BookmarkUtils.getInstance().getBookmarks(a).get(0).getSurahName());
        tap(a, 1, 2);
        assertEquals("Penanda dihapus", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, mark.getVisibility());
        assertTrue(BookmarkUtils.getInstance().getBookmarks(a).isEmpty());

        // Page 1 is bookmarked again, page 2 then shows no mark until it is bookmarked too.
        tap(a, 1, 2);
        show(a, 2);
        assertEquals(View.GONE, mark.getVisibility());
        tap(a, 2, 2);
        // Tapping the mark opens a confirm dialog whose positive button removes the current page's
        // bookmark.
        mark.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, mark.getVisibility());
        // The expected bookmark has surah 0 and an empty name, so this passes only if Bookmark
        // equality goes by page.
        assertEquals(Collections.singletonList(new Bookmark(1, 0, "")), BookmarkUtils.getInstance().getBookmarks(a));
        show(a, 1);
        assertEquals(View.VISIBLE, mark.getVisibility());
    }

    @Test
    public void tapAndMenuKeyOpenTheSheetWhoseNineItemsOpenTheirScreens() {
        PagerActivity a = Robolectric.buildActivity(PagerActivity.class).setup().get();
        show(a, 2);
        // Eight of the sheet's nine items are clicked here; the ninth, language, is checked after
        // the menu key.
        int[] ids = {R.id.action_quran_index, R.id.action_bookmark, R.id.action_search, R.id.action_tadabbur,
                R.id.action_translation, R.id.action_translation_words, R.id.action_help, R.id.action_about_us};
        // Each entry is short class name, request code, "page" extra (0 if absent), "mode" extra
        // (-1 if absent) and "show_skip" (true if absent); a request code of -1 marks a plain
        // start, as for translation by word at page 2 with mode 1.
        String[] screens = {".IndexActivity 1 0 -1 true", ".BookmarkActivity 1 0 -1 true", ".SearchActivity -1 0 -1 true",
                ".TadabburActivity -1 2 -1 true", ".TranslationActivity -1 2 0 true", ".TranslationActivity -1 2 1 true",
                ".HelpActivity -1 0 -1 false", ".AboutActivity -1 0 -1 true"};
        for (int i = 0; i < ids.length; i++) {
            // A fresh single tap opens the sheet again for each item.
            Dialog sheet = tap(a, 2, 1);
            assertTrue(sheet.isShowing());
            assertEquals(9, ((ViewGroup) sheet.findViewById(ids[i]).getParent()).getChildCount());
            click(sheet, ids[i]);
            IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(screens[i], r.intent.getComponent().getShortClassName() + " " + r.requestCode + " "
                    + r.intent.getIntExtra("page", 0) + " " + r.intent.getIntExtra("mode", -1) + " "
                    + r.intent.getBooleanExtra("show_skip", true));
        }

        Dialog before = ShadowDialog.getLatestDialog();
        // A menu key press, down then up, must open a new sheet rather than leave the old one.
        a.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        a.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet != before && sheet.isShowing());
        click(sheet, R.id.action_language);
        AlertDialog languages = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(languages.isShowing());
        assertEquals(2, languages.getListView().getCount());
    }

    @Test
    public void aPageTappedInTheBookmarkListMovesTheReader() {
        // Saved before the reader is built, so it sees the bookmark on page 50 from the start.
        BookmarkUtils.getInstance().saveBookmarks(RuntimeEnvironment.getApplication(),
                Collections.singletonList(new Bookmark(50, 3, "Ali 'Imran")));
        PagerActivity a = Robolectric.buildActivity(PagerActivity.class).setup().get();
        click(tap(a, 1, 1), R.id.action_bookmark);
        IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        BookmarkActivity list = Robolectric.buildActivity(BookmarkActivity.class, r.intent).setup().get();
        shadowOf((ListView) list.findViewById(android.R.id.list)).performItemClick(0);
        // The bookmark list's result is handed back with the original request intent, as the
        // system would do.
        shadowOf(a).receiveResult(r.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals(QuranInfo.getPosFromPage(50), ((QuranViewPager) a.findViewById(R.id.quran_pager)).getCurrentItem());
        // Moving by result also stores page 50 as the last page and shows the mark, since page 50
        // is bookmarked.
        assertEquals(50, QuranSettings.getInstance(a).getLastPage());
        assertEquals(View.VISIBLE, a.findViewById(R.id.page_mark).getVisibility());
    }
}
