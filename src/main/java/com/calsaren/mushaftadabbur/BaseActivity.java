/*
 * Base for the app's activities. It applies the saved language before any resources load, installs
 * the layout's toolbar as the action bar after each setContentView, and treats the home button as
 * back.
 */
package com.calsaren.mushaftadabbur;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.calsaren.mushaftadabbur.util.LangUtils;

public abstract class BaseActivity extends AppCompatActivity {

  protected Toolbar mToolbar;

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      ActivityCompat.finishAfterTransition(this);
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Runs after inflation so that findViewById can find R.id.toolbar; a layout without one leaves
    // mToolbar null.
    getActionBarToolbar();
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(newBase.getApplicationContext());
    // Language index from the default preferences, 0 when unset. attachBaseContext runs before
    // onCreate, so every resource resolves in this language.
    int language = preferences.getInt("language", 0);
    super.attachBaseContext(LangUtils.changeLang(newBase, language));
  }

  protected Toolbar getActionBarToolbar() {
    if (mToolbar == null) {
      mToolbar = findViewById(R.id.toolbar);
      if (mToolbar != null) {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      }
    }
    return mToolbar;
  }

}
