/*
 * Supplies the listener given to the banners and the interstitial; it keeps the passed context,
 * but every overridden callback is empty, so ad events trigger nothing.
 */
package com.oblabex.free.adaptive.dif.activities;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener {
  private Context mContext;

  public ToastAdListener(Context context) {
      this.mContext = context;
  }

  @Override
  public void onAdLoaded() {
  }

  @Override
  public void onAdFailedToLoad(int errorCode) {
  }

  @Override
  public void onAdOpened() {
  }

  @Override
  public void onAdClosed() {
  }

  @Override
  public void onAdLeftApplication() {
  }
}
