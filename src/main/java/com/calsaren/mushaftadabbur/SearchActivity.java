/*
 * Searches either ayah translations or tadabbur texts, the kind picked with a spinner, and lists
 * the matches with a count header. Each search runs in a SearchTask: beforeLoading hides the list
 * and empty view and shows the progress bar, QuranDB is queried in the background, then
 * afterLoading and populateListView show the results or the empty view. One item list and one
 * adapter are created on the first results and refreshed in place afterwards. Picking another mode
 * reruns the current query, and tapping a match opens SearchResultActivity with the item as JSON.
 */
package com.calsaren.mushaftadabbur;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.google.gson.Gson;
import com.calsaren.mushaftadabbur.data.QuranDB;
import com.calsaren.mushaftadabbur.helper.SearchAdapter;
import com.calsaren.mushaftadabbur.model.Ayat;
import com.calsaren.mushaftadabbur.model.Tadabbur;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements SearchView.OnQueryTextListener,
        AdapterView.OnItemClickListener {

    private SearchView mSearchView;
    private ListView mListView;
    private SearchAdapter mAdapter;
    /**
     * Raw list holding Ayat or Tadabbur items, whichever the last search returned. The adapter
     * holds this same instance, so later searches refill it in place.
     */
    private ArrayList mItems;
    private View mEmptyView;
    private TextView mTotalView;
    private ProgressBar mProgressView;
    /**
     * The spinner position is stored here as is and compared with SearchAdapter's MODE_TRANSLATION
     * and MODE_TADABBUR.
     */
    private int mMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        getSupportActionBar().setTitle("");

        // Translation mode is used until the spinner reports a selection.
        mMode = SearchAdapter.MODE_TRANSLATION;

        mListView = findViewById(android.R.id.list);

        mEmptyView = findViewById(android.R.id.empty);

        mProgressView = findViewById(R.id.progress_bar);

        mSearchView = findViewById(R.id.search_view);
        mSearchView.setIconifiedByDefault(false);

        mSearchView.setOnQueryTextListener(this);

        mListView.setOnItemClickListener(this);

        Spinner spinner = findViewById(R.id.search_mode);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.search_modes, R.layout.toolbar_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mMode = position;
                if (mSearchView != null) {
                    String query = mSearchView.getQuery().toString();
                    // An empty query starts no search, so a mode change before anything was
                    // submitted only sets mMode.
                    if (!query.isEmpty()) {
                        new SearchTask(query).execute();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A caller can preselect the mode, as TadabburActivity does with MODE_TADABBUR; the
            // spinner's listener then sets mMode.
            spinner.setSelection(extras.getInt("mode", 0));
        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves typing to the SearchView; a search starts only on submit.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        hideKeyboard();

        new SearchTask(query).execute();

        return true;
    }

    private void populateListView(List results, int mode) {
        if (results != null && results.size() > 0) {
            if (mItems == null) {
                // The first non-empty results are copied into a new list. Later results clear and
                // refill it, so the adapter keeps seeing the same list.
                mItems = new ArrayList(results);

            } else {
                mItems.clear();
                mItems.addAll(results);
            }

            if (mTotalView == null) {
                // The header is created once and added as not selectable, which shifts every
                // result one position down in the ListView.
                mTotalView = (TextView) getLayoutInflater().inflate(R.layout.textview, mListView, false);
                mListView.addHeaderView(mTotalView, null, false);
            }

            // The count text depends on the mode of these results: 12 tadabbur matches use
            // found_n_pages with 12, and 12 translation matches use found_n_ayahs.
            mTotalView.setText(getString(mode == SearchAdapter.MODE_TADABBUR
                            ? R.string.found_n_pages
                            : R.string.found_n_ayahs,
                    mItems.size()));

            if (mAdapter == null) {
                mAdapter = new SearchAdapter(this, mItems, mode);
                mListView.setAdapter(mAdapter);
            } else {
                // The existing adapter is switched to the results' mode before being told the data
                // changed.
                mAdapter.setMode(mode);
                mAdapter.notifyDataSetChanged();
            }

        } else {
            // On null or no results the list is hidden and the empty view shown; mItems keeps the
            // previous results.
            mListView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    private void beforeLoading() {
        mListView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.VISIBLE);
    }

    private void afterLoading() {
        mProgressView.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        // Posted so the jump to the top runs after the list has taken the new data.
        mListView.post(new Runnable() {
            @Override
            public void run() {
                mListView.setSelection(0);
            }
        });
    }

    private void hideKeyboard() {
        // Only clears focus from the window's decor view.
        getWindow().getDecorView().clearFocus();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list shows the results in the adapter's mode, which the spinner may have left since.
        int mode = mAdapter.getMode();
        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("mode", mode);

        if (mode == SearchAdapter.MODE_TRANSLATION) {
            // getItemAtPosition accounts for the header, so the position from the click maps to
            // the right result.
            Ayat ayat = (Ayat) mListView.getItemAtPosition(position);
            intent.putExtra("content", new Gson().toJson(ayat));
        }
        else if (mode == SearchAdapter.MODE_TADABBUR) {
            Tadabbur tadabbur = (Tadabbur) mListView.getItemAtPosition(position);
            intent.putExtra("content", new Gson().toJson(tadabbur));
        }

        startActivity(intent);
    }

    /**
     * mMode is read when the task is created, so its results are shown in the mode they were
     * searched in.
     */
    private class SearchTask extends AsyncTask<Void, Void, List> {

        String query;
        int mode = mMode;

        public SearchTask(String query) {
            this.query = query;
        }

        @Override
        protected void onPreExecute() {
            beforeLoading();
        }

        @Override
        protected List doInBackground(Void... params) {
            // Any mode other than translation searches tadabbur.
            return mode == SearchAdapter.MODE_TRANSLATION
                    ? QuranDB.getInstance(SearchActivity.this).searchTranslation(query)
                    : QuranDB.getInstance(SearchActivity.this).searchTadabbur(query);
        }

        @Override
        protected void onPostExecute(List results) {
            // The list is made visible first, so an empty result can hide it again.
            afterLoading();
            populateListView(results, mode);
        }
    }
}
