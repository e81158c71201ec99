/*
 * ViewPager that also drives the window's system UI, dimming and hiding the status bar after a
 * delay and showing it again when the system clears low-profile mode. Every show or hide goes
 * through setNavVisibility, which always keeps the layout-stable and fullscreen-layout flags set.
 * mNavHider is posted on the view's Handler with HIDE_DELAY, and hideNav, hideNavDelayed and
 * cancelHide remove it or schedule it again.
 */
package com.calsaren.mushaftadabbur.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.calsaren.mushaftadabbur.R;
import com.calsaren.mushaftadabbur.util.Utils;

public class QuranViewPager extends ViewPager {

    /**
     * Milliseconds, as passed to postDelayed.
     */
    private final int HIDE_DELAY = 2000;

    int mBaseSystemUiVisibility = SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

    boolean mNavVisible;

    Runnable mNavHider = () -> setNavVisibility(false);

    int mLastSystemUiVis;

    public QuranViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {
            setOnSystemUiVisibilityChangeListener(visibility -> {
                // XOR keeps only the flags that changed; the bars are shown again only when
                // low-profile has just been turned off.
                int diff = mLastSystemUiVis ^ visibility;
                mLastSystemUiVis = visibility;
                if ((diff & SYSTEM_UI_FLAG_LOW_PROFILE) != 0
                        && (visibility & SYSTEM_UI_FLAG_LOW_PROFILE) == 0) {
                    setNavVisibility(true);
                }
            });
        }
    }

    public void init() {
        setPageMargin(Utils.convertDp2Px(getContext(), 4));
        setPageMarginDrawable(R.color.body_text_1);
        setNavVisibility(true);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        setNavVisibility(true);
        // Each change in window visibility shows the bars, then schedules them to hide again after
        // HIDE_DELAY.
        getHandler().postDelayed(mNavHider, HIDE_DELAY);
    }

    public boolean hideNav() {
        getHandler().removeCallbacks(mNavHider);

        // Returns true only when this call actually hid the bars; false means low-profile was
        // already on.
        if ((getSystemUiVisibility() & SYSTEM_UI_FLAG_LOW_PROFILE) == 0) {
            setNavVisibility(false);
            return true;
        }

        return false;
    }

    public void hideNavDelayed() {
        getHandler().removeCallbacks(mNavHider);
        getHandler().postDelayed(mNavHider, HIDE_DELAY);
    }

    public void cancelHide() {
        getHandler().removeCallbacks(mNavHider);
    }

    void setNavVisibility(boolean visible) {
        // Hiding adds low-profile and fullscreen on top of the base flags, while showing uses the
        // base flags alone.
        int newVis = mBaseSystemUiVisibility;
        if (!visible) {
            newVis |= SYSTEM_UI_FLAG_LOW_PROFILE | SYSTEM_UI_FLAG_FULLSCREEN;
        }
        final boolean unchanged = newVis == getSystemUiVisibility();

        // Unschedule any pending event to hide navigation if the
        // visibility stays the same, or making the UI visible.
        if (unchanged || visible) {
            Handler h = getHandler();
            if (h != null) {
                h.removeCallbacks(mNavHider);
            }
        }

        // Set the new desired visibility.
        setSystemUiVisibility(newVis);
    }
}
