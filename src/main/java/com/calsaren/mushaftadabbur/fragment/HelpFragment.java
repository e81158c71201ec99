/*
 * Builds one slide of a help walkthrough. newInstance stores a page index in the arguments,
 * onCreate reads it back, and onCreateView uses it to pick the background, image, title and text
 * from four parallel resource arrays. The title uses a condensed bold font and is shown in upper
 * case.
 */
package com.calsaren.mushaftadabbur.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calsaren.mushaftadabbur.App;
import com.calsaren.mushaftadabbur.R;

public class HelpFragment extends Fragment {
    private int mPage;

    /**
     * The four arrays are parallel: index n in each belongs to slide n. Each holds two entries, so
     * page must be 0 or 1.
     */
    private int[] mBGs = {R.drawable.help_bg1, R.drawable.help_bg2};
    private int[] mImages = {R.drawable.help_slide_1, R.drawable.help_slide_2};
    private int[] mTitles = {R.string.help_title_1, R.string.help_title_2};
    private int[] mDescs = {R.string.help_text_1, R.string.help_text_2};


    public static HelpFragment newInstance(int page) {
        HelpFragment fragment = new HelpFragment();

        Bundle args = new Bundle();
        args.putInt("page", page);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments, mPage stays 0 and the first slide is shown.
        if (getArguments() != null)
            mPage = getArguments().getInt("page", 0);
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                      Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_help, container, false);

        View mainContent = rootView.findViewById(R.id.main_content);
        TextView titleView = rootView.findViewById(R.id.help_title);
        ImageView image = rootView.findViewById(R.id.help_image);
        TextView descView = rootView.findViewById(R.id.help_desc);

        mainContent.setBackgroundResource(mBGs[mPage]);
        titleView.setTypeface(App.Fonts.ROBOTO_CONDENSED_BOLD);
        // The string is fetched and upper-cased in code, so the title shows in capitals whatever
        // case the resource text uses.
        titleView.setText(getContext().getString(mTitles[mPage]).toUpperCase());
        image.setImageResource(mImages[mPage]);
        descView.setText(mDescs[mPage]);

        return rootView;
    }
}
