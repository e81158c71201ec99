/*
 * Stand-in for the bottom sheet menu library, which no package registry serves: written from the
 * app's calls only. A bottom sheet showing each visible menu item's icon and title, built in code;
 * a tap on an item dismisses the sheet and hands the item to the listener.
 */
package com.github.rubensousa.bottomsheetbuilder;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The constructor builds the whole sheet at once from the menu it is given: hidden items are
 * skipped, and the rest go either into a three-column grid of equal-width cells or into a vertical
 * list of 56dp rows. Each row is a LinearLayout that carries its menu item's id, with a 24dp icon
 * and a title of 12sp in the grid or 16sp in the list.
 */
public class BottomSheetMenuDialog extends BottomSheetDialog {

    private static final int GRID_COLUMNS = 3;

    private final BottomSheetItemClickListener mListener;

    BottomSheetMenuDialog(Context context, Menu menu, boolean grid, BottomSheetItemClickListener listener) {
        super(context);
        mListener = listener;

        Context themed = getContext();
        ViewGroup container;

        if (grid) {
            GridLayout gridLayout = new GridLayout(themed);
            gridLayout.setColumnCount(GRID_COLUMNS);
            container = gridLayout;
        } else {
            LinearLayout list = new LinearLayout(themed);
            list.setOrientation(LinearLayout.VERTICAL);
            container = list;
        }
        container.setPadding(0, dp(8), 0, dp(8));

        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }

            View itemView = createItemView(themed, item, grid);

            if (grid) {
                // equal columns: each cell takes a share of the width
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                        GridLayout.spec(GridLayout.UNDEFINED),
                        GridLayout.spec(GridLayout.UNDEFINED, 1f));
                params.width = 0;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                container.addView(itemView, params);
            } else {
                container.addView(itemView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, dp(56)));
            }
        }

        setContentView(container);
    }

    private View createItemView(Context context, final MenuItem item, boolean grid) {
        LinearLayout itemView = new LinearLayout(context);
        // the item's id lets the view be found by the menu id
        itemView.setId(item.getItemId());

        ImageView icon = new ImageView(context);
        icon.setImageDrawable(item.getIcon());

        TextView title = new TextView(context);
        title.setText(item.getTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, grid ? 12 : 16);

        if (grid) {
            itemView.setOrientation(LinearLayout.VERTICAL);
            itemView.setGravity(Gravity.CENTER_HORIZONTAL);
            itemView.setPadding(dp(8), dp(16), dp(8), dp(16));
            itemView.addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));
            title.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.topMargin = dp(8);
            itemView.addView(title, titleParams);
        } else {
            itemView.setOrientation(LinearLayout.HORIZONTAL);
            itemView.setGravity(Gravity.CENTER_VERTICAL);
            itemView.setPadding(dp(16), 0, dp(16), 0);
            itemView.addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.leftMargin = dp(32);
            itemView.addView(title, titleParams);
        }

        itemView.setOnClickListener(v -> {
            dismiss();
            mListener.onBottomSheetItemClick(item);
        });

        return itemView;
    }

    private int dp(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getContext().getResources().getDisplayMetrics()));
    }

}
