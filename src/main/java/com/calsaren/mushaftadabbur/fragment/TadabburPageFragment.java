/*
 * Shows the tadabbur text for one page in a WebView, in the language stored under the "language"
 * preference. TadabburTask queries QuranDB for language 0 and QuranDBEn otherwise, and
 * onPostExecute turns line breaks into HTML. beforeLoading and afterLoading switch between the
 * progress bar, the empty view and the content. Raw text, formatted text, language and page are
 * saved with instance state, and a restore reuses the formatted text unless it is missing or the
 * language changed. While resumed, the fragment reloads when the language preference changes, and
 * the share item sends the raw text as plain text.
 */
package com.calsaren.mushaftadabbur.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calsaren.mushaftadabbur.R;
import com.calsaren.mushaftadabbur.data.QuranDB;
import com.calsaren.mushaftadabbur.data.QuranDBEn;

public class TadabburPageFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    private WebView mContentView;
    private View mProgressView;
    private View mEmptyView;

    /**
     * Page whose text is queried. It is set by newInstance or restored from saved state.
     */
    private int mPage;
    /**
     * 0 selects QuranDB as the source; any other value selects QuranDBEn.
     */
    private int mLanguage;
    /**
     * Text exactly as the query returned it, possibly null. Sharing uses this raw form.
     */
    private String mContentOri;
    /**
     * HTML-formatted copy of the text. It is empty when the query returned null or an empty
     * string, and null only before the first load finishes.
     */
    private String mContent;


    public static TadabburPageFragment newInstance(int page) {
        TadabburPageFragment fragment = new TadabburPageFragment();
        // The page is kept in a plain field rather than in arguments; onSaveInstanceState keeps it
        // for a fragment that the framework recreates.
        fragment.mPage = page;

        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(
                getActivity().getApplicationContext());
        // Registered here and removed in onPause, so a language change is only heard while the
        // fragment is resumed.
        sharedPref.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(
                getActivity().getApplicationContext());
        sharedPref.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Required for onCreateOptionsMenu to run and add the share item.
        setHasOptionsMenu(true);
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                      Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_tadabbur_page, container, false);

        mContentView = rootView.findViewById(R.id.main_content);
        mContentView.getSettings().setDefaultFontSize(14);
        mEmptyView = rootView.findViewById(android.R.id.empty);
        mProgressView = rootView.findViewById(R.id.progress_bar);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(
                getActivity().getApplicationContext());
        // Read before the branch so a restore can compare it with the language the saved text was
        // loaded in.
        mLanguage = sharedPref.getInt("language", 0);

        if(savedInstanceState == null) {
            new TadabburTask().execute();
        } else {
            // Restored before any task runs, since the task queries by mPage.
            mPage = savedInstanceState.getInt("page");
            mContentOri = savedInstanceState.getString("content_ori");
            mContent = savedInstanceState.getString("content");

            // Reloads when no formatted text was saved or the current language differs from the
            // saved one. Otherwise the saved text is shown without a query.
            if(mContent == null || mLanguage != savedInstanceState.getInt("language"))
                new TadabburTask().execute();
            else
                afterLoading();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Null strings are not written, so a fragment saved before its first load finished reads
        // null on restore and reloads.
        if (mContentOri != null) outState.putString("content_ori", mContentOri);
        if (mContent != null) outState.putString("content", mContent);
        outState.putInt("language", mLanguage);
        outState.putInt("page", mPage);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_search_result, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_share) {
            // Share needs loaded content. The raw text is turned from HTML into plain text, its
            // line breaks kept as <br>. Before loading it falls through to super.
            if(mContentOri != null) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // For example, "a\nb" becomes "a<br>b", which Html.fromHtml turns back into two
                // lines. This way line breaks survive the HTML-to-text step.
                intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(mContentOri.replace("\n", "<br>")).toString());
                startActivity(intent);

                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }


    private void loadContent() {
        // Does nothing when the view is gone or no text has loaded yet.
        if(mContent != null && mContentView != null) {
            // The inline style removes the page margins, pads the body by 16px, and sets justified
            // text with a 1.5em line height.
            String content = "<style>" +
                    "html { margin: 0; padding: 0; }" +
                    "body { padding: 16px; margin: 0; " +
                    "line-height: 1.5em; text-align: justify; }" +
                    "</style>" + mContent;
            // The charset in the MIME type tells the WebView to read the text as UTF-8.
            mContentView.loadData(content, "text/html; charset=UTF-8", null);
        }
    }

    private void beforeLoading() {
        mContentView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.VISIBLE);
    }

    private void afterLoading() {
        // mContent is non-null here, because onPostExecute and the restore check both ensure it.
        // Empty text shows the empty view instead of the WebView.
        mContentView.setVisibility(mContent.isEmpty() ? View.GONE : View.VISIBLE);
        mEmptyView.setVisibility(mContent.isEmpty() ? View.VISIBLE : View.GONE);
        mProgressView.setVisibility(View.GONE);

        if(!mContent.isEmpty())
            loadContent();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPref, String key) {
        // Other preference keys are ignored. A language change reloads the text for the same page.
        if ("language".equals(key)) {
            mLanguage = sharedPref.getInt(key, 0);
            new TadabburTask().execute();
        }
    }

    private class TadabburTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            beforeLoading();
        }

        @Override
        protected String doInBackground(Void... params) {
            String content;
            // Reads mLanguage and mPage from the fragment while on the background thread.
            if(mLanguage == 0)
                content = QuranDB.getInstance(getActivity()).getTadabbur(mPage);
            else // English
                content = QuranDBEn.getInstance(getActivity()).getTadabbur(mPage);

            return content;
        }

        @Override
        protected void onPostExecute(String content) {
            mContentOri = content;
            // A null result becomes "", so afterLoading can call isEmpty and show the empty view.
            mContent = content == null ? "" : content;

            if(!mContent.isEmpty()) {
                // Blank lines must be replaced before single newlines, or "\n\n" would become two
                // <br>. For example, "A\n\nB\nC" becomes "<p>A</p><p>B<br>C</p>".
                mContent = mContent.replace("\n\n", "</p><p>");
                mContent = mContent.replace("\n", "<br>");
                mContent = "<p>" + mContent + "</p>";
            }

            afterLoading();
        }

    }
}
