/*
 * Fills a list with one row per surah, showing its number, name, formatted ayah count and an icon
 * for its place of revelation. Each row is inflated once, and its child views are cached in a
 * ViewHolder tag, so a recycled row only gets new text and a new icon. The icon is chosen by
 * matching the lowercased place string against known spellings, with a combined icon as the
 * fallback.
 */
package com.calsaren.mushaftadabbur.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsaren.mushaftadabbur.R;
import com.calsaren.mushaftadabbur.model.Surah;

import java.util.List;

public class SurahListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;

    private List<Surah> surahList;

    public SurahListAdapter (Context context, List<Surah> surahList){
        this.context = context;
        // Created once here, so getView does not fetch an inflater for each row.
        layoutInflater = LayoutInflater.from(context);
        this.surahList = surahList;
    }

    @Override
    public int getCount() {
        return surahList.size();
    }

    @Override
    public Surah getItem(int position) {
        return surahList.get(position);
    }


    @Override
    public long getItemId(int position) {
        // 1-based ids, so position 0 gives id 1.
        return position + 1;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        ViewHolder holder;

        // Every row uses this single layout, so any recycled view is taken to carry a ViewHolder
        // tag.
        if (v == null) {
            v = layoutInflater.inflate(R.layout.surah_list_item, parent, false);
            holder = new ViewHolder();
            holder.number = v.findViewById(R.id.surah_number);
            holder.title = v.findViewById(R.id.surah_title);
            holder.ayah = v.findViewById(R.id.surah_ayah);
            holder.place = v.findViewById(R.id.surah_place);
            v.setTag(holder);
        }
        else {

            holder = (ViewHolder) v.getTag();
        }

        Surah surah = getItem(position);
        holder.number.setText(String.valueOf(surah.noSurah));
        holder.title.setText(surah.nameIn);
        holder.ayah.setText(context.getString(R.string.n_ayahs, surah.ayahCount));

        // Lowercasing makes the match case-insensitive, so "Madinah" becomes "madinah" and picks
        // the madani icon; several spellings lead to each icon.
        switch(surah.place.toLowerCase()) {
            case "makiyyah":
            case "makkiyyah":
            case "mekkah":
                holder.place.setImageResource(R.drawable.ic_makki);
                break;
            case "madaniyyah":
            case "madinah":
                holder.place.setImageResource(R.drawable.ic_madani);
                break;
            // Any other value, such as an empty string, gets the combined icon.
            default:
                holder.place.setImageResource(R.drawable.ic_makki_madani);

        }
        return v;
    }

    class ViewHolder {
        TextView number;
        TextView title;
        TextView ayah;
        ImageView place;
    }
}
