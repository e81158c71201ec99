/*
 * Robolectric tests of the help screen's two-slide pager and its buttons. When started plainly,
 * skip shows, and next leads to the last slide, where done replaces next and closes the activity.
 * When started with show_skip false, skip stays invisible, even after paging back.
 */
package com.calsaren.mushaftadabbur;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void aloneShowsSkipNextGoesToSlideTwoWhereDoneCloses() {
        HelpActivity a = Robolectric.buildActivity(HelpActivity.class).setup().get();
        View skip = a.findViewById(R.id.button_skip), next = a.findViewById(R.id.button_next),
                done = a.findViewById(R.id.button_done);
        // There is one dot per slide, so the pager has two slides.
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.dots_layout)).getChildCount());
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals(View.GONE, done.getVisibility());

        next.performClick();
        ViewPager pager = a.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, next.getVisibility());
        assertEquals(View.VISIBLE, done.getVisibility());
        // Some fragment held by the activity must show the title "PENANDA HALAMAN". The check
        // reads every fragment's view, so each fragment needs a help_title view.
        assertTrue(a.getSupportFragmentManager().getFragments().stream().anyMatch(f ->
                "PENANDA HALAMAN".equals(((TextView) f.getView().findViewById(R.id.help_title)).getText().toString())));
        done.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void fromMenuSkipStaysHidden() {
        HelpActivity a = Robolectric.buildActivity(HelpActivity.class,
                new Intent().putExtra("show_skip", false)).setup().get();
        View skip = a.findViewById(R.id.button_skip);
        assertEquals(View.INVISIBLE, skip.getVisibility());
        a.findViewById(R.id.button_next).performClick();
        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(0);
        // Paging back to the first slide brings next back but leaves skip INVISIBLE rather than
        // GONE, so it still takes up its space in the layout.
        assertEquals(View.VISIBLE, a.findViewById(R.id.button_next).getVisibility());
        assertEquals(View.INVISIBLE, skip.getVisibility());
    }
}
