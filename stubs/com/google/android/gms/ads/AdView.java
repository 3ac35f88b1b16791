// Stand-in for the ad SDK's banner (no ad service here): an empty view whose load completes on the
// main thread after the call and reports a() to its listener. No network, no real ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdListener listener = new AdListener() {
    };

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Load. */
    public void a(AdRequest request) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.a();
            }
        });
    }

    /** Resume. */
    public void a() {
    }

    /** Pause. */
    public void b() {
    }

    /** Destroy. */
    public void c() {
    }
}
