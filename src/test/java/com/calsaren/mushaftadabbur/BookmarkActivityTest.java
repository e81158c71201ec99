/*
 * Robolectric tests of the bookmark screen. The first test seeds three saved bookmarks and checks
 * the rows, a deletion, the undo through the snackbar and the result returned on a tap. The second
 * starts with nothing saved and expects the empty view. Idling the main looper after each step
 * lets posted UI work finish before the list is inspected.
 */
package com.calsaren.mushaftadabbur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calsaren.mushaftadabbur.model.Bookmark;
import com.calsaren.mushaftadabbur.util.BookmarkUtils;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookmarkActivityTest {

    /**
     * Joins a visible row's surah and page texts, for example "Al-Fatihah Halaman 1". The index
     * counts visible child views, not adapter positions.
     */
    static String row(ListView list, int i) {
        View v = list.getChildAt(i);
        return ((TextView) v.findViewById(R.id.bookmark_surah)).getText() + " "
                + ((TextView) v.findViewById(R.id.bookmark_page)).getText();
    }

    @Test
    public void listsTheBookmarksDeletesWithUndoAndReturnsTheTappedPage() {
        // Page 50 is saved first, and row 0 showing it proves that the list keeps the saved order
        // rather than sorting by page.
        List<Bookmark> saved = Arrays.asList(new Bookmark(50, 3, "Ali 'Imran"),
                new Bookmark(1, 1, "Al-Fatihah"), new Bookmark(2, 2, "Al-Baqarah"));
        BookmarkUtils.getInstance().saveBookmarks(RuntimeEnvironment.getApplication(), saved);
        BookmarkActivity a = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
        ListView list = a.findViewById(android.R.id.list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getChildCount());
        assertEquals("Ali 'Imran Halaman 50", row(list, 0));
        assertEquals(View.GONE, a.findViewById(android.R.id.empty).getVisibility());

        list.getChildAt(1).findViewById(R.id.bookmark_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting row 1 drops the page 1 bookmark from both storage and the list, and the page 2
        // bookmark moves up to row 1.
        assertEquals(Arrays.asList(saved.get(0), saved.get(2)), BookmarkUtils.getInstance().getBookmarks(a));
        assertEquals(2, list.getChildCount());
        assertEquals("Al-Baqarah Halaman 2", row(list, 1));

        a.findViewById(R.id.snackbar_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Undo puts the bookmark back at its old position, so storage equals the original list
        // again.
        assertEquals(saved, BookmarkUtils.getInstance().getBookmarks(a));
        assertEquals("Al-Fatihah Halaman 1", row(list, 1));

        // Tapping position 2, which is page 2, finishes the activity with RESULT_OK and that page
        // in the "page" extra.
        shadowOf(list).performItemClick(2);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(2, shadowOf(a).getResultIntent().getIntExtra("page", 0));
    }

    @Test
    public void showsTheEmptyViewWithNoBookmarks() {
        BookmarkActivity a = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(android.R.id.empty).getVisibility());
        assertEquals(View.GONE, a.findViewById(android.R.id.list).getVisibility());
    }
}
