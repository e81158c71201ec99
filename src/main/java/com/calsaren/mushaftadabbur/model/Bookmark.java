package com.calsaren.mushaftadabbur.model;

/**
 * A bookmarked page. Two bookmarks are equal when their pages are, so a page's bookmark can be
 * found with new Bookmark(page, 0, "").
 */
public class Bookmark {
    private int page;
    private int surah;
    private String surahName;

    public Bookmark(int page, int surah, String surahName) {
        this.page = page;
        this.surah = surah;
        this.surahName = surahName;
    }

    public int getPage() {
        return page;
    }

    public int getSurah() {
        return surah;
    }

    public String getSurahName() {
        return surahName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Bookmark && ((Bookmark) o).page == page;
    }

    @Override
    public int hashCode() {
        return page;
    }
}
