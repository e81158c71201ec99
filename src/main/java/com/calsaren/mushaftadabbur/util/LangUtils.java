package com.calsaren.mushaftadabbur.util;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Language 0 is Indonesian (the default resources), language 1 is English.
 */
public class LangUtils {

    private static final int LANG_ENGLISH = 1;

    // returns a context whose resources use the locale of the given language
    public static Context changeLang(Context context, int lang) {
        Locale locale = new Locale(getLangCode(lang));

        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);

        return context.createConfigurationContext(config);
    }

    // the language code, which also names the folder of the about pages
    public static String getLangCode(int lang) {
        return lang == LANG_ENGLISH ? "en" : "id";
    }

}
