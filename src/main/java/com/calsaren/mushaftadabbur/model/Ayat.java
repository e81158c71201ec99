/*
 * One ayah for display: surah number and name, ayah number, text and translation. The constructor
 * leaves words null, to be filled in separately.
 */
package com.calsaren.mushaftadabbur.model;

import java.util.List;

public class Ayat {
    public int noSurah;
    public String surahName;
    public int noAyat;
    public String text;
    public String translation;
    public List<Word> words;

    public Ayat(int noSurah, String surahName, int noAyat, String text, String translation) {
        this.noSurah = noSurah;
        this.surahName = surahName;
        this.noAyat = noAyat;
        this.text = text;
        this.translation = translation;
    }
}
