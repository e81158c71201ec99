/*
 * Shows the surah index layout; sendResult returns the chosen surah number to the caller as the
 * "surah" extra with RESULT_OK and then closes the screen.
 */
package com.calsaren.mushaftadabbur;

import android.content.Intent;
import android.os.Bundle;

public class IndexSurahActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_index_surah);
  }

  public void sendResult(int surah) {
    Intent intent = new Intent();
    intent.putExtra("surah", surah);
    setResult(RESULT_OK, intent);
    finish();
  }
}
