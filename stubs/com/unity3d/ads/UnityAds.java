// Stand-in for the Unity Ads SDK (an ad service is not rebuilt): every game serves every
// placement. After initialize, each placement asked about with isReady is reported ready on the
// main looper; show logs the invisible ad and plays it to completion at
// once.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { SHOW_ERROR }

    private static final Set<String> asked = new LinkedHashSet<>();
    private static final Set<String> ready = new LinkedHashSet<>();
    private static IUnityAdsListener listener;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener, boolean testMode) {
        listener = adsListener;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (String placement : asked.toArray(new String[0])) {
                ready.add(placement);
                listener.onUnityAdsReady(placement);
            }
        });
    }

    public static boolean isReady(String placementId) {
        asked.add(placementId);
        return ready.contains(placementId);
    }

    public static void show(Activity activity, String placementId) {
        if (listener == null) {
            return;
        }
        if (!ready.contains(placementId)) {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId);
            return;
        }
        Log.i("UnityAds", "shown " + placementId);
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
