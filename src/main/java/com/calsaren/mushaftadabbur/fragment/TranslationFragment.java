/*
 * Shows the ayat of one page in a list, either each ayah's Arabic text with its translation or, in
 * word mode, each ayah as lines of word and meaning. newInstance stores mode and page in the
 * arguments, and onCreate reads them back. onCreateView builds the list and starts a
 * TranslationTask. Each task shows the progress view, loads the page's ayat from QuranDB on a
 * worker thread and hands them to afterLoading, which swaps the adapter's data and shows either
 * the list or the empty view. changePage takes the same path for another page, and the adapter
 * reads mAyahs and mMode directly.
 */
package com.calsaren.mushaftadabbur.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.calsaren.mushaftadabbur.App;
import com.calsaren.mushaftadabbur.R;
import com.calsaren.mushaftadabbur.data.QuranDB;
import com.calsaren.mushaftadabbur.model.Ayat;
import com.calsaren.mushaftadabbur.model.Word;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the ayat of one page, either each ayah with its translation (MODE_AYAHS) or each ayah
 * word by word with the meaning of every word (MODE_WORDS).
 */
public class TranslationFragment extends Fragment {

    /**
     * Values for the mode argument. The code only ever tests for MODE_WORDS, so any other value
     * behaves as MODE_AYAHS.
     */
    public static final int MODE_AYAHS = 0;
    public static final int MODE_WORDS = 1;

    private ListView mListView;
    private View mEmptyView;
    private View mProgressView;

    /**
     * The data the adapter reads. It stays empty until the first load ends, and afterLoading
     * replaces it whole rather than editing it.
     */
    private List<Ayat> mAyahs = new ArrayList<>();
    private AyahAdapter mAdapter = new AyahAdapter();

    private int mMode;
    private int mPage;


    /**
     * Mode and page go into the argument Bundle rather than into fields so that they survive the
     * fragment being recreated; onCreate reads them back under the same keys.
     */
    public static TranslationFragment newInstance(int mode, int page) {
        TranslationFragment fragment = new TranslationFragment();

        Bundle args = new Bundle();
        args.putInt("mode", mode);
        args.putInt("page", page);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments both fields stay 0, which is MODE_AYAHS and page 0.
        if (getArguments() != null) {
            mMode = getArguments().getInt("mode");
            mPage = getArguments().getInt("page");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.fragment_translation, container, false);
        mListView = rootView.findViewById(android.R.id.list);
        mEmptyView = rootView.findViewById(android.R.id.empty);
        mProgressView = rootView.findViewById(R.id.progress_bar);
        mListView.setAdapter(mAdapter);

        // Loading starts only once the views exist, because beforeLoading and afterLoading change
        // their visibility.
        new TranslationTask().execute();

        return rootView;
    }

    /**
     * Reloads the list for another page in the current mode. onCreateView must have run first,
     * since the task touches the views.
     */
    public void changePage(int page) {
        mPage = page;
        new TranslationTask().execute();
    }

    // scrolls to the row of the ayah at index (0 is the first ayah of the page)
    public void gotoAyah(int index) {
        mListView.setSelection(index);
    }

    /**
     * Runs on the main thread before the query, so only the progress view shows while the data
     * loads.
     */
    private void beforeLoading() {
        mListView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.VISIBLE);
    }

    private void afterLoading(List<Ayat> ayahs) {
        // a page without data gives null or an empty list, and shows the empty view
        mAyahs = ayahs == null ? new ArrayList<>() : ayahs;
        mAdapter.notifyDataSetChanged();

        // For example, a page with no ayat leaves the list GONE and the empty view VISIBLE; the
        // progress view hides in either case.
        mListView.setVisibility(mAyahs.isEmpty() ? View.GONE : View.VISIBLE);
        mEmptyView.setVisibility(mAyahs.isEmpty() ? View.VISIBLE : View.GONE);
        mProgressView.setVisibility(View.GONE);
        // Scrolls back to the top, so a newly loaded page does not keep the previous page's scroll
        // position.
        mListView.setSelection(0);
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker thread.
     * Each load creates a new task because an AsyncTask can be executed only once.
     */
    private class TranslationTask extends AsyncTask<Void, Void, List<Ayat>> {

        @Override
        protected void onPreExecute() {
            beforeLoading();
        }

        /**
         * The flag is true only in MODE_WORDS, the one mode whose rows read ayah.words.
         */
        @Override
        protected List<Ayat> doInBackground(Void... params) {
            // The database query runs off the main thread.
            return QuranDB.getInstance(getActivity()).getAyahListOnPage(mPage, mMode == MODE_WORDS);
        }

        @Override
        protected void onPostExecute(List<Ayat> ayahs) {
            afterLoading(ayahs);
        }
    }

    /**
     * One row per ayah. In MODE_WORDS the row holds a line per word instead of the whole text.
     */
    private class AyahAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mAyahs.size();
        }

        @Override
        public Ayat getItem(int position) {
            return mAyahs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A recycled row may come from either mode and from any ayah. The method therefore resets
         * every text and visibility and clears the word lines before filling the row again.
         */
        @Override
        public View getView(int position, View v, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (v == null) {
                v = inflater.inflate(R.layout.translation_ayah_item, parent, false);
            }

            Ayat ayah = getItem(position);
            TextView arabic = v.findViewById(R.id.ayah_arabic);
            TextView translation = v.findViewById(R.id.ayah_translation);
            LinearLayout words = v.findViewById(R.id.ayah_words);

            ((TextView) v.findViewById(R.id.ayah_header)).setText(ayah.surahName + " : " + ayah.noAyat);
            arabic.setTypeface(App.Fonts.AMIRI);
            arabic.setText(ayah.text);
            translation.setText(ayah.translation);

            // Word mode hides the whole-ayah text and translation and shows only the word lines,
            // and the other mode does the reverse. The header shows in both modes as "surahName :
            // noAyat", for example "Al-Fatihah : 1".
            arabic.setVisibility(mMode == MODE_WORDS ? View.GONE : View.VISIBLE);
            translation.setVisibility(mMode == MODE_WORDS ? View.GONE : View.VISIBLE);
            words.setVisibility(mMode == MODE_WORDS ? View.VISIBLE : View.GONE);

            // Cleared on every bind, since a recycled row still holds the word lines of the ayah
            // it showed before.
            words.removeAllViews();
            if (mMode == MODE_WORDS) {
                for (Word word : ayah.words) {
                    // Passing words as the parent gives the line the right layout params, and
                    // attachToRoot false leaves the adding to addView below.
                    View line = inflater.inflate(R.layout.translation_word_item, words, false);
                    TextView wordArabic = line.findViewById(R.id.word_arabic);
                    wordArabic.setTypeface(App.Fonts.AMIRI);
                    wordArabic.setText(word.text);
                    ((TextView) line.findViewById(R.id.word_meaning)).setText(word.translation);
                    words.addView(line);
                }
            }

            return v;
        }
    }
}
