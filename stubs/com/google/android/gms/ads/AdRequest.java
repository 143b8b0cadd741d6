// Stand-in for the ad service's request: built by the screens and handed to loadAd, which never
// sends it anywhere.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
