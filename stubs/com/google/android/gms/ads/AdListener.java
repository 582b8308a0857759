// Stand-in for the AdMob SDK's ad listener (an ad service is not rebuilt): the callbacks that
// InterstitialAd of this folder calls.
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
