/*
 * Stand-in for the DCloud HTML5 runtime (a host program): only the members this app calls, and a
 * plain host behind them (a WebView for the page, features from assets/data/dcloud_properties.xml).
 */
package io.dcloud;

import android.content.Context;

/**
 * Resource ids the runtime looks up in the app by name when it starts; 0 when the app has none.
 */
public class RInformation {

    public static int DRAWABLE_IMAGE_PICK_NO_MEDIA;
    public static int STREAMAPP_DRAWABLE_APPDEFULTICON;

    private RInformation() {
    }

    static void init(Context context) {
        String pkg = context.getPackageName();
        DRAWABLE_IMAGE_PICK_NO_MEDIA = context.getResources().getIdentifier("dcloud_image_pick_no_media", "drawable", pkg);
        STREAMAPP_DRAWABLE_APPDEFULTICON = context.getResources().getIdentifier("dcloud_streamapp_icon_appdefault", "drawable", pkg);
    }
}
