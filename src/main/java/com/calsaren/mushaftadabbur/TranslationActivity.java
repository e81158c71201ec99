/*
 * Shows one mushaf page as two swipeable tabs, a per-ayah and a per-word TranslationFragment, both
 * built for the page in the "page" extra, with the "mode" extra choosing the opening tab. Tapping
 * the toolbar title opens IndexActivity for a result, and the page it returns is pushed into both
 * fragments by changePage, which also reloads mAyatNames and the title. The goto dialog lists
 * mAyatNames, so its selected position is the index given to both fragments' gotoAyah. The adapter
 * keeps fragment references by tab position so the activity can reach both fragments.
 */
package com.calsaren.mushaftadabbur;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.calsaren.mushaftadabbur.data.Constants;
import com.calsaren.mushaftadabbur.data.QuranInfo;
import com.calsaren.mushaftadabbur.fragment.TranslationFragment;

import java.util.HashMap;
import java.util.List;

/**
 * Activity for displaying ayat translations and tadabbur
 */
public class TranslationActivity extends BaseActivity {

    private TranslationPagerAdapter mPagerAdapter;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private TextView mToolbarTitle;
    /**
     * Names of the ayat on mPage, in the order the goto dialog lists them; reloaded on every page
     * change so a spinner position always refers to the current page.
     */
    private List<String> mAyatNames;
    /**
     * Current page number; a missing extra falls back to Constants.NO_PAGE_SAVED, which is page 1.
     */
    private int mPage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translation);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Cleared so only the custom toolbar_title view shows the page label.
            getSupportActionBar().setTitle("");

            mPage = extras.getInt("page", Constants.NO_PAGE_SAVED);
            mAyatNames = QuranInfo.getAyahNamesOnPage(this, mPage);

            // set custom title for the toolbar; tapping it opens the index
            mToolbarTitle = mToolbar.findViewById(R.id.toolbar_title);
            // Request code 1 is the one onActivityResult checks before accepting the chosen page.
            mToolbarTitle.setOnClickListener((view) -> startActivityForResult(new Intent(this, IndexActivity.class), 1));

            updateTitle();

            // Tab to open first: 0 is the per-ayah tab and 1 the per-word tab, matching getItem;
            // defaults to 0.
            int mode = extras.getInt("mode", 0);

            mViewPager = findViewById(R.id.view_pager);
            mPagerAdapter = new TranslationPagerAdapter(getSupportFragmentManager(), this, mPage);
            mViewPager.setAdapter(mPagerAdapter);

            mTabLayout = findViewById(R.id.tab_layout);
            mTabLayout.setupWithViewPager(mViewPager);
            // Must come after setAdapter so the item exists; false skips the scroll animation.
            mViewPager.setCurrentItem(mode, false);

        } else {
            // no extras were passed, so there is nothing to show
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Falls back to Constants.NO_PAGE_SAVED, page 1, if the result carries no page.
            int page = data.getIntExtra("page", Constants.NO_PAGE_SAVED);

            changePage(page);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_translation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_goto_ayah) {
            showGotoAyahDialog();

            return true;

        } else if (id == R.id.action_search) {
            Intent intent = new Intent(this, SearchActivity.class);
            startActivity(intent);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showGotoAyahDialog() {
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_goto_ayah, null);

        Spinner spinner = dialogLayout.findViewById(R.id.ayah_number);
        // Entries come from mAyatNames, so the selected position is an index into the current
        // page's ayat.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mAyatNames);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spinner.setAdapter(adapter);

        new AlertDialog.Builder(this)
                .setTitle(R.string.title_goto_ayah)
                .setView(dialogLayout)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) ->
                        gotoAyah(spinner.getSelectedItemPosition())).show();
    }

    // helper method for scrolling to certain ayat
    private void gotoAyah(int index) {
        // Both tabs get the same index, so whichever tab is viewed shows the chosen ayah.
        mPagerAdapter.getFragment(0).gotoAyah(index);
        mPagerAdapter.getFragment(1).gotoAyah(index);
    }

    // helper method for updating pages on each fragment and update the title
    private void changePage(int page) {
        // Order matters: mPage must be set before updateTitle reads it, and mAyatNames is reloaded
        // so a later goto dialog lists this page's ayat.
        mPage = page;
        mAyatNames = QuranInfo.getAyahNamesOnPage(this, mPage);

        mPagerAdapter.getFragment(0).changePage(page);
        mPagerAdapter.getFragment(1).changePage(page);

        updateTitle();
    }

    // helper method for updating toolbar title
    private void updateTitle() {
        mToolbarTitle.setText(getString(R.string.page_n, mPage));
    }


    /**
     * Adapter for providing pages (tabs) for contained TranslationFragments
     */
    private static class TranslationPagerAdapter extends FragmentPagerAdapter {

        /**
         * Keyed by tab position, filled by instantiateItem (also for fragments that the fragment
         * manager restores without getItem) and read by getFragment.
         */
        private HashMap<Integer, Fragment> mPageRefMap = new HashMap<>();
        private Context mContext;
        /**
         * Page number handed to every fragment that getItem creates.
         */
        private int mPage;

        public TranslationPagerAdapter(FragmentManager fm, Context context, int page) {
            super(fm);

            mContext = context;
            mPage = page;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 becomes the per-ayah fragment; any other position, here only 1, becomes
            // the per-word one.
            TranslationFragment fragment =
                    TranslationFragment.newInstance(
                            (position == 0) ? TranslationFragment.MODE_AYAHS : TranslationFragment.MODE_WORDS,
                            mPage);

            mPageRefMap.put(position, fragment);

            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mPageRefMap.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at two tabs, matching the two modes chosen in getItem and getPageTitle.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Same split as getItem: position 0 is titled per ayah, position 1 per word.
            return mContext.getString((position == 0) ? R.string.tab_title_per_ayah : R.string.tab_title_per_word);
        }

        // helper method to get reference of a certain pager's fragment content
        public TranslationFragment getFragment(int key) {
            // Returns null for a position that instantiateItem has not reached yet.
            return (TranslationFragment) mPageRefMap.get(key);
        }

    }

}
