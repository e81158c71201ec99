/*
 * One word of an ayah: its surah, ayah and word numbers, together with its Arabic text and its
 * translation.
 */
package com.calsaren.mushaftadabbur.model;

public class Word {
    public int noSurah;
    public int noAyat;
    public int noWord;
    public String text;
    public String translation;

    public Word(int noSurah, int noAyat, int noWord, String text, String translation) {
        this.noSurah = noSurah;
        this.noAyat = noAyat;
        this.noWord = noWord;
        this.text = text;
        this.translation = translation;
    }
}
