/*
 * Pairs a page number with its text in public fields.
 */
package com.calsaren.mushaftadabbur.model;

public class Tadabbur {
    public int page;
    public String text;

    public Tadabbur(int page, String text) {
        this.page = page;
        this.text = text;
    }
}
