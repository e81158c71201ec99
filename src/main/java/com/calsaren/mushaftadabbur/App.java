/*
 * Application subclass that sets up process-wide state at startup. It stores the application
 * context, loads the SQLCipher libraries, initializes the shared image loader, caches the two page
 * background drawables and the two fonts, and loads the bookmarks. Static accessors hand this
 * state out. addBookmark and removeBookmark write through BookmarkUtils and then reload, so
 * getBookmarks reflects what was stored.
 */
package com.calsaren.mushaftadabbur;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.calsaren.mushaftadabbur.model.Bookmark;
import com.calsaren.mushaftadabbur.util.BookmarkUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class App extends Application {

    public static class Fonts {
        public static Typeface AMIRI;
        public static Typeface ROBOTO_CONDENSED_BOLD;
    }

    private static ImageLoader imageLoader;

    private static Context context;
    /**
     * Cached copy of the stored bookmarks; each reload replaces the whole list rather than
     * updating it.
     */
    private static List<Bookmark> bookmarks;

    public static Drawable pageRight;
    public static Drawable pageLeft;

    @Override
    public void onCreate() {
        super.onCreate();

        // Stored first, because reloadBookmarks at the end of onCreate reads it through
        // getAppContext.
        context = getApplicationContext();

        // Initialize SQLCipher
        SQLiteDatabase.loadLibs(this);

        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(getApplicationContext());
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);

        // Loaded once here and shared as statics; onTerminate clears both.
        pageLeft = getResources().getDrawable(R.drawable.bg_page_left);
        pageRight = getResources().getDrawable(R.drawable.bg_page_right);

        initializeTypefaces();
        reloadBookmarks();
    }

    @Override
    public void onTerminate() {
        pageLeft = null;
        pageRight = null;
        super.onTerminate();
    }

    public static Context getAppContext() {
        return context;
    }

    /**
     * Before onCreate has run, getAppContext returns null, and that null is what reaches
     * BookmarkUtils.
     */
    public static void reloadBookmarks() {
        bookmarks = BookmarkUtils.getInstance().getBookmarks(getAppContext());
    }

    public static List<Bookmark> getBookmarks() {
        return bookmarks;
    }

    public static void addBookmark(Bookmark bookmark) {
        BookmarkUtils.getInstance().addBookmark(getAppContext(), bookmark);
        reloadBookmarks();
    }

    public static void removeBookmark(Bookmark bookmark) {
        BookmarkUtils.getInstance().removeBookmark(getAppContext(), bookmark);
        reloadBookmarks();
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    private void initializeTypefaces() {
        Fonts.AMIRI = Typeface.createFromAsset(getAssets(), "fonts/amiri-quran.ttf");
        Fonts.ROBOTO_CONDENSED_BOLD = Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Bold.ttf");
    }
}
