/*
 * Two-tab index in a ViewPager, with surahs first and juz second. sendResult returns a chosen page
 * to the caller as the "page" extra with RESULT_OK and closes the screen.
 */
package com.calsaren.mushaftadabbur;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.calsaren.mushaftadabbur.fragment.JuzIndexFragment;
import com.calsaren.mushaftadabbur.fragment.SurahIndexFragment;

public class IndexActivity extends BaseActivity {

  IndexViewPagerAdapter mPagerAdapter;
  ViewPager mViewPager;
  TabLayout mTabLayout;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_index);

    mViewPager = findViewById(R.id.view_pager);
    mPagerAdapter = new IndexViewPagerAdapter(getSupportFragmentManager());
    mViewPager.setAdapter(mPagerAdapter);

    mTabLayout = findViewById(R.id.tab_layout);
    mTabLayout.setupWithViewPager(mViewPager);

    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      // The "mode" extra picks the starting tab: 0 for surahs, 1 for juz, and 0 when absent. The
      // switch is not animated.
      int index = extras.getInt("mode");
      mViewPager.setCurrentItem(index, false);
    }
  }

  /**
   * The page reaches the caller only if this screen was started for a result.
   */
  public void sendResult(int page) {
    Intent intent = new Intent();
    intent.putExtra("page", page);
    setResult(RESULT_OK, intent);
    finish();
  }

  private class IndexViewPagerAdapter extends FragmentPagerAdapter {
    public IndexViewPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      // Position 1 gets the juz list; every other position, in practice 0, gets the surah list.
      switch (position) {
        case 1:
          return new JuzIndexFragment();
        default:
          return new SurahIndexFragment();
      }
    }

    @Override
    public CharSequence getPageTitle(int position) {
      // Titles mirror getItem: 0 is the surah tab, and anything else is the juz/page tab.
      switch (position) {
        case 0:
          return getString(R.string.tab_title_surah);
        default:
          return getString(R.string.tab_title_juz_page);
      }
    }

    @Override
    public int getCount() {
      return 2;
    }
  }
}
