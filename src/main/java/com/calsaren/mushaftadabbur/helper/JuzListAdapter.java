/*
 * Binds juz items to rows with a title, a page range and, for an expanded item, a grid of tappable
 * page numbers. getView sets each row's header height from the item, writes the texts and rebuilds
 * the page grid from scratch. As a result, the item's expanded flag alone decides what a row
 * shows. addPageNumbers starts a new horizontal line every PAGES_PER_ROW pages and uses
 * createPageNumberView for each cell. Each cell's click reports its page to the listener set with
 * setOnPageNumberClickedListener.
 */
package com.calsaren.mushaftadabbur.helper;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsaren.mushaftadabbur.R;
import com.calsaren.mushaftadabbur.util.Utils;

import java.util.List;

/**
 * Shows one row per juz with its number and page range. An expanded row also shows a number for
 * each of its pages, PAGES_PER_ROW in a line; tapping a number tells the listener.
 */
public class JuzListAdapter extends BaseAdapter {

    public interface OnPageNumberClickedListener {
        void onPageNumberClicked(int pageNumber);
    }

    /**
     * Number of cells in each line of page numbers. Each cell has weight 1, so the cells in a line
     * share its width equally.
     */
    private static final int PAGES_PER_ROW = 5;

    private Context context;
    private LayoutInflater layoutInflater;

    private List<JuzListItem> items;
    private OnPageNumberClickedListener onPageNumberClickedListener;

    public JuzListAdapter(Context context, List<JuzListItem> items) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setOnPageNumberClickedListener(OnPageNumberClickedListener listener) {
        onPageNumberClickedListener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public JuzListItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        ViewHolder holder;

        if (v == null) {
            v = layoutInflater.inflate(R.layout.juz_list_item, parent, false);
            holder = new ViewHolder();
            holder.header = v.findViewById(R.id.juz_header);
            holder.title = v.findViewById(R.id.juz_title);
            holder.pageRange = v.findViewById(R.id.juz_page_range);
            holder.pages = v.findViewById(R.id.juz_pages);
            v.setTag(holder);
        }
        else {
            holder = (ViewHolder) v.getTag();
        }

        JuzListItem item = getItem(position);

        // The header gets the item's collapsed height on every bind, because a recycled row may
        // have belonged to another item.
        ViewGroup.LayoutParams params = holder.header.getLayoutParams();
        params.height = item.getCollapsedHeight();
        holder.header.setLayoutParams(params);

        holder.title.setText(context.getString(R.string.juz_n, item.getJuz()));
        holder.pageRange.setText(context.getString(R.string.page_range, item.getPageStart(), item.getPageEnd()));

        // Emptied on every bind, since a recycled row may still hold another juz's page numbers;
        // only an expanded item refills it.
        holder.pages.removeAllViews();
        if (item.isExpanded()) {
            addPageNumbers(holder.pages, item);
            holder.pages.setVisibility(View.VISIBLE);
        } else {
            holder.pages.setVisibility(View.GONE);
        }

        return v;
    }

    // fills the container with lines of page numbers, e.g. pages 22 to 41 make 4 lines of 5
    private void addPageNumbers(LinearLayout container, JuzListItem item) {
        // Each cell is 48dp high, converted to pixels. When the number of pages is not a multiple
        // of 5, the last line is shorter. For example, 21 pages give 4 full lines and one line
        // with a single cell, and that cell's weight of 1 stretches it across the whole width.
        int cellHeight = Utils.convertDp2Px(context, 48);
        LinearLayout line = null;

        for (int page = item.getPageStart(); page <= item.getPageEnd(); page++) {
            if ((page - item.getPageStart()) % PAGES_PER_ROW == 0) {
                line = new LinearLayout(context);
                line.setOrientation(LinearLayout.HORIZONTAL);
                container.addView(line, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // Width 0 with weight 1 lets the line divide its width among its cells, however many
            // it holds.
            line.addView(createPageNumberView(page),
                    new LinearLayout.LayoutParams(0, cellHeight, 1f));
        }
    }

    private TextView createPageNumberView(final int page) {
        TextView number = new TextView(context);
        number.setText(String.valueOf(page));
        number.setGravity(Gravity.CENTER);
        number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        // Each cell captures its own page number, so a tap reports that page.
        number.setOnClickListener(view -> onPageNumberClickedListener.onPageNumberClicked(page));

        return number;
    }

    class ViewHolder {
        View header;
        TextView title;
        TextView pageRange;
        LinearLayout pages;
    }
}
