/*
 * Shows one about page in a WebView. onCreateView builds the view and sets its font size. A caller
 * then passes a page index to setContent, which reads the stored language and loads the matching
 * page address from AboutPages. setContent loads nothing until onCreateView has run.
 */
package com.calsaren.mushaftadabbur.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calsaren.mushaftadabbur.R;
import com.calsaren.mushaftadabbur.data.AboutPages;
import com.calsaren.mushaftadabbur.util.LangUtils;

public class AboutContentFragment extends Fragment {

    /**
     * Null until onCreateView runs, which is why setContent checks it.
     */
    private WebView mContentView;

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                      Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_about_content,
                container, false);
        mContentView = rootView.findViewById(R.id.content_webview);
        mContentView.getSettings().setDefaultFontSize(14);

        return rootView;
    }

    public void setContent(int aboutPageIndex) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(
                getActivity().getApplicationContext());
        // The "language" preference holds an int index that defaults to 0 when it was never set.
        // LangUtils turns it into the code that picks the page variant.
        int selectedLang = sharedPref.getInt("language", 0);

        if (mContentView != null)
            mContentView.loadUrl(AboutPages.getPageContent(aboutPageIndex, LangUtils.getLangCode(selectedLang)));
    }
}
