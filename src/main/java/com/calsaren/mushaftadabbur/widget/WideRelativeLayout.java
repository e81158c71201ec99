/*
 * RelativeLayout whose height follows its width at a 16:9 ratio, written both into its layout
 * params and into the height spec passed on to RelativeLayout.
 */
package com.calsaren.mushaftadabbur.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class WideRelativeLayout extends RelativeLayout {
    public WideRelativeLayout(Context context) {
        super(context);
    }

    public WideRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WideRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.5625); // 16:9 ratio
        getLayoutParams().height = height;
        // For example, width 1280 gives 720; AT_MOST lets the content measure shorter than that
        // cap.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
    }
}
