/*
 * One surah for a list: its number, names, meaning, number of ayat and place. The public fields
 * are set by the constructor with no checks.
 */
package com.calsaren.mushaftadabbur.model;

public class Surah {
    public int noSurah;
    public String nameAr;
    public String nameIn;
    public String meaning;
    public int ayahCount;
    public String place;

    public Surah(int noSurah, String nameAr, String nameIn, String meaning, int ayahCount, String place) {
        this.noSurah = noSurah;
        this.nameAr = nameAr;
        this.nameIn = nameIn;
        this.meaning = meaning;
        this.ayahCount = ayahCount;
        this.place = place;
    }
}
