package com.calsaren.mushaftadabbur.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.calsaren.mushaftadabbur.model.Bookmark;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores the bookmark list as JSON in the default shared preferences.
 */
public class BookmarkUtils {

    private static final String PREF_BOOKMARKS = "bookmarks";

    private static BookmarkUtils mInstance = null;

    private final Gson mGson = new Gson();
    private final Type mListType = new TypeToken<ArrayList<Bookmark>>() {}.getType();

    public static synchronized BookmarkUtils getInstance() {
        if (mInstance == null) {
            mInstance = new BookmarkUtils();
        }

        return mInstance;
    }

    private BookmarkUtils() {
    }

    // returns the saved bookmarks, an empty list when there are none
    public ArrayList<Bookmark> getBookmarks(Context context) {
        String json = getPrefs(context).getString(PREF_BOOKMARKS, null);
        ArrayList<Bookmark> bookmarks = null;

        if (json != null) {
            try {
                bookmarks = mGson.fromJson(json, mListType);
            } catch (JsonParseException e) {
                // unreadable data counts as no bookmarks
                bookmarks = null;
            }
        }

        return bookmarks == null ? new ArrayList<>() : bookmarks;
    }

    // adds the bookmark unless its page is bookmarked already
    public void addBookmark(Context context, Bookmark bookmark) {
        ArrayList<Bookmark> bookmarks = getBookmarks(context);

        if (!bookmarks.contains(bookmark)) {
            bookmarks.add(bookmark);
            saveBookmarks(context, bookmarks);
        }
    }

    // removes the bookmark of the same page
    public void removeBookmark(Context context, Bookmark bookmark) {
        ArrayList<Bookmark> bookmarks = getBookmarks(context);

        if (bookmarks.remove(bookmark)) {
            saveBookmarks(context, bookmarks);
        }
    }

    public void saveBookmarks(Context context, List<Bookmark> bookmarks) {
        getPrefs(context).edit().putString(PREF_BOOKMARKS, mGson.toJson(bookmarks, mListType)).apply();
    }

    private SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

}
