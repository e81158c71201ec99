/*
 * Shows a single about page, titled from about_page_titles at the index given in the "page" extra.
 */
package com.calsaren.mushaftadabbur;

import android.os.Bundle;

import com.calsaren.mushaftadabbur.fragment.AboutContentFragment;

public class AboutContentActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle extras = getIntent().getExtras();
    // In dual-pane mode, or when no extras arrived, nothing is shown and the activity finishes at
    // once.
    if (!getResources().getBoolean(R.bool.dual_pane) && extras != null) {
      setContentView(R.layout.activity_about_content);

      int page = extras.getInt("page");
      String[] pageTitles = getResources().getStringArray(R.array.about_page_titles);
      // The page index must lie within about_page_titles, or this array lookup throws.
      getSupportActionBar().setTitle(pageTitles[page]);

      AboutContentFragment contentFragment =(AboutContentFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
      if (contentFragment != null) {
        contentFragment.setContent(page);
      }
    } else {
      finish();
    }
  }
}
