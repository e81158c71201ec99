package com.calsaren.mushaftadabbur.data;

public class Constants {

    // general constants
    public static final int PAGES_FIRST = 1;
    public static final int PAGES_LAST = 604;
    public static final int JUZ_COUNT = 30;
    public static final int SURAHS_COUNT = 114;
    public static final int AYAH_MIN = 1; //lowest ayah number
    public static final int AYAH_MAX = 286; //highest ayah number

    // some general constants
    public static final int NO_PAGE_SAVED = 1;

    // constants for surah numbers
    public static final int SURAH_FIRST = 1;
    public static final int SURAH_LAST = 114;

    // shared preferences variables
    public static final String PREF_LAST_PAGE = "lastPage";

}
