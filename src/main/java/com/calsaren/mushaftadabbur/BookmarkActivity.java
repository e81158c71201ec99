/*
 * Lists saved bookmarks. Tapping one returns its page to the caller with RESULT_OK. Deleting one
 * removes it from storage and from the list at once, while a snackbar offers to undo. An observer
 * on the adapter switches between the list and the empty view whenever the data changes.
 */
package com.calsaren.mushaftadabbur;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.material.snackbar.Snackbar;
import com.calsaren.mushaftadabbur.helper.BookmarkListAdapter;
import com.calsaren.mushaftadabbur.model.Bookmark;
import com.calsaren.mushaftadabbur.util.BookmarkUtils;

import java.util.ArrayList;

public class BookmarkActivity extends BaseActivity implements AdapterView.OnItemClickListener, BookmarkListAdapter.OnItemDeleteClickListener {

  private BookmarkListAdapter mAdapter;
  private ArrayList<Bookmark> mBookmarks;
  private DataSetObserver mObserver;

  private ListView mListView;
  private View mEmptyView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bookmark);

    mListView = findViewById(android.R.id.list);
    mEmptyView = findViewById(android.R.id.empty);
    mBookmarks = BookmarkUtils.getInstance().getBookmarks(this);

    // When getBookmarks returns null, nothing below is set up, so the adapter and observer stay
    // null; onDestroy checks for this.
    if (mBookmarks != null) {
      mEmptyView.setVisibility(View.GONE);
      mListView.setVisibility(View.VISIBLE);

      mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
          // Shows the empty view when the adapter has no rows, for example after the last bookmark
          // is deleted.
          if (mAdapter.getCount() > 0) {
            mEmptyView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
          } else {
            mEmptyView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
          }
        }
      };

      mAdapter = new BookmarkListAdapter(this, mBookmarks,this);
      mAdapter.registerDataSetObserver(mObserver);
      mListView.setAdapter(mAdapter);
      mListView.setOnItemClickListener(this);

      // Fires the observer once, so an empty list shows the empty view right away.
      mAdapter.notifyDataSetChanged();
    }
  }

  @Override
  protected void onDestroy() {
    // The adapter only exists when bookmarks were loaded
    if (mAdapter != null) {
      mAdapter.unregisterDataSetObserver(mObserver);
    }
    super.onDestroy();
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    Intent intent = new Intent();
    intent.putExtra("page", mAdapter.getItem(position).getPage());
    // The caller reads the chosen page from the "page" extra.
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override
  public void onItemDeleteClicked(final int position, final Bookmark b) {
    // remove from the list
    BookmarkUtils.getInstance().removeBookmark(this, b);
    mBookmarks.remove(b);
    mAdapter.notifyDataSetChanged();
    Snackbar.make(mListView, R.string.bookmark_removed, Snackbar.LENGTH_LONG)
      .setAction(R.string.cancel, view -> {
        mBookmarks.add(position, b);
        // Undo reinserts the bookmark at its old position and saves the whole list back, so the
        // stored order matches the screen.
        BookmarkUtils.getInstance().saveBookmarks(this, mBookmarks);
        mAdapter.notifyDataSetChanged();
      }).show();
  }

}
