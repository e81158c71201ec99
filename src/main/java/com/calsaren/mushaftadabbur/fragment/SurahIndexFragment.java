/*
 * Shows the surah list, loaded from QuranDB by a background task while a progress bar stands in
 * for the list. A tap sends a result to whichever index activity hosts the fragment: IndexActivity
 * gets the surah's first page, and IndexSurahActivity gets the one-based surah number. The row
 * order must match QuranInfo.SURAH_PAGE_START, because the tapped position indexes that array
 * directly.
 */
package com.calsaren.mushaftadabbur.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.calsaren.mushaftadabbur.IndexActivity;
import com.calsaren.mushaftadabbur.IndexSurahActivity;
import com.calsaren.mushaftadabbur.R;
import com.calsaren.mushaftadabbur.data.QuranDB;
import com.calsaren.mushaftadabbur.data.QuranInfo;
import com.calsaren.mushaftadabbur.helper.SurahListAdapter;
import com.calsaren.mushaftadabbur.model.Surah;

import java.util.List;

public class SurahIndexFragment extends Fragment implements AdapterView.OnItemClickListener {

    private View mProgressView;
    private ListView mListView;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.fragment_index_surah, container, false);
        mProgressView = rootView.findViewById(R.id.progress_bar);
        mListView = rootView.findViewById(android.R.id.list);
        mListView.setOnItemClickListener(this);

        // populate surah list
        new SurahIndexTask().execute();

        return rootView;
    }

    /**
     * Runs on the main thread from onPostExecute, after the query has returned.
     */
    private void setupViews(List<Surah> surahList) {
        SurahListAdapter adapter = new SurahListAdapter(getActivity(), surahList);
        mListView.setAdapter(adapter);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the first surah, so SURAH_PAGE_START[0] gives its start page.
        int page = QuranInfo.SURAH_PAGE_START[position];
        // Hosts of any other type receive nothing.
        if(getActivity() instanceof IndexActivity)
            ((IndexActivity) getActivity()).sendResult(page);
        else if(getActivity() instanceof IndexSurahActivity)
            ((IndexSurahActivity) getActivity()).sendResult(position + 1);
    }

    private void beforeLoading() {
        mListView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.VISIBLE);
    }

    private void afterLoading() {
        mListView.setVisibility(View.VISIBLE);
        mProgressView.setVisibility(View.GONE);
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and change the views; only the
     * database query runs in doInBackground.
     */
    private class SurahIndexTask extends AsyncTask<Void, Void, List<Surah>> {

        @Override
        protected void onPreExecute() {
            beforeLoading();
        }

        @Override
        protected List<Surah> doInBackground(Void... params) {
            return QuranDB.getInstance(getActivity()).getSurahList();
        }

        @Override
        protected void onPostExecute(List<Surah> surahList) {
            afterLoading();
            setupViews(surahList);
        }

    }
}
