/*
 * Full-screen two-page walkthrough in a ViewPager, with a row of dots marking the current page and
 * skip, next and done buttons. Each page change updates the dots and the buttons: on the last
 * page, done replaces next and skip is hidden. The "show_skip" extra is true by default; when
 * false, skip stays hidden on every page.
 */
package com.calsaren.mushaftadabbur;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calsaren.mushaftadabbur.fragment.HelpFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class HelpActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

  private ViewPager mViewPager;
  private PagerAdapter mPagerAdapter;
  private View mSkipButton, mNextButton, mDoneButton;

  /**
   * The pager adapter holds this same list object, so fragments added here appear after
   * notifyDataSetChanged.
   */
  private List<Fragment> mFragments = new Vector<>();
  private List<ImageView> mDots;

  private boolean showSkip;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.activity_help);

    mSkipButton = findViewById(R.id.button_skip);
    mNextButton = findViewById(R.id.button_next);
    mDoneButton = findViewById(R.id.button_done);

    showSkip = true;
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      showSkip = extras.getBoolean("show_skip", true);
      if (!showSkip)
        mSkipButton.setVisibility(View.INVISIBLE);
    }

    mSkipButton.setOnClickListener(view -> finish());

    // Next advances one page; the resulting page change updates the dots and buttons through
    // onPageSelected.
    mNextButton.setOnClickListener(view -> mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1));
    mDoneButton.setOnClickListener(view -> finish());
    mPagerAdapter = new PagerAdapter(getSupportFragmentManager(), mFragments);
    mViewPager = findViewById(R.id.view_pager);
    mViewPager.setAdapter(mPagerAdapter);
    mViewPager.addOnPageChangeListener(this);

    // init must run before loadDots, which creates one dot per fragment already in mFragments.
    init();
    loadDots();
  }

  private void init() {
    mFragments.add(HelpFragment.newInstance(0));
    mFragments.add(HelpFragment.newInstance(1));
    mPagerAdapter.notifyDataSetChanged();
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int index) {
    selectDot(index);
    // With two fragments, index 1 is the last page.
    if (index == mFragments.size() - 1) {
      mSkipButton.setVisibility(View.INVISIBLE);
      mNextButton.setVisibility(View.GONE);
      mDoneButton.setVisibility(View.VISIBLE);
    } else {
      mSkipButton.setVisibility(View.VISIBLE);
      mDoneButton.setVisibility(View.GONE);
      mNextButton.setVisibility(View.VISIBLE);
    }
    // Applied after the branch so that the else branch's VISIBLE never shows skip once the caller
    // has disabled it.
    if (!showSkip)
      mSkipButton.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  /**
   * Serves fragments straight from the activity's list, so the count and order follow mFragments.
   */
  class PagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;

    public PagerAdapter(FragmentManager fm, List<Fragment> fragments) {
      super(fm);
      mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
      return mFragments.get(position);
    }

    @Override
    public int getCount() {
      return mFragments.size();
    }
  }

  /**
   * Adds one grey dot per page to dots_layout, then highlights the first.
   */
  private void loadDots() {
    LinearLayout layout = findViewById(R.id.dots_layout);
    mDots = new ArrayList<>();

    for (int i = 0; i < mFragments.size(); i++) {
      ImageView dot = new ImageView(this);
      dot.setImageResource(R.drawable.indicator_dot_grey);

      layout.addView(dot, new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
      ));

      mDots.add(dot);
    }

    selectDot(0);
  }

  /**
   * Marks the dot at index white and every other dot grey; mDots must already hold one dot per
   * fragment.
   */
  private void selectDot(int index) {
    for (int i = 0; i < mFragments.size(); i++) {
      mDots.get(i).setImageResource(
        i == index ? R.drawable.indicator_dot_white : R.drawable.indicator_dot_grey
      );
    }
  }
}
