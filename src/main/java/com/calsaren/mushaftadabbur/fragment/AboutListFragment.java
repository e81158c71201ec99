/*
 * Lists the about page titles and reports taps to the hosting activity, which must implement
 * OnPageSelectedListener or attaching fails. The dual_pane resource, read in onCreate, decides
 * whether the list keeps one row checked. The adapter is set in onActivityCreated, after
 * onCreateView has found the list view. Each click passes its zero-based row position to the
 * listener.
 */
package com.calsaren.mushaftadabbur.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calsaren.mushaftadabbur.R;

public class AboutListFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Set in onAttach from the host context and cleared in onDetach.
     */
    private OnPageSelectedListener mListener;
    private ListView mListView;
    /**
     * Read from a boolean resource in onCreate, before onCreateView uses it, so its value can
     * differ by device configuration.
     */
    private boolean mDualPane;


    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDualPane = getResources().getBoolean(R.bool.dual_pane);
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                      Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_about_list,
                container, false);
        mListView = rootView.findViewById(android.R.id.list);
        if (mDualPane) {
            // Single choice mode keeps the tapped row checked. When dual_pane is false, rows are
            // never checked.
            mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }
        mListView.setOnItemClickListener(this);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ArrayAdapter<String> listAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.about_list_item, getResources().getStringArray(R.array.about_page_titles));
        mListView.setAdapter(listAdapter);
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Checking here makes a host without the interface fail when it attaches, not on the first
        // click.
        if (context instanceof OnPageSelectedListener) {
            mListener = (OnPageSelectedListener) context;
        } else {
            throw new ClassCastException(context.toString()
                    + " must implement AboutListFragment.OnPageSelectedListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment no longer holds the activity once detached.
        mListener = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is the zero-based row index, so tapping the first title sends 0.
        mListener.onPageSelected(position);
    }

    /**
     * Activities containing this fragment must implement this interface
     * to receive events from this fragment.
     */
    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }
}
