/*
 * Keeps the bookmark list as a single JSON string in the default shared preferences, read and
 * written with Gson. Each change reads the whole list, edits it and writes the whole list back, so
 * no list is cached between calls. getInstance hands out one shared object, created on first use.
 */
package com.calsaren.mushaftadabbur.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.calsaren.mushaftadabbur.model.Bookmark;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the bookmark list as JSON in the default shared preferences.
 */
public class BookmarkUtils {

    private static final String PREF_BOOKMARKS = "bookmarks";

    private static BookmarkUtils mInstance = null;

    private Gson mGson = new Gson();

    public static synchronized BookmarkUtils getInstance() {
        if (mInstance == null) {
            mInstance = new BookmarkUtils();
        }

        return mInstance;
    }

    // returns the saved bookmarks, an empty list when there are none
    public ArrayList<Bookmark> getBookmarks(Context context) {
        String json = getPrefs(context).getString(PREF_BOOKMARKS, null);
        if (json == null) {
            return new ArrayList<>();
        }

        // The TypeToken lets Gson rebuild a list of Bookmark objects rather than generic maps.
        return mGson.fromJson(json, new TypeToken<ArrayList<Bookmark>>() {}.getType());
    }

    public void addBookmark(Context context, Bookmark bookmark) {
        ArrayList<Bookmark> bookmarks = getBookmarks(context);
        // No duplicate check is made, so adding the same page twice stores it twice.
        bookmarks.add(bookmark);
        saveBookmarks(context, bookmarks);
    }

    // removes the bookmark of the same page
    public void removeBookmark(Context context, Bookmark bookmark) {
        ArrayList<Bookmark> bookmarks = getBookmarks(context);
        // List.remove uses Bookmark.equals and drops only the first equal entry, so a page stored
        // twice keeps one copy.
        bookmarks.remove(bookmark);
        saveBookmarks(context, bookmarks);
    }

    public void saveBookmarks(Context context, List<Bookmark> bookmarks) {
        // apply writes to disk in the background, but the preferences in memory already hold the
        // new value when it returns.
        getPrefs(context).edit().putString(PREF_BOOKMARKS, mGson.toJson(bookmarks)).apply();
    }

    private SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

}
