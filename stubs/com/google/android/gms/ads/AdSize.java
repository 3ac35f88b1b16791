// Stand-in for the ad SDK's banner sizes (no ad service here): the one size the project names.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
