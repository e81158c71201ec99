package com.calsaren.mushaftadabbur.fragment;

import android.content.Context;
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calsaren.mushaftadabbur.App;
import com.calsaren.mushaftadabbur.R;
import com.calsaren.mushaftadabbur.data.Constants;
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

    public static final int MODE_AYAHS = 0;
    public static final int MODE_WORDS = 1;

    private ListView mListView;
    private View mEmptyView;
    private View mProgressView;

    private AyahAdapter mAdapter;
    private TranslationTask mTask;

    private int mMode = MODE_AYAHS;
    private int mPage = Constants.NO_PAGE_SAVED;
    // an ayah asked for by gotoAyah while the page was still loading
    private int mPendingAyah = -1;


    public static TranslationFragment newInstance(int mode, int page) {
        TranslationFragment fragment = new TranslationFragment();

        Bundle args = new Bundle();
        args.putInt("mode", mode);
        args.putInt("page", page);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mMode = args.getInt("mode", MODE_AYAHS);
            mPage = args.getInt("page", Constants.NO_PAGE_SAVED);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.fragment_translation, container, false);
        mListView = (ListView) rootView.findViewById(android.R.id.list);
        mEmptyView = rootView.findViewById(android.R.id.empty);
        mProgressView = rootView.findViewById(R.id.progress_bar);

        mAdapter = new AyahAdapter(inflater);
        mListView.setAdapter(mAdapter);

        loadPage();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (mTask != null) {
            mTask.cancel(false);
            mTask = null;
        }
        mListView = null;
        mEmptyView = null;
        mProgressView = null;
        mAdapter = null;

        super.onDestroyView();
    }

    // shows another page; without a view yet, the page is loaded when the view is created
    public void changePage(int page) {
        mPage = page;
        mPendingAyah = -1;

        // kept in the arguments, so a recreated fragment comes back on this page
        Bundle args = getArguments();
        if (args != null) {
            args.putInt("page", page);
        }

        if (mListView != null) {
            loadPage();
        }
    }

    // scrolls to the row of the ayah at index (0 is the first ayah of the page)
    public void gotoAyah(int index) {
        if (index < 0) {
            return;
        }

        if (mListView == null || mTask != null) {
            mPendingAyah = index;
            return;
        }

        if (mAdapter.getCount() > 0) {
            mListView.setSelection(Math.min(index, mAdapter.getCount() - 1));
        }
    }

    private void loadPage() {
        if (mTask != null) {
            mTask.cancel(false);
        }

        mTask = new TranslationTask(getActivity().getApplicationContext(), mPage, mMode == MODE_WORDS);
        mTask.execute();
    }

    private void beforeLoading() {
        mListView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.VISIBLE);
    }

    private void afterLoading(List<Ayat> ayahs) {
        boolean empty = ayahs == null || ayahs.isEmpty();

        mAdapter.setAyahs(ayahs);
        mListView.setVisibility(empty ? View.GONE : View.VISIBLE);
        mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        mProgressView.setVisibility(View.GONE);

        mListView.setSelection(0);
        if (mPendingAyah >= 0) {
            int index = mPendingAyah;
            mPendingAyah = -1;
            gotoAyah(index);
        }
    }

    private class TranslationTask extends AsyncTask<Void, Void, List<Ayat>> {

        private final Context mContext;
        private final int mTaskPage;
        private final boolean mLoadWords;

        TranslationTask(Context context, int page, boolean loadWords) {
            mContext = context;
            mTaskPage = page;
            mLoadWords = loadWords;
        }

        @Override
        protected void onPreExecute() {
            beforeLoading();
        }

        @Override
        protected List<Ayat> doInBackground(Void... params) {
            // The database query runs off the main thread.
            return QuranDB.getInstance(mContext).getAyahListOnPage(mTaskPage, mLoadWords);
        }

        @Override
        protected void onPostExecute(List<Ayat> ayahs) {
            // a task replaced by a newer one, or outliving the view, shows nothing
            if (mTask != this) {
                return;
            }
            mTask = null;

            afterLoading(ayahs);
        }

    }

    /**
     * One row per ayah. In MODE_WORDS the row holds a line per word instead of the whole text.
     */
    private class AyahAdapter extends BaseAdapter {

        private final LayoutInflater mInflater;
        private List<Ayat> mAyahs = new ArrayList<>();

        AyahAdapter(LayoutInflater inflater) {
            mInflater = inflater;
        }

        void setAyahs(List<Ayat> ayahs) {
            mAyahs = ayahs == null ? new ArrayList<>() : ayahs;
            notifyDataSetChanged();
        }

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

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            ViewHolder holder;

            if (v == null) {
                v = mInflater.inflate(R.layout.translation_ayah_item, parent, false);
                holder = new ViewHolder();
                holder.header = (TextView) v.findViewById(R.id.ayah_header);
                holder.arabic = (TextView) v.findViewById(R.id.ayah_arabic);
                holder.translation = (TextView) v.findViewById(R.id.ayah_translation);
                holder.words = (LinearLayout) v.findViewById(R.id.ayah_words);
                holder.arabic.setTypeface(App.Fonts.AMIRI);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            Ayat ayah = getItem(position);
            holder.header.setText(ayah.surahName + " : " + ayah.noAyat);

            if (mMode == MODE_WORDS) {
                holder.arabic.setVisibility(View.GONE);
                holder.translation.setVisibility(View.GONE);
                holder.words.setVisibility(View.VISIBLE);
                bindWords(holder.words, ayah.words);
            } else {
                holder.arabic.setVisibility(View.VISIBLE);
                holder.translation.setVisibility(View.VISIBLE);
                holder.words.setVisibility(View.GONE);
                holder.arabic.setText(ayah.text);
                holder.translation.setText(ayah.translation);
            }

            return v;
        }

        // one line per word, reusing the lines a recycled row already has
        private void bindWords(LinearLayout container, List<Word> words) {
            int count = words == null ? 0 : words.size();

            for (int i = 0; i < count; i++) {
                View line;
                if (i < container.getChildCount()) {
                    line = container.getChildAt(i);
                } else {
                    line = mInflater.inflate(R.layout.translation_word_item, container, false);
                    ((TextView) line.findViewById(R.id.word_arabic)).setTypeface(App.Fonts.AMIRI);
                    container.addView(line);
                }

                Word word = words.get(i);
                ((TextView) line.findViewById(R.id.word_arabic)).setText(word.text);
                ((TextView) line.findViewById(R.id.word_meaning)).setText(word.translation);
            }

            if (container.getChildCount() > count) {
                container.removeViews(count, container.getChildCount() - count);
            }
        }

        class ViewHolder {
            TextView header;
            TextView arabic;
            TextView translation;
            LinearLayout words;
        }
    }
}
