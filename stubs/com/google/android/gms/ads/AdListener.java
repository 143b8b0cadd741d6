// Stand-in for the ad service's listener: no registry here serves the ad library, and an ad
// service is not rebuilt. Only the callbacks that ToastAdListener overrides; no ad ever loads.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
