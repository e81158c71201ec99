package com.calsaren.mushaftadabbur.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.calsaren.mushaftadabbur.helper.JuzListItem;

/**
 * A list of JuzListItems where a tap on a row expands or collapses it. The listener is told after
 * each change, so the adapter can redraw the rows.
 */
public class ExpandingListView extends ListView {

    public interface OnExpandedOrCollapsedListener {
        void onExpandedOrCollapsed(boolean isExpanded, View view, int position);
    }

    private OnExpandedOrCollapsedListener mListener;

    public ExpandingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnExpandedOrCollapsedListener(OnExpandedOrCollapsedListener listener) {
        mListener = listener;
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        // The toggle happens here rather than in an OnItemClickListener, which stays free for
        // the caller.
        boolean handled = false;
        Object item = getItemAtPosition(position);

        if (item instanceof JuzListItem) {
            JuzListItem juzItem = (JuzListItem) item;
            juzItem.setExpanded(!juzItem.isExpanded());

            if (mListener != null) {
                mListener.onExpandedOrCollapsed(juzItem.isExpanded(), view, position);
            }
            handled = true;
        }

        return super.performItemClick(view, position, id) || handled;
    }
}
