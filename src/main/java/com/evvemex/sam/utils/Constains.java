/*
 * Keeps app-wide constant values: the asset folder name, intent extra keys and a fixed count.
 */
package com.evvemex.sam.utils;

public class Constains {

    public static final String FOLDER_ASSET = "mainfolder";
    public static final String HTML_INTENT = "image";
    public static final String SELECTED_INTENT = "selected";


    public static final String DEV_NAME = "Sample+Studio";
    public static final String FACEBOOK_PAGE = "https://web.facebook.com/samplestudio/";

    public static final int INTERSTITIAL_COUNT = 3;
}
