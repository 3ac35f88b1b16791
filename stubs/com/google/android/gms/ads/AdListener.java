// Stand-in for the ad SDK's listener (no ad service here): the callbacks the project overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** Loaded. */
    public void a() {
    }

    /** Failed to load. */
    public void a(int errorCode) {
    }

    /** Opened. */
    public void b() {
    }

    /** Closed. */
    public void c() {
    }

    /** Left the application. */
    public void d() {
    }
}
