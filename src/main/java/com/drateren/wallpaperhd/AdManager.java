/*
 * Loads and shows full-screen interstitial ads through AdMob, Facebook Audience Network or Unity
 * Ads. The network is chosen by comparing networkType, set by setNetwork, with three network names
 * that init reads from the "mbps" preferences. loadAdWithListener fills slot A and shows it once
 * it loads. loadAdVariant preloads slot B, which isAdReady checks and showAd displays, either at
 * once or after CountdownActivity returns through onResult. Daily show and click counters live in
 * the same preferences. All state is static and shared, so setNetwork and init must run before any
 * load, and a load must run before isAdReady or showAd.
 */
package com.drateren.wallpaperhd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdManager {

    /**
     * Slot A AdMob ad. loadAdWithListener creates it, and showPendingAd shows it when fromFitting
     * is true.
     */
    private static com.google.android.gms.ads.InterstitialAd admobInterstitialA;
    /**
     * Slot B AdMob ad. loadAdVariant creates it, isAdReady polls it, and showPendingAd shows it
     * when fromFitting is false.
     */
    public static com.google.android.gms.ads.InterstitialAd admobInterstitialB;

    /**
     * Facebook counterparts of the two AdMob slots, used the same way.
     */
    private static InterstitialAd fbInterstitialA;
    private static InterstitialAd fbInterstitialB;

    /**
     * Rebuilt on every AdMob load and shared by both slots.
     */
    private static AdRequest adRequest;

    /**
     * The three names come from preferences in init, and networkType is matched against them in
     * this order. If two stored names are equal, the earlier branch (AdMob, then Facebook) always
     * wins.
     */
    private static String networkAdmob;
    private static String networkFacebook;
    private static String networkUnity;
    private static String networkType;
    /**
     * Parsed once in init. It is sent with startActivityForResult, and onResult must see it again
     * before it shows anything.
     */
    private static int requestCode;

    /**
     * Placement most recently passed to showAd or fittings.
     */
    public static String placementName;

    /**
     * Activity passed to showAd. It starts CountdownActivity, so its onActivityResult must forward
     * to onResult.
     */
    private static Activity asContext;

    /**
     * Activity from the latest load call. showAd and isAdReady compare its class name with the
     * caller's, and Unity shows and fittings run on it.
     */
    private static Activity initContext;

    /**
     * Application context of the last showAd caller. Toasts in isAdReady and showPendingAd use it,
     * so it stays null until showAd has run once.
     */
    private static Context appContext;

    private static Context toastContext;

    /**
     * Reassigned to the "mbps" file of whichever activity called last. Every counter and flag
     * below reads through it.
     */
    private static SharedPreferences prefs;

    /**
     * Selects slot A (true, set by fittings) or slot B (false, set by showAd) when showPendingAd
     * runs.
     */
    private static boolean fromFitting;

    /**
     * Removed from the date text to build day keys, for example yyyy-mm-dd becomes yyyymmdd.
     */
    private static String dateSeparator;

    private static String empty;
    private static String intervalDefault;
    /**
     * Appended to logged error codes and messages. It is read from preferences in init.
     */
    private static String errorSuffix;

    private static String lastKey;
    /**
     * adKeyA is the placement from the last loadAdWithListener call and adKeyC the one from
     * loadAdVariant. Click keys end with these values.
     */
    public static String adKeyA;
    public static String adKeyB;
    public static String adKeyC;
    /**
     * Counts load calls since the first init. isAdReady answers false while it is zero.
     */
    private static int loadCount;

    /**
     * Game and placement IDs parsed from a "gameId#placementId" unit. The plain pair belongs to
     * slot A and the B pair to slot B.
     */
    public static String unityGameId = "";
    public static String unityPlacement = "";

    public static String unityGameIdB = "";
    public static String unityPlacementB = "";

    public static void setNetwork(String networkAdmobFromBuild){
        // Lowercased here, while the stored names are compared case-sensitively, so they only
        // match if they are stored in lowercase.
        networkType = networkAdmobFromBuild.toLowerCase();
    }

    public static void init(Activity context){
        // networkFacebook becomes non-null after the first run (at least the empty default), so
        // later calls skip the whole block and keep loadCount.
        if (networkFacebook == null) {
            prefs = context.getSharedPreferences("mbps", Context.MODE_PRIVATE);
            loadCount = 0;
            empty = "";
            errorSuffix = prefs.getString("airways",empty);
            intervalDefault = prefs.getString("factual",empty);
            networkFacebook = prefs.getString("clifton",empty);
            networkAdmob = prefs.getString("surgeon",empty);
            networkUnity = prefs.getString("lying",empty);
            // Falls back to the "factual" string when "mohal" is missing. If both are absent,
            // parseInt("") throws NumberFormatException, and init has no try block to catch it.
            requestCode = Integer.parseInt(prefs.getString("mohal",intervalDefault));
            dateSeparator = "-";
        }
    }

    public static long getShowCount(Activity context, String placement){
        // Builds "shaping" + yyyymmdd + placement from java.sql.Date's local yyyy-mm-dd text, so
        // each day starts a new key and returns 0. dateSeparator must already be set by init, or
        // replace throws NullPointerException.
        String key = "shaping"+ new Date(System.currentTimeMillis()).toString().replace(dateSeparator,empty) + placement;
        prefs = context.getSharedPreferences("mbps", Context.MODE_PRIVATE);
        return Long.valueOf(prefs.getLong(key,0));
    }

    public static long getClickCount(Activity context, String placement){
        // Same day-key scheme as getShowCount, but with the "crossing" prefix, which the click
        // handlers increment.
        String key = "crossing" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator,empty) + placement;
        prefs = context.getSharedPreferences("mbps", Context.MODE_PRIVATE);
        return Long.valueOf(prefs.getLong(key,0));
    }

    /**
     * Counts every call per placement under a key with no date, so the count never resets daily.
     * It answers true on call startAfter+1 and then on every interval-th call after it, while the
     * "courtesy" count stays below maxPerDay.
     */
    public static Boolean shouldShow(Activity context, String placement, Long startAfter, Long interval, Long maxPerDay) {
        prefs = context.getSharedPreferences("mbps", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // This key has no date part, so the opportunity count runs across days.
        String key = "shatrughn" + "ashatrughan" + placement;
        // The increment is stored before the decision, so a call that answers false still advances
        // the sequence.
        long counter = Long.valueOf(prefs.getLong(key,0)) + 1;
        editor.putLong(key, counter);
        editor.apply();

        prefs = context.getSharedPreferences("mbps", Context.MODE_PRIVATE);
        // Read from a "courtesy" key that, unlike the shaping counters, carries no date.
        Long showCount = prefs.getLong("courtesy"+placement,0);
        // Example with startAfter 2 and interval 3: counters 3, 6 and 9 give notShown 0, 3 and 6,
        // all divisible by 3, so the answer is true; counters 4 and 5 give false. An interval of 0
        // throws ArithmeticException, and a null argument throws on unboxing.
        Long notShown = counter - startAfter - 1;
        Boolean result = false;

        if (counter > startAfter){
            if ((notShown % interval) == 0){
                if (showCount < maxPerDay){
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Slot A load. On AdMob the loaded ad goes through fittings, which counts a show and applies
     * the delay. On Facebook the ad is shown directly on load, so neither the delay nor a show
     * count applies. On Unity the ad is shown when the placement reports ready. Any exception is
     * caught, printed, and toasted when the "actress" flag is true.
     */
    public static void loadAdWithListener(String adUnit, Activity context, Long delay, String placement){
        prefs = context.getSharedPreferences("mbps", Context.MODE_PRIVATE);

        try {
            initContext = context;
            toastContext = initContext;
            adKeyA = placement;
            adKeyB = placement;
            lastKey = lastKey;
            // Raised before the network is chosen, so even a failing load lets isAdReady proceed
            // past its zero check.
            loadCount++;

            // A null networkType (setNetwork not called) throws NullPointerException here, which
            // the catch below reports.
            if(networkType.equals(networkAdmob)){
                admobInterstitialA = new com.google.android.gms.ads.InterstitialAd(context);
                admobInterstitialA.setAdUnitId(adUnit);
                adRequest = new AdRequest.Builder().build();
                admobInterstitialA.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        if (admobInterstitialA != null) {
                            // Uses initContext at callback time, which is the activity of whatever
                            // load ran last, not necessarily this call's context.
                            fittings(initContext, delay, placement);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Code to be executed when an ad request fails.
                        System.out.println(errorCode + errorSuffix);
                        // The "actress" preference gates every diagnostic toast in this class.
                        if(prefs.getBoolean("actress",false)){Toast.makeText(toastContext,errorCode + errorSuffix,Toast.LENGTH_LONG).show();}
                    }

                    @Override
                    public void onAdClosed() {


                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Counts a click twice per day: under this ad's placement and under the
                        // placement named by the "calls" preference. Both reads come from saved
                        // values, so if "calls" equals adKeyA the second put overwrites the first
                        // and the key rises by 1, not 2.
                        SharedPreferences.Editor counter = prefs.edit();
                        String curr = new Date(System.currentTimeMillis()).toString();

                        String key = "crossing" + curr.replace(dateSeparator,empty) + adKeyA;
                        long counterv = Long.valueOf(prefs.getLong(key,0));
                        counter.putLong(key, counterv + 1);

                        key = "crossing" + curr.replace(dateSeparator,empty) + prefs.getString("calls",empty);
                        counterv = Long.valueOf(prefs.getLong(key,0));
                        counter.putLong(key, counterv + 1);
                        counter.apply();
                        // Re-reads the preferences from initContext so later reads in this class
                        // use that activity's "mbps" file.
                        prefs = initContext.getSharedPreferences("mbps", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdOpened() {
                    }
                });

                admobInterstitialA.loadAd(adRequest);

            }else if(networkType.equals(networkFacebook)){
                fbInterstitialA = new InterstitialAd(context, adUnit);
                fbInterstitialA.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if(prefs.getBoolean("actress",false)){Toast.makeText(toastContext,adError.getErrorMessage(),Toast.LENGTH_LONG).show();}
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                        if (fbInterstitialA != null) {
                            // Shown at once without going through fittings, so no "shaping" count
                            // is recorded for Facebook slot A.
                            fbInterstitialA.show();
                        }

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor counter = prefs.edit();
                        String curr = new Date(System.currentTimeMillis()).toString();

                        String key = "crossing" + curr.replace(dateSeparator,empty) + adKeyA;
                        long counterv = Long.valueOf(prefs.getLong(key,0));
                        counter.putLong(key, counterv + 1);

                        key = "crossing" + curr.replace(dateSeparator,empty) + prefs.getString("calls",empty);
                        counterv = Long.valueOf(prefs.getLong(key,0));
                        counter.putLong(key, counterv + 1);
                        counter.apply();
                        prefs = initContext.getSharedPreferences("mbps", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }
                });
                fbInterstitialA.loadAd();
            }else if(networkType.equals(networkUnity)){
                // adUnit holds "gameId#placementId"
                String[] dataArray = adUnit.split("#");
                // Cleared first so a malformed unit leaves both IDs empty.
                unityGameId = "";
                unityPlacement = "";
                if(dataArray.length == 2){
                    unityGameId = dataArray[0];
                    unityPlacement = dataArray[1];
                    // When the placement is already ready, nothing is initialized and nothing here
                    // shows it.
                    if(!UnityAds.isReady(unityPlacement)){
                        // The last argument of UnityAds.initialize is test mode, tied here to the
                        // same "actress" flag that enables toasts.
                        UnityAds.initialize(initContext, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String status) {
                                // Only the placement parsed from this unit triggers the show;
                                // ready events for other placements are ignored.
                                if(status.equals(unityPlacement)){UnityAds.show(initContext,unityPlacement);}
                            }

                            @Override
                            public void onUnityAdsFinish(String status, UnityAds.FinishState finishState) {

                                // Both COMPLETED and ERROR add to the daily "crossing" counters;
                                // SKIPPED adds nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor counter = prefs.edit();
                                    String curr = new Date(System.currentTimeMillis()).toString();

                                    String key = "crossing" + curr.replace(dateSeparator,empty) + adKeyA;
                                    long counterv = Long.valueOf(prefs.getLong(key,0));
                                    counter.putLong(key, counterv + 1);

                                    key = "crossing" + curr.replace(dateSeparator,empty) + prefs.getString("calls",empty);
                                    counterv = Long.valueOf(prefs.getLong(key,0));
                                    counter.putLong(key, counterv + 1);
                                    counter.apply();
                                    prefs = initContext.getSharedPreferences("mbps", Context.MODE_PRIVATE);

                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor counter = prefs.edit();
                                    String curr = new Date(System.currentTimeMillis()).toString();

                                    String key = "crossing" + curr.replace(dateSeparator,empty) + adKeyA;
                                    long counterv = Long.valueOf(prefs.getLong(key,0));
                                    counter.putLong(key, counterv + 1);

                                    key = "crossing" + curr.replace(dateSeparator,empty) + prefs.getString("calls",empty);
                                    counterv = Long.valueOf(prefs.getLong(key,0));
                                    counter.putLong(key, counterv + 1);
                                    counter.apply();
                                    prefs = initContext.getSharedPreferences("mbps", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String status) {
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String cause) {
                                System.out.println(cause);
                                if(prefs.getBoolean("actress",false)){Toast.makeText(toastContext,cause,Toast.LENGTH_LONG).show();}
                            }
                        },prefs.getBoolean("actress",false));
                    }
                }else{
                    // Shows the "folding" preference text when the Unity unit does not split into
                    // exactly two parts.
                    if(prefs.getBoolean("actress",false)){Toast.makeText(toastContext,prefs.getString("folding",empty),Toast.LENGTH_LONG).show();}
                }
            }
        }catch (Exception e){
            System.out.println(e.getMessage());
            if(prefs.getBoolean("actress",false)){Toast.makeText(toastContext,e.getMessage(),Toast.LENGTH_LONG).show();}

        }

    }

    /**
     * Slot B preload. Nothing is shown on load, because the AdMob and Facebook onAdLoaded handlers
     * and Unity's onUnityAdsReady are empty here. The caller polls isAdReady and then calls
     * showAd.
     */
    public static void loadAdVariant(String adUnit, Activity context, String placement){
        prefs = context.getSharedPreferences("mbps", Context.MODE_PRIVATE);
        try {

            initContext = context;
            toastContext = initContext;
            lastKey = lastKey;
            adKeyC = placement;
            adKeyB = placement;
            // Shares the counter with loadAdWithListener. Any load of either slot lets isAdReady
            // go past its zero check.
            loadCount++;

            if(networkType.equals(networkAdmob)){
                admobInterstitialB = new com.google.android.gms.ads.InterstitialAd(context);
                admobInterstitialB.setAdUnitId(adUnit);
                adRequest = new AdRequest.Builder().build();
                admobInterstitialB.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Code to be executed when an ad request fails.
                        Log.e("tuck",errorCode + errorSuffix);
                        if(prefs.getBoolean("actress",false)){Toast.makeText(toastContext,errorCode + errorSuffix, Toast.LENGTH_LONG).show();}
                    }

                    @Override
                    public void onAdClosed() {


                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor counter = prefs.edit();
                        String curr = new Date(System.currentTimeMillis()).toString();

                        // Slot B clicks count under adKeyC plus the "calls" placement, both per
                        // day, with the same overwrite rule as slot A when the two match.
                        String key = "crossing" + curr.replace(dateSeparator,empty) + adKeyC;
                        long counterv = Long.valueOf(prefs.getLong(key,0));
                        counter.putLong(key, counterv + 1);

                        key = "crossing" + curr.replace(dateSeparator,empty) + prefs.getString("calls",empty);
                        counterv = Long.valueOf(prefs.getLong(key,0));
                        counter.putLong(key, counterv + 1);
                        counter.apply();
                        prefs = initContext.getSharedPreferences("mbps", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdOpened() {
                    }
                });

                admobInterstitialB.loadAd(adRequest);

            }else if(networkType.equals(networkFacebook)){
                fbInterstitialB = new InterstitialAd(context, adUnit);
                fbInterstitialB.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("tuck",adError.getErrorMessage() + errorSuffix);
                        if(prefs.getBoolean("actress",false)){Toast.makeText(toastContext,adError.getErrorMessage(), Toast.LENGTH_LONG).show();}
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor counter = prefs.edit();
                        String curr = new Date(System.currentTimeMillis()).toString();

                        String key = "crossing" + curr.replace(dateSeparator,empty) + adKeyC;
                        long counterv = Long.valueOf(prefs.getLong(key,0));
                        counter.putLong(key, counterv + 1);

                        key = "crossing" + curr.replace(dateSeparator,empty) + prefs.getString("calls",empty);
                        counterv = Long.valueOf(prefs.getLong(key,0));
                        counter.putLong(key, counterv + 1);
                        counter.apply();
                        prefs = initContext.getSharedPreferences("mbps", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }
                });
                fbInterstitialB.loadAd();
            }else if(networkType.equals(networkUnity)){
                // adUnit holds "gameId#placementId"
                String[] dataArray = adUnit.split("#");
                unityGameIdB = "";
                unityPlacementB = "";
                if(dataArray.length == 2){
                    unityGameIdB = dataArray[0];
                    unityPlacementB = dataArray[1];
                    // Initializes without showing. Readiness is later checked through isAdReady,
                    // and the ad is shown by showPendingAd.
                    if(!UnityAds.isReady(unityPlacementB)){
                        UnityAds.initialize(initContext, unityGameIdB, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {
                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor counter = prefs.edit();
                                    String curr = new Date(System.currentTimeMillis()).toString();

                                    String key = "crossing" + curr.replace(dateSeparator,empty) + adKeyA;
                                    long counterv = Long.valueOf(prefs.getLong(key,0));
                                    counter.putLong(key, counterv + 1);

                                    key = "crossing" + curr.replace(dateSeparator,empty) + prefs.getString("calls",empty);
                                    counterv = Long.valueOf(prefs.getLong(key,0));
                                    counter.putLong(key, counterv + 1);
                                    counter.apply();
                                    prefs = initContext.getSharedPreferences("mbps", Context.MODE_PRIVATE);

                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor counter = prefs.edit();
                                    String curr = new Date(System.currentTimeMillis()).toString();

                                    String key = "crossing" + curr.replace(dateSeparator,empty) + adKeyA;
                                    long counterv = Long.valueOf(prefs.getLong(key,0));
                                    counter.putLong(key, counterv + 1);

                                    key = "crossing" + curr.replace(dateSeparator,empty) + prefs.getString("calls",empty);
                                    counterv = Long.valueOf(prefs.getLong(key,0));
                                    counter.putLong(key, counterv + 1);
                                    counter.apply();
                                    prefs = initContext.getSharedPreferences("mbps", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String cause) {
                                System.out.println(cause);
                                if(prefs.getBoolean("actress",false)){Toast.makeText(toastContext,cause, Toast.LENGTH_LONG).show();}
                            }
                        },prefs.getBoolean("actress",false));
                    }
                }
            }else{
                // This else belongs to the network chain, so it fires for an unknown networkType.
                // A malformed Unity unit passes silently here.
                if(prefs.getBoolean("actress",false)){Toast.makeText(toastContext,toastContext.getSharedPreferences("mbps", Context.MODE_PRIVATE).getString("folding",empty), Toast.LENGTH_LONG).show();}
            }
        }catch (Exception e){
            System.out.println(e.getMessage());
            // Logs the error both to standard output and under the "tuck" tag.
            Log.e("tuck",e.getMessage() + errorSuffix);
            if(prefs.getBoolean("actress",false)){Toast.makeText(toastContext,e.getMessage(), Toast.LENGTH_LONG).show();}

        }

    }

    /**
     * Answers true only when slot B's network reports a loaded ad. The caller must be the same
     * activity class that last loaded (compared by getLocalClassName, so any instance of that
     * class passes), and at least one load must have run.
     */
    public static boolean isAdReady(Activity context){
        if(initContext == null){
            return false;
        }else if (context == null){
            return false;
        }else{
            prefs = context.getSharedPreferences("mbps", Context.MODE_PRIVATE);
            if(initContext.getLocalClassName().equals(context.getLocalClassName())){
                try {
                    if (loadCount == 0){
                        return false;
                    }

                    // Only slot B is checked. Slot A shows itself on load and is never polled.
                    if(networkType.equals(networkAdmob)) {
                        if(admobInterstitialB != null){
                            return admobInterstitialB.isLoaded();
                        }
                        return false;

                    }else if(networkType.equals(networkFacebook)) {
                        if(fbInterstitialB!= null ){
                            return fbInterstitialB.isAdLoaded();
                        }
                        return false;

                    }else if(networkType.equals(networkUnity)) {
                        // Clears slot A's Unity IDs on every check, so showPendingAd for Unity
                        // slot A afterwards passes an empty placement.
                        unityGameId = "";
                        unityPlacement = "";
                        return UnityAds.isReady(unityPlacementB);
                    }
                    // Reached only for an unknown networkType. This toast uses appContext, which
                    // showAd sets.
                    if(prefs.getBoolean("actress",false)){Toast.makeText(appContext,prefs.getString("folding",empty), Toast.LENGTH_LONG).show();}
                    return false;

                } catch (Exception e) {
                    Log.e("tuck",e.getMessage() + errorSuffix);
                    if(prefs.getBoolean("actress",false)){Toast.makeText(appContext,e.getMessage(), Toast.LENGTH_LONG).show();}
                    return false;

                }
            }else {
                return false;
            }
        }
    }

    /**
     * Displays slot B. It counts a show before displaying, then either shows at once (delay 0) or
     * opens CountdownActivity and waits for onResult. initContext must be set by a prior load, or
     * getLocalClassName throws and the catch reports it.
     */
    public static void showAd(Activity context, long delay, String placement){
        prefs = context.getSharedPreferences("mbps", Context.MODE_PRIVATE);
        // Set before any check so that showPendingAd, whether reached now or through onResult,
        // picks slot B.
        fromFitting = false;
        try {
            asContext = context;
            appContext = context.getApplicationContext();
            // A different activity class than the one that loaded gets the "formatting" toast and
            // returns before any counter is touched.
            if(!initContext.getLocalClassName().equals(asContext.getLocalClassName())){
                if(prefs.getBoolean("actress",false)){Toast.makeText(appContext,prefs.getString("formatting",empty), Toast.LENGTH_LONG).show();}
                return;
            }

            placementName = placement;
            SharedPreferences.Editor counter = prefs.edit();
            String curr = new Date(System.currentTimeMillis()).toString();

            // Daily "shaping" show counters, per placement and per the "calls" placement. They
            // rise even if the ad turns out not to be loaded.
            String key = "shaping" + curr.replace(dateSeparator,empty) + placement;
            long counterv = Long.valueOf(prefs.getLong(key,0));
            counter.putLong(key, counterv + 1);

            key = "shaping" + curr.replace(dateSeparator,empty) + prefs.getString("calls",empty);
            counterv = Long.valueOf(prefs.getLong(key,0));
            counter.putLong(key, counterv + 1);
            counter.apply();
            prefs = context.getSharedPreferences("mbps", Context.MODE_PRIVATE);
            // A negative delay still opens CountdownActivity, which only starts its timer for
            // positive values, so no result or ad follows.
            if(delay != 0){
                Intent i = new Intent(appContext, CountdownActivity.class);
                // "morris" carries the wait in milliseconds and "madness" the text to display.
                // CountdownActivity reads both extras.
                i.putExtra("morris", delay);
                i.putExtra("madness", prefs.getString("madness",empty));
                // The result arrives in asContext's onActivityResult, and the ad shows only if
                // that is passed to onResult.
                asContext.startActivityForResult(i, requestCode);
            }else{
                showPendingAd();
            }

        } catch (Exception e) {
            Log.e("tuck",e.getMessage() + errorSuffix);
            if(prefs.getBoolean("actress",false)){Toast.makeText(appContext,e.getMessage(), Toast.LENGTH_LONG).show();}

        }

    }

    /**
     * Slot A counterpart of showAd, reached from the AdMob onAdLoaded handler. It skips the
     * activity class check and always works on initContext.
     */
    public static void fittings(Activity context, long delay, String placement){
        prefs = context.getSharedPreferences("mbps", Context.MODE_PRIVATE);
        // Makes showPendingAd pick slot A, whether it runs now or after the countdown.
        fromFitting = true;
        try {
            placementName = placement;
            SharedPreferences.Editor counter = prefs.edit();
            String curr = new Date(System.currentTimeMillis()).toString();

            String key = "shaping" + curr.replace(dateSeparator,empty) + placement;
            long counterv = Long.valueOf(prefs.getLong(key,0));
            counter.putLong(key, counterv + 1);

            key = "shaping" + curr.replace(dateSeparator,empty) + prefs.getString("calls",empty);
            counterv = Long.valueOf(prefs.getLong(key,0));
            counter.putLong(key, counterv + 1);
            counter.apply();
            prefs = context.getSharedPreferences("mbps", Context.MODE_PRIVATE);


            if(delay != 0){
                // Copies "applies" into "anay" before the countdown starts. CountdownActivity
                // makes the same copy in onCreate.
                prefs.edit().putString("anay",prefs.getString("applies",empty)).apply();
                Intent i = new Intent(toastContext, CountdownActivity.class);
                i.putExtra("morris", delay);
                i.putExtra("madness", prefs.getString("madness",empty));
                initContext.startActivityForResult(i, requestCode);
            }else{
                showPendingAd();
            }
        } catch (Exception e) {
            if(prefs.getBoolean("actress",false)){Toast.makeText(toastContext,e.getMessage(), Toast.LENGTH_LONG).show();}
        }

    }

    /**
     * Releases the ad objects. AdMob references are only dropped, Facebook ads are destroyed but
     * still referenced, and Unity has nothing to release. A null networkType does nothing.
     */
    public static void destroyAd(Activity context){
        try {
            if(networkType != null){
                if(networkType.equals(networkAdmob)) {
                    if(admobInterstitialB != null){
                        admobInterstitialB = null;
                    }

                    if(admobInterstitialA != null){
                        admobInterstitialA = null;
                    }
                }else if(networkType.equals(networkFacebook)) {
                    if(fbInterstitialA != null){
                        fbInterstitialA.destroy();
                    }

                    if(fbInterstitialB!= null ){
                        fbInterstitialB.destroy();
                    }
                }else if(networkType.equals(networkUnity)){
                }else{
                    if(prefs.getBoolean("actress",false)){Toast.makeText(context,prefs.getString("folding",empty), Toast.LENGTH_LONG).show();}
                }
            }
        }catch (Exception e){
            Log.e("tuck",e.getMessage());
            if(prefs.getBoolean("actress",false)){Toast.makeText(context,e.getMessage(), Toast.LENGTH_LONG).show();}
        }
    }

    /**
     * Closing CountdownActivity by back leaves the default RESULT_CANCELED, so no ad is shown.
     * Only a finished countdown with a matching request code shows the ad.
     */
    static void onResult(int req,int result,Intent data){
        if ((req == requestCode) && (result == Activity.RESULT_OK)) {
            showPendingAd();
        }

    }

    /**
     * Shows the ad chosen by networkType and fromFitting, writing the "ranajay" value into "anay"
     * just before each show. AdMob and Facebook are shown only if their slot exists; Unity shows
     * regardless.
     */
    static void showPendingAd(){
        try {
            String applies = prefs.getString("ranajay",empty);
            if(networkType.equals(networkAdmob)) {
                if(fromFitting){
                    if (admobInterstitialA!= null){
                        prefs.edit().putString("anay",applies).apply();
                        admobInterstitialA.show();
                    }
                }else{
                    if (admobInterstitialB != null){
                        prefs.edit().putString("anay",applies).apply();
                        admobInterstitialB.show();

                    }
                }

            }else if(networkType.equals(networkFacebook)){
                if(fromFitting){
                    if (fbInterstitialA != null){
                        prefs.edit().putString("anay",applies).apply();
                        fbInterstitialA.show();
                    }
                }else{
                    if (fbInterstitialB != null){
                        prefs.edit().putString("anay",applies).apply();
                        fbInterstitialB.show();
                    }
                }
            }else if(networkType.equals(networkUnity)){
                if(fromFitting){
                    prefs.edit().putString("anay",applies).apply();
                    // Uses initContext because Unity shows need an activity and showPendingAd
                    // receives none.
                    UnityAds.show(initContext,unityPlacement);
                }else{
                    prefs.edit().putString("anay",applies).apply();
                    UnityAds.show(initContext,unityPlacementB);
                }
            }else{
                if(prefs.getBoolean("actress",false)){Toast.makeText(appContext,prefs.getString("folding",empty), Toast.LENGTH_LONG).show();}
            }

        } catch (Exception e) {
            Log.e("tuck",e.getMessage());
            if(prefs.getBoolean("actress",false)){Toast.makeText(appContext,e.getMessage(), Toast.LENGTH_LONG).show();}
        }
    }

}
