/*
 * Pages through the tadabbur text of each page, one TadabburPageFragment per page, where the
 * position is the page minus one. The first page comes from the "page" extra and defaults to 1. A
 * page listener keeps mPage and the toolbar title in step with swipes. Tapping the title opens
 * IndexActivity in mode 1 with request code 1, and the returned page is shown. The search menu
 * item opens SearchActivity in tadabbur mode.
 */
package com.calsaren.mushaftadabbur;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calsaren.mushaftadabbur.data.Constants;
import com.calsaren.mushaftadabbur.fragment.TadabburPageFragment;
import com.calsaren.mushaftadabbur.helper.SearchAdapter;

public class TadabburActivity extends BaseActivity {

    private ViewPager mViewPager;
    private TadabburPageAdapter mPagerAdapter;
    private TadabburPageFragment mFragment;
    private TextView mToolbarTitle;

    /**
     * 1-based page on screen; the pager position is always this minus one.
     */
    private int mPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tadabbur);

        getSupportActionBar().setTitle("");

        mPage = 1;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mPage = extras.getInt("page", 1);
        }

        mToolbarTitle = mToolbar.findViewById(R.id.toolbar_title);
        mToolbarTitle.setOnClickListener(v -> {
            Intent intent = new Intent(this, IndexActivity.class);
            intent.putExtra("mode", 1);
            startActivityForResult(intent, 1);
        });

        // The title is set here because the first setCurrentItem below runs before the page
        // listener is attached.
        updateTitle();

        mPagerAdapter = new TadabburPageAdapter(getSupportFragmentManager());

        mViewPager = findViewById(R.id.view_pager);
        mViewPager.setAdapter(mPagerAdapter);
        // Page to position, so page 5 opens at position 4.
        mViewPager.setCurrentItem(mPage - 1, false);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position back to page, so position 0 shows page 1.
                mPage = position + 1;
                updateTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // mPage is set directly, since a return to the page already shown fires no page
            // selection.
            mPage = data.getIntExtra("page", 1);
            mViewPager.setCurrentItem(mPage - 1, false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tadabbur, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("mode", SearchAdapter.MODE_TADABBUR);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public class TadabburPageAdapter extends FragmentStatePagerAdapter {

        public TadabburPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 builds page 1, up to PAGES_LAST.
            return TadabburPageFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            return Constants.PAGES_LAST;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the adapter treat every fragment as changed, so a data change
            // rebuilds them all.
            return POSITION_NONE;
        }
    }

    private void updateTitle() {
        // The title is the page_n string with mPage inserted.
        mToolbarTitle.setText(getString(R.string.page_n, mPage));
    }
}
