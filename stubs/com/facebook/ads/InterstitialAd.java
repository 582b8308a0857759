// Stand-in for the Facebook Audience Network SDK's interstitial (an ad service is not rebuilt):
// every placement gets an ad. A load completes on the main looper; show logs the invisible ad and
// displays and dismisses it at once; destroy drops it.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;
    private final String placementId;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) {
                loaded = true;
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        Log.i("FacebookAds", "shown " + placementId);
        listener.onInterstitialDisplayed(this);
        listener.onLoggingImpression(this);
        listener.onInterstitialDismissed(this);
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
