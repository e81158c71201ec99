package com.calsaren.mushaftadabbur.util;

import android.content.Context;
import android.util.TypedValue;

public class Utils {

    // converts density-independent pixels to pixels for the screen of the given context
    public static int convertDp2Px(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

}
