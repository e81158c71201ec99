/*
 * Shows search results in one of two row layouts, picked by the current mode: verse translations
 * show the ayah number, a formatted surah title and the translation, while tadabbur entries show a
 * page number and HTML-rendered text. getView reads the mode on every call and casts each item
 * from the untyped list to Ayat or Tadabbur, so the list passed in must hold the type that matches
 * the mode. A recycled row whose holder belongs to the other mode is inflated again, so setMode
 * can switch layouts within one list.
 */
package com.calsaren.mushaftadabbur.helper;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calsaren.mushaftadabbur.R;
import com.calsaren.mushaftadabbur.model.Ayat;
import com.calsaren.mushaftadabbur.model.Tadabbur;

import java.util.ArrayList;

public class SearchAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Untyped list whose items getView casts per mode, so its contents must match mMode.
     */
    private ArrayList mResults;
    private int mMode;

    public static int MODE_TADABBUR = 1;
    public static int MODE_TRANSLATION = 0;
    public SearchAdapter (Context context, ArrayList result, int mode) {
        mContext = context;
        mResults = result;
        mMode = mode;
    }

    /**
     * Only affects later getView calls; this method does not call notifyDataSetChanged itself.
     */
    public void setMode(int mode) {
        mMode = mode;
    }

    public int getMode() {
        return mMode;
    }

    @Override
    public int getCount() {
        return mResults.size();
    }

    @Override
    public Object getItem(int index) {
        return mResults.get(index);
    }

    @Override
    public long getItemId(int index) {
        // Ids are 1-based positions, so index 0 gives id 1, and an id follows the position rather
        // than the item.
        return index + 1;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        if (this.mMode == MODE_TRANSLATION) {
            ViewHolderTranslation holder;
            // A recycled row is reused only when its tag is exactly a translation holder; a row
            // built for tadabbur mode carries a ViewHolderTadabbur tag and is replaced.
            if (v == null || v.getTag().getClass() != ViewHolderTranslation.class) {
                v = LayoutInflater.from(mContext).inflate(R.layout.search_ayah_list_item, parent, false);
                holder = new ViewHolderTranslation();
                holder.noAyat = v.findViewById(R.id.ayah_number);
                holder.surahName = v.findViewById(R.id.surah_name);
                holder.text = v.findViewById(R.id.ayah_translation);
                v.setTag(holder);
            }
            else {
                holder = (ViewHolderTranslation) v.getTag();
            }

            Ayat ayat = (Ayat) getItem(position);

            holder.noAyat.setText(String.valueOf(ayat.noAyat));
            holder.surahName.setText(mContext.getString(R.string.quran_surah_title, ayat.surahName));
            holder.text.setText(ayat.translation);

        }
        else {
            ViewHolderTadabbur tadabburHolder;
            // The same reuse rule for the tadabbur layout, tested here with instanceof.
            if (v == null || !(v.getTag() instanceof ViewHolderTadabbur)) {
                v = LayoutInflater.from(mContext).inflate(R.layout.search_tadabbur_list_item, parent, false);
                tadabburHolder = new ViewHolderTadabbur();
                tadabburHolder.noPage = v.findViewById(R.id.page_number);
                tadabburHolder.text = v.findViewById(R.id.tadabbur_text);
                v.setTag(tadabburHolder);
            }
            else {
                tadabburHolder = (ViewHolderTadabbur) v.getTag();

            }

            Tadabbur tadabbur = (Tadabbur) getItem(position);
            tadabburHolder.noPage.setText(String.valueOf(tadabbur.page));
            // Tadabbur text holds HTML markup, which is rendered here into styled text.
            tadabburHolder.text.setText(Html.fromHtml(tadabbur.text));
        }

        return v;

    }

    class ViewHolderTranslation {
        TextView noAyat;
        TextView surahName;
        TextView text;
    }

    class ViewHolderTadabbur {
        TextView noPage;
        TextView text;
    }


}
