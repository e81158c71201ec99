package com.calsaren.mushaftadabbur.helper;

/**
 * One juz of the index: its number, its page range, the height of its row when collapsed and
 * whether its page numbers are shown.
 */
public class JuzListItem {

    private int collapsedHeight;
    private int juz;
    private int pageStart;
    private int pageEnd;
    private boolean expanded = false;

    public JuzListItem(int collapsedHeight, int juz, int pageStart, int pageEnd) {
        this.collapsedHeight = collapsedHeight;
        this.juz = juz;
        this.pageStart = pageStart;
        this.pageEnd = pageEnd;
    }

    public int getCollapsedHeight() {
        return collapsedHeight;
    }

    public int getJuz() {
        return juz;
    }

    public int getPageStart() {
        return pageStart;
    }

    public int getPageEnd() {
        return pageEnd;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
