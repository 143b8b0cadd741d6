// Stand-in for the ad service's banner size: only the BANNER size that the screens ask for.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
