/*
 * Shows the Quran one page at a time in a swipeable pager, opening at the last page kept in
 * QuranSettings and saving each newly selected page back. Page numbers and pager positions are
 * converted both ways through QuranInfo, and mPage holds the page on screen for the bookmark mark,
 * the bookmark toggle and the page extras sent to other screens. A single tap or the menu key
 * opens a bottom sheet that starts other screens. A double tap adds or removes a bookmark. The
 * index and bookmark screens are started with request code 1 and return a "page" extra that the
 * pager jumps to.
 */
package com.calsaren.mushaftadabbur;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.rubensousa.bottomsheetbuilder.BottomSheetBuilder;
import com.github.rubensousa.bottomsheetbuilder.BottomSheetMenuDialog;
import com.calsaren.mushaftadabbur.data.Constants;
import com.calsaren.mushaftadabbur.data.QuranDB;
import com.calsaren.mushaftadabbur.data.QuranInfo;
import com.calsaren.mushaftadabbur.fragment.QuranPageFragment;
import com.calsaren.mushaftadabbur.hack.AppCompatActivityMenuKeyInterceptor;
import com.calsaren.mushaftadabbur.model.Bookmark;
import com.calsaren.mushaftadabbur.util.QuranSettings;
import com.calsaren.mushaftadabbur.widget.QuranViewPager;

import java.util.List;

public class PagerActivity extends BaseActivity implements QuranPageFragment.OnPageClickListener {

    private QuranViewPager mViewPager;
    private QuranPageAdapter mPagerAdapter;
    private QuranSettings mSettings;
    private List<String> surahNames;
    /**
     * Page number on screen, not the pager position; onPageSelected keeps it current.
     */
    private int mPage;
    /**
     * Shown only while the current page is bookmarked; tapping it offers to remove that bookmark.
     */
    private View mMark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView so the theme is in place before any view
        // is inflated.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager);

        AppCompatActivityMenuKeyInterceptor.intercept(this);

        // Indexed by surah number minus one, so surah 1 is at index 0, as getItem and
        // onPageDoubleClick use it.
        surahNames = QuranDB.getInstance(this).getSurahNames();

        mSettings = QuranSettings.getInstance(this);

