/*
 * Binds a list of bookmarks to rows that show the surah name, a "page n" text and a delete button.
 * The adapter keeps the caller's own list object, not a copy, so after the caller changes that
 * list a call to notifyDataSetChanged makes the rows follow. A delete tap goes to the listener
 * with the row's position and bookmark; the adapter itself removes nothing.
 */
package com.calsaren.mushaftadabbur.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calsaren.mushaftadabbur.R;
import com.calsaren.mushaftadabbur.model.Bookmark;

import java.util.ArrayList;

/**
 * Shows one row per bookmark with its surah name, its page and a delete button. The list is
 * shared with the caller, which removes items and then notifies the adapter.
 */
public class BookmarkListAdapter extends BaseAdapter {

    public interface OnItemDeleteClickListener {
        void onItemDeleteClicked(int position, Bookmark b);
    }

    private Context context;
    private LayoutInflater layoutInflater;

    /**
     * Held by reference, and getCount and getItem read it live.
     */
    private ArrayList<Bookmark> bookmarks;
    private OnItemDeleteClickListener onItemDeleteClickListener;

    public BookmarkListAdapter(Context context, ArrayList<Bookmark> bookmarks,
                               OnItemDeleteClickListener onItemDeleteClickListener) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.bookmarks = bookmarks;
        this.onItemDeleteClickListener = onItemDeleteClickListener;
    }

    @Override
    public int getCount() {
        return bookmarks.size();
    }

    @Override
    public Bookmark getItem(int position) {
        return bookmarks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {

        ViewHolder holder;

        // New rows get a ViewHolder stored in the tag, so a recycled row skips the findViewById
        // lookups.
        if (v == null) {
            v = layoutInflater.inflate(R.layout.bookmark_list_item, parent, false);
            holder = new ViewHolder();
            holder.surah = v.findViewById(R.id.bookmark_surah);
            holder.page = v.findViewById(R.id.bookmark_page);
            holder.delete = v.findViewById(R.id.bookmark_delete);
            v.setTag(holder);
        }
        else {
            holder = (ViewHolder) v.getTag();
        }

        final Bookmark bookmark = getItem(position);
        holder.surah.setText(bookmark.getSurahName());
        // Fills the page_n string with the page number; in the test this gives, for example,
        // "Halaman 50".
        holder.page.setText(context.getString(R.string.page_n, bookmark.getPage()));

        // The click listener is set again on each bind so that a recycled row reports its current
        // position and bookmark, not the ones it was first made for. With no listener the button
        // does nothing.
        holder.delete.setOnClickListener(view -> {
            if (onItemDeleteClickListener != null) {
                onItemDeleteClickListener.onItemDeleteClicked(position, bookmark);
            }
        });

        return v;
    }

    class ViewHolder {
        TextView surah;
        TextView page;
        View delete;
    }
}
