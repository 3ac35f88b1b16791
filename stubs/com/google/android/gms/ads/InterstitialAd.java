// Stand-in for the ad SDK's interstitial (no ad service here): a load completes on the main thread
// after the call and reports a(); the ad is then loaded until shown; showing reports opened, then
// closed, and leaves it not loaded. No network, no real ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener listener = new AdListener() {
    };
    private boolean loading, loaded;

    public InterstitialAd(Context context) {
    }

    /** Ad unit id. */
    public void a(String adUnitId) {
    }

    public void a(AdListener listener) {
        this.listener = listener;
    }

    /** Load. */
    public void a(AdRequest request) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                loaded = true;
                listener.a();
            }
        });
    }

    /** Is loaded. */
    public boolean a() {
        return loaded;
    }

    /** Is loading. */
    public boolean b() {
        return loading;
    }

    /** Show. */
    public void c() {
        loaded = false;
        listener.b();
        listener.c();
    }
}
