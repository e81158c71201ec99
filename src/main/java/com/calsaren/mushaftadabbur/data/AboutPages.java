/*
 * Maps an about-page index and a language folder to the URL of its bundled HTML asset.
 */
package com.calsaren.mushaftadabbur.data;

public class AboutPages {

    private static final String mFileTitles[] = {"pengantar-penulis",
                                                 "sekilas-quran-tadabbur-digital",
                                                 "memahami-alquran",
                                                 "berinteraksi-dengan-alquran",
                                                 "metode-tadabbur",
                                                 "referensi"};

    // helper method for getting the URL of a certain page
    public static String getPageContent(int i, String lang) {
        return "file:///android_asset/about/"+lang+"/"+mFileTitles[i]+".html";
    }

}
