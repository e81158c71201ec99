/*
 * Builds the juz index list. For each juz it works out the first and last page from the QuranInfo
 * start pages, wraps them in JuzListItem rows and shows them in an ExpandingListView. A tapped
 * page number is sent to the hosting IndexActivity. Each expand or collapse refreshes the adapter
 * so the rows redraw.
 */
package com.calsaren.mushaftadabbur.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.calsaren.mushaftadabbur.IndexActivity;
import com.calsaren.mushaftadabbur.R;
import com.calsaren.mushaftadabbur.data.Constants;
import com.calsaren.mushaftadabbur.data.QuranInfo;
import com.calsaren.mushaftadabbur.helper.JuzListAdapter;
import com.calsaren.mushaftadabbur.helper.JuzListItem;
import com.calsaren.mushaftadabbur.widget.ExpandingListView;

import java.util.ArrayList;
import java.util.List;

public class JuzIndexFragment extends Fragment
        implements JuzListAdapter.OnPageNumberClickedListener, ExpandingListView.OnExpandedOrCollapsedListener {

    private ExpandingListView mListView;
    private JuzListAdapter mListAdapter;
    private List<JuzListItem> mItems;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.fragment_index_juz, container, false);
        mListView = rootView.findViewById(android.R.id.list);
        mListView.setOnExpandedOrCollapsedListener(this);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Converts 56dp to pixels for the screen density; at a density of 2.0 that is 112 px. Each
        // item gets this value as its header height.
        int headerHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                getResources().getDisplayMetrics()));

        mItems = new ArrayList<>();
        int pageStart;
        int pageEnd;

        for (int i = 0; i < Constants.JUZ_COUNT; i++) {
            pageStart = QuranInfo.JUZ_PAGE_START[i];

            // Every juz but the last ends one page before the next one starts. For example, if the
            // next juz starts at page 22, this one ends at page 21.
            if (i < Constants.JUZ_COUNT - 1)
                pageEnd = QuranInfo.JUZ_PAGE_START[i + 1] - 1;
            else {
                // last page of the mushaf
                pageEnd = Constants.PAGES_LAST;
            }

            // Juz numbers are one-based, so loop index 0 becomes juz 1.
            mItems.add(new JuzListItem(headerHeight, i + 1, pageStart, pageEnd));
        }

        mListAdapter = new JuzListAdapter(getActivity(), mItems);
        mListAdapter.setOnPageNumberClickedListener(this);
        mListView.setAdapter(mListAdapter);
    }

    /**
     * The host must be an IndexActivity, because the cast assumes it.
     */
    @Override
    public void onPageNumberClicked(int pageNumber) {
        ((IndexActivity) getActivity()).sendResult(pageNumber);
    }

    @Override
    public void onExpandedOrCollapsed(boolean isExpanded, View expandedOrCollapsedView, int position) {
        // Notifying the adapter redraws the rows after the list changes an item's expanded state;
        // the arguments are not used.
        mListAdapter.notifyDataSetChanged();
    }
}
