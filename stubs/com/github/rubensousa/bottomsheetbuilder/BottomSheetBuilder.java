/*
 * Stand-in for the bottom sheet menu library, which no package registry serves: written from the
 * app's calls only. It inflates a menu resource and builds a BottomSheetMenuDialog showing its
 * items.
 */
package com.github.rubensousa.bottomsheetbuilder;

import android.content.Context;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;

public class BottomSheetBuilder {

    static final int MODE_LIST = 0;
    static final int MODE_GRID = 1;

    private final Context mContext;
    private int mMode = MODE_LIST;
    private int mMenuRes;
    private BottomSheetItemClickListener mListener;

    public BottomSheetBuilder(Context context) {
        mContext = context;
    }

    // 1 shows the items in a grid, anything else in a list
    public BottomSheetBuilder setMode(int mode) {
        mMode = mode;
        return this;
    }

    public BottomSheetBuilder setMenu(int menuRes) {
        mMenuRes = menuRes;
        return this;
    }

    public BottomSheetBuilder setItemClickListener(BottomSheetItemClickListener listener) {
        mListener = listener;
        return this;
    }

    public BottomSheetMenuDialog createDialog() {
        MenuBuilder menu = new MenuBuilder(mContext);
        if (mMenuRes != 0) {
            new SupportMenuInflater(mContext).inflate(mMenuRes, menu);
        }

        return new BottomSheetMenuDialog(mContext, menu, mMode == MODE_GRID, mListener);
    }

}
