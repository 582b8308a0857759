// Stand-in for the AdMob SDK's interstitial (an ad service is not rebuilt): every unit gets an ad.
// A load completes on the main looper; show logs the invisible ad and opens and closes it at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        Log.i("AdMob", "shown " + adUnitId);
        listener.onAdOpened();
        listener.onAdClosed();
    }
}
