/*
 * FrameLayout that pads its children in proportion to its own width on every layout pass: 5.2% on
 * the left and right, and 1.5% on the top and bottom.
 */
package com.calsaren.mushaftadabbur.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class QuranPageWrapper extends FrameLayout {
    public QuranPageWrapper(Context context) {
        super(context);
    }

    public QuranPageWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuranPageWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int padding = (int) (getWidth() * 0.052f);
        int topPadding = (int) (getWidth() * 0.015f);
        // Padding is set before super.onLayout so the children are placed inside the new insets;
        // width 1000 gives 52 px at the sides and 15 px at the top and bottom.
        setPadding(padding, topPadding, padding, topPadding);

        super.onLayout(changed, l, t, r, b);
    }
}
