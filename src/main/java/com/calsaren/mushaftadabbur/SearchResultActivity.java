/*
 * Shows one search result, received as a JSON "content" extra with a "mode" extra telling whether
 * it is an Ayat or a Tadabbur. A translation result fills the title with surah and ayah number,
 * the Arabic text and the translation. A tadabbur result hides the Arabic view and shows its text
 * as HTML built from its line breaks. Without extras, without content or with any other mode, the
 * activity finishes at once. The share action parses the same JSON again to build plain text.
 */
package com.calsaren.mushaftadabbur;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calsaren.mushaftadabbur.helper.SearchAdapter;
import com.calsaren.mushaftadabbur.model.Ayat;
import com.calsaren.mushaftadabbur.model.Tadabbur;

public class SearchResultActivity extends BaseActivity {

    private int mMode;
    private String mContent;

    private TextView mTitleView, mTextArView, mTextInView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_result);

        Bundle extras = getIntent().getExtras();

        if(extras != null) {
            // A missing mode reads as -1, which matches neither branch below, so the activity
            // finishes.
            mMode = extras.getInt("mode", -1);
            mContent = extras.getString("content");

            mTitleView = findViewById(R.id.title);
            mTextArView = findViewById(R.id.text_ar);
            mTextInView = findViewById(R.id.text_in);

            if (mContent != null && mMode == SearchAdapter.MODE_TRANSLATION) {
                getSupportActionBar().setTitle(R.string.activity_title_translation);

                Ayat ayat = new Gson().fromJson(mContent, Ayat.class);

                mTitleView.setText("Surah " + ayat.surahName + " : " + ayat.noAyat);
                mTextInView.setText(ayat.translation);
                // The Amiri typeface is applied only on API 17 and above; older devices keep the
                // default font.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    mTextArView.setTypeface(App.Fonts.AMIRI);
                mTextArView.setText(ayat.text);
            } else if (mContent != null && mMode == SearchAdapter.MODE_TADABBUR) {
                getSupportActionBar().setTitle(R.string.activity_title_tadabbur);

                mTextArView.setVisibility(View.GONE);

                Tadabbur tadabbur = new Gson().fromJson(mContent, Tadabbur.class);

                // Double line breaks are replaced first, since replacing single ones first would
                // leave no paragraph breaks; "a\n\nb\nc" becomes "<p>a</p><p>b<br>c</p>".
                tadabbur.text = tadabbur.text.replace("\n\n", "</p><p>");
                tadabbur.text = tadabbur.text.replace("\n", "<br>");
                tadabbur.text = "<p>" + tadabbur.text + "</p>";

                mTitleView.setText("Halaman " + tadabbur.page);
                mTextInView.setText(Html.fromHtml(tadabbur.text));
            } else {
                finish();
            }

        } else {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_search_result, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_share) {
            showShareIntent();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void showShareIntent() {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        // Stays empty for any other mode, so an empty text is shared.
        String text = "";
        if (mMode == SearchAdapter.MODE_TRANSLATION) {
            Ayat ayat = new Gson().fromJson(mContent, Ayat.class);
            // The text is laid out as the Arabic text, a blank line, the quoted translation, then
            // the reference, as in "(QS name : 5)".
            text = ayat.text + "\n\n\"" + ayat.translation
                    + "\" (QS " + ayat.surahName + " : " + ayat.noAyat + ")";
        } else if (mMode == SearchAdapter.MODE_TADABBUR) {
            Tadabbur tadabbur = new Gson().fromJson(mContent, Tadabbur.class);
            // Line breaks are kept as <br>. Appending "" turns the Spanned into a plain String for
            // the extra.
            text = Html.fromHtml(tadabbur.text.replace("\n", "<br>")) + "";
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);

        // The ACTION_SEND intent is started as is, with no chooser built here.
        startActivity(intent);
    }
}
