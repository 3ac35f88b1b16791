package com.support.photoeditor.utils;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class AdConfig {
    /**
     * The request that the banner and the interstitial load; made once by init.
     */
    public static AdRequest adRequest;

    public static void init(Context context) {
        if (adRequest == null)
            adRequest = new AdRequest();
    }
}
