/*
 * Shows the list of about pages. When a page is picked, it goes to the content pane if this layout
 * has one; otherwise it opens a separate screen.
 */
package com.calsaren.mushaftadabbur;

import android.content.Intent;
import android.os.Bundle;

import com.calsaren.mushaftadabbur.fragment.AboutContentFragment;
import com.calsaren.mushaftadabbur.fragment.AboutListFragment;

public class AboutActivity extends BaseActivity implements AboutListFragment.OnPageSelectedListener {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about_list);
  }

  @Override
  public void onPageSelected(int page) {
    AboutContentFragment contentFragment =(AboutContentFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    // isInLayout is true only for a fragment inflated from the layout XML, so a dual-pane layout
    // shows the content in place.
    if (contentFragment != null && contentFragment.isInLayout()) {
      contentFragment.setContent(page);
    } else {
      Intent intent = new Intent(this, AboutContentActivity.class);
      intent.putExtra("page", page);
      startActivity(intent);
    }
  }
}