        mMark = findViewById(R.id.page_mark);
        mMark.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage("Hapus penanda halaman?")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.remove, (dialog, which) -> {
                    // Removal uses a bookmark built from the page alone, with surah 0 and an empty
                    // name, the same form the visibility checks look up.
                    App.removeBookmark(new Bookmark(mPage, 0, ""));
                    mMark.setVisibility(View.GONE);
                })
                .setOnDismissListener(dialog -> mViewPager.hideNavDelayed()).show());

        mPagerAdapter = new QuranPageAdapter(getSupportFragmentManager());

        mViewPager = findViewById(R.id.quran_pager);
        mViewPager.init();
        mViewPager.setAdapter(mPagerAdapter);

        // The saved page is turned into a position, and the mark is set before the jump since no
        // page listener is attached yet.
        mPage = mSettings.getLastPage();
        int pos = QuranInfo.getPosFromPage(mPage);
        refreshBookmarkIndicator();
        mViewPager.setCurrentItem(pos, false);

        // Attached after the first setCurrentItem, so restoring the saved page does not come
        // through here; mPage and the mark were set directly above.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mPage = QuranInfo.getPageFromPos(position);
                // Every selection is saved, so the next launch opens on this page.
                mSettings.setLastPage(mPage);

                mMark.setVisibility(App.getBookmarks().contains(new Bookmark(mPage, 0, ""))
                        ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // IndexActivity and BookmarkActivity share request code 1 and both return "page", which
        // defaults to page 1. Jumping to a different position fires onPageSelected, which updates
        // mPage, the saved page and the mark.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            int page = data.getIntExtra("page", 1);
            mViewPager.setCurrentItem(QuranInfo.getPosFromPage(page), false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bookmarks are read again on each resume, so changes made while another screen was in
        // front show in the mark.
        App.reloadBookmarks();
        refreshBookmarkIndicator();
    }

    @Override
    public void onPageClick() {
        // The pager's cancelHide is called before the sheet opens; the sheet's dismiss listener
        // calls hideNavDelayed again.
        mViewPager.cancelHide();

        BottomSheetMenuDialog dialog = new BottomSheetBuilder(this)
                .setMode(1)
                .setMenu(R.menu.menu_bottom_main)
                .setItemClickListener(item -> mViewPager.postDelayed(() -> {
                    switch (item.getItemId()) {
                        case R.id.action_quran_index:
                            startActivityForResult(new Intent(this, IndexActivity.class), 1);
                            break;
                        case R.id.action_bookmark:
                            startActivityForResult(new Intent(this, BookmarkActivity.class), 1);
                            break;
                        case R.id.action_search:
                            startActivity(new Intent(this, SearchActivity.class));
                            break;
                        case R.id.action_tadabbur:
                            Intent intent = new Intent(this, TadabburActivity.class);
                            // The reading screens receive the page on screen, not a surah or ayah.
                            intent.putExtra("page", mPage);
                            startActivity(intent);
                            break;
                        case R.id.action_translation:
                            intent = new Intent(this, TranslationActivity.class);
                            // The two translation items open the same activity and differ only in
                            // mode: 0 for action_translation, 1 for action_translation_words.
                            intent.putExtra("mode", 0);
                            intent.putExtra("page", mPage);
                            startActivity(intent);
                            break;
                        case R.id.action_translation_words:
                            intent = new Intent(this, TranslationActivity.class);
                            intent.putExtra("mode", 1);
                            intent.putExtra("page", mPage);
                            startActivity(intent);
                            break;
                        case R.id.action_help:
                            intent = new Intent(this, HelpActivity.class);
                            intent.putExtra("show_skip", false);
                            startActivity(intent);
                            break;
                        case R.id.action_language:
                            showLanguagePickerDialog();
                            break;
                        case R.id.action_about_us:
                            startActivity(new Intent(this, AboutActivity.class));
                            break;
                    }
                }, 500)).createDialog();

        dialog.setOnDismissListener(v -> mViewPager.hideNavDelayed());
        dialog.show();
    }

    @Override
    public void onPageDoubleClick() {
        List<Bookmark> bookmarkList = App.getBookmarks();
        // The surah is derived from the page. Its name comes from the 0-based list, so surah 2
        // reads index 1.
        Bookmark b = new Bookmark(mPage, QuranInfo.getSurahNumFromPage(mPage),
                surahNames.get(QuranInfo.getSurahNumFromPage(mPage) - 1));
        // Toggles the bookmark. A page already in the list is removed, otherwise it is added, and
        // the mark follows either way.
        if (bookmarkList != null && bookmarkList.contains(b)) {
            App.removeBookmark(b);
            Toast.makeText(this, R.string.bookmark_removed, Toast.LENGTH_SHORT)
                    .show();
            mMark.setVisibility(View.GONE);

        } else {
            App.addBookmark(b);
            Toast.makeText(this, R.string.bookmark_added, Toast.LENGTH_SHORT)
                    .show();
            mMark.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        // The menu key is handled on key up and opens the same sheet as a tap on the page.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            onPageClick();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Builds one QuranPageFragment per position, converting the position to a page and passing its
     * surah name and juz.
     */
    public class QuranPageAdapter extends FragmentStatePagerAdapter {

        public QuranPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            int page = QuranInfo.getPageFromPos(position);
            return QuranPageFragment.newInstance(
                    page,
                    surahNames.get(QuranInfo.getSurahNumFromPage(page) - 1),
                    QuranInfo.getJuzFromPage(page));
        }

        @Override
        public int getCount() {
            // One position per page, PAGES_LAST in all.
            return Constants.PAGES_LAST;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the adapter treat every fragment as changed, so a data change
            // rebuilds them all.
            return POSITION_NONE;
        }
    }

    private void refreshBookmarkIndicator() {
        // Same test as in onPageSelected, using the page-only bookmark form.
        mMark.setVisibility(App.getBookmarks().contains(new Bookmark(mPage, 0, ""))
                ? View.VISIBLE : View.GONE);
    }

    private void showLanguagePickerDialog() {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The saved language index, or 0 if none, is the item checked when the dialog opens.
        int langIndex = preferences.getInt("language", 0);
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title_choose_language)
                .setSingleChoiceItems(R.array.languages, langIndex, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    // No choice listener is set, so the pick is read from the list's checked item
                    // when OK is pressed.
                    int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                    preferences.edit().putInt("language", selectedPosition).apply();
                    // The activity is recreated so the new language setting is applied on the
                    // rebuild.
                    recreate();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
