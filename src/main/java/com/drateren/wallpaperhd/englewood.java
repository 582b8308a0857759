/*
 * Runs a screen with Next, Skip and a third exit button whose texts and actions come from "mbps"
 * preferences and from the JSON record under "hillary". onCreate loads preference strings and
 * counters, turns paints31 and paints32 into PlacementSettings, and uses AdManager counts to
 * decide on an ad keyed by sortValue, a rating bar that can hide Skip, and a second ad keyed by
 * rangeValue. From its second call on, onResume reads "anay", which this screen and bark both
 * write, to either stay and reload the rangeValue ad or finish. StartListener opens this app's own
 * page, a store URI or bark depending on counters, and SkipListener may show the rangeValue ad
 * instead of closing.
 */
package com.drateren.wallpaperhd;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class englewood extends Activity {
    private InterstitialAd interstitialAd;
    /**
     * Counts onResume calls on this instance; the call that follows onCreate is skipped, so only
     * returns to the screen trigger the check.
     */
    long resumeCount = 0;
    AdConfig config = new AdConfig();

    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Read once in onCreate; sort, range and calls serve as AdManager placement keys, and applies,
     * ranajay, acceptable and invites are values for later comparisons.
     */
    String onboardTag, sortValue, rangeValue, appliesValue, ranajayValue, assumesValue, callsValue, acceptableValue, invitesValue;
    String packageName, defaultValue, airwaysValue, superstarValue, floorsValue, comoValue, bolognaValue, flameValue, pmidValue, urlPrefix;
    String webUrl, storeUrl, extraValue, vasesValue, gangeshValue;
    Button nextButton, skipButton;
    /**
     * Parsed from "bridgeport" and added to the store intent that StartListener launches.
     */
    int flags;

    /**
     * Snapshot of stored counters taken in onCreate; only prismCount and weekendsCount are raised
     * in memory along with their stored values.
     */
    long weekendsCount, rulingCount, evalCount, prismCount, planetaryCount, agentCount, arraysCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("mbps", Activity.MODE_PRIVATE);
        onboardTag = prefs.getString("onboard", "");
        sortValue = prefs.getString("sort", "");
        rangeValue = prefs.getString("range", "");
        appliesValue = prefs.getString("applies", "");
        ranajayValue = prefs.getString("ranajay", "");
        assumesValue = prefs.getString("assumes", "");
        callsValue = prefs.getString("calls", "");
        acceptableValue = prefs.getString("acceptable", "");
        invitesValue = prefs.getString("invites", "");
        packageName = prefs.getString("fargo", "");
        defaultValue = "";
        airwaysValue = prefs.getString("airways", "");
        superstarValue = prefs.getString("superstar", "");
        floorsValue = prefs.getString("floors", "");
        comoValue = prefs.getString("como", "");
        bolognaValue = prefs.getString("bologna", "");
        flameValue = prefs.getString("flame", "");
        pmidValue = prefs.getString("pmid", "");
        urlPrefix = prefs.getString("mantle", "");
        webUrl = prefs.getString("toxins", "");
        storeUrl = prefs.getString("lodge", "");
        extraValue = prefs.getString("welsh", "");
        vasesValue = prefs.getString("vases", "");
        gangeshValue = prefs.getString("gangesh", "");
        // Precondition: "bridgeport", or "vases" when it is absent, must hold a decimal int, or
        // parseInt throws and onCreate fails.
        flags = Integer.parseInt(prefs.getString("bridgeport", vasesValue));

        // onboardTag is one of the values onResume accepts, so a return with nothing else written
        // keeps the screen open.
        getSharedPreferences("mbps", Activity.MODE_PRIVATE).edit().putString("anay", onboardTag).apply();
        AdConfig MainScreenClass = new Gson().fromJson(prefs.getString("hillary", "{}"), AdConfig.class);
        evalCount = prefs.getLong("eval", 0);
        rulingCount = prefs.getLong("ruling", 0);
        planetaryCount = prefs.getLong("planetary", 0);
        agentCount = prefs.getLong("agent", 0);
        arraysCount = prefs.getLong("arrays", 0);
        weekendsCount = prefs.getLong("weekends", 0);
        prismCount = prefs.getLong("prism", 0);
        // Comes after the preference reads but before every findViewById.
        setContentView(R.layout.cumshot);
        nextButton = (Button) findViewById(R.id.aust);
        nextButton.setText(prefs.getString("clive", ""));
        skipButton = (Button) findViewById(R.id.financials);
        skipButton.setText(prefs.getString("builders", ""));
        // StartListener reads "hillary" in its field initializer, so prefs must be assigned before
        // this line; it keeps that record for the life of this creation.
        nextButton.setOnClickListener(new StartListener(this));
        skipButton.setOnClickListener(new SkipListener(this));
        Button no = (Button) findViewById(R.id.within);
        final RatingBar ratingBar = (RatingBar) findViewById(R.id.mistake);
        ratingBar.setVisibility(View.GONE);
        // This button only finishes the screen.
        no.setOnClickListener(new ExitListener(this));

        if (MainScreenClass.paints31 == null) {
            MainScreenClass.paints31 = "";
        }
        AdManager.init(this);
        // Holds the decision so the ad load waits until the texts are set, and so a due ad
        // suppresses the rating prompt below.
        boolean willShow = false;
        PlacementSettings configLimits = new PlacementSettings(MainScreenClass.paints31);
        if (AdManager.getShowCount(this, sortValue) < configLimits.firstLimit && AdManager.getClickCount(this, sortValue) < configLimits.secondLimit && prefs.getLong("weekends", 0) < 1 && prefs.getBoolean("handicap", false)) {
            if (AdManager.shouldShow(this, sortValue, configLimits.firstCount, configLimits.minDelay, configLimits.lastValue)) {
                willShow = true;
            }
        }

        // Skip is hidden only inside this branch and each hide raises "prism", so after five such
        // creations this prompt is no longer shown.
        if (AdManager.getShowCount(this, callsValue) == 0 && !willShow && weekendsCount < 1 && prismCount < 5) {
            ((TextView) findViewById(R.id.luther)).setText(prefs.getString("sophomore", ""));
            ratingBar.setVisibility(View.VISIBLE);

            // Re-reads "hillary" so paints32 and the fields used in the test below come from a
            // fresh parse.
            MainScreenClass = new Gson().fromJson(prefs.getString("hillary", "{}"), AdConfig.class);
            if (MainScreenClass.paints32 == null) {
                MainScreenClass.paints32 = "";
            }
            new PlacementSettings(MainScreenClass.paints32);
            // Skip is hidden on either of two paths. The first needs handicap off (or getShowCount 0),
            // eval+ruling above ratnakar, and striving equal to "gangesh". The second needs
            // planetary+agent above 15 and eval+ruling above 1, e.g. 10+6=16 and 1+1=2.
            if (((!prefs.getBoolean("handicap", false) || AdManager.getShowCount(this, callsValue) == 0) && evalCount + rulingCount > MainScreenClass.ratnakar && MainScreenClass.striving.equals(gangeshValue)) || (planetaryCount + agentCount > 15 && evalCount + rulingCount > 1)) {
                ((Button) findViewById(R.id.financials)).setVisibility(View.GONE);
                Button b = (Button) findViewById(R.id.aust);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) b.getLayoutParams();
                // A value of 0 removes the rule and TRUE adds it, which moves Next
                // from the right edge to the centre.
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                b.setLayoutParams(params);

                // Stores prism plus one and mirrors it in prismCount; a stored 4 becomes 5, and
                // the next creation's prismCount < 5 test fails.
                editor = prefs.edit();
                editor.putLong("prism", 1 + prefs.getLong("prism", 0));
                editor.apply();
                prefs = getSharedPreferences("mbps", Activity.MODE_PRIVATE);
                prismCount ++;
            }
        } else {
            ((TextView) findViewById(R.id.luther)).setText(prefs.getString("escorts", ""));
        }
        ((TextView) findViewById(R.id.lieu)).setText(prefs.getString("melinda", ""));
        ((TextView) findViewById(R.id.launch)).setText(prefs.getString("nagaraj", ""));

        // Uses the sortValue decision made above, now that the layout texts are in place.
        if (willShow) {
            AdManager.setNetwork(configLimits.actionType);
            AdManager.loadAdWithListener(configLimits.targetUrl, englewood.this, configLimits.secondValue, sortValue);
        }

        // Needed because when the rating branch was skipped, MainScreenClass is still the record
        // parsed in the onCreate read, whose paints32 was never defaulted.
        if (MainScreenClass.paints32 == null) {
            MainScreenClass.paints32 = "";
        }
        // This second config, keyed by rangeValue, runs on every creation without the shouldShow
        // check.
        PlacementSettings configLimits2 = new PlacementSettings(MainScreenClass.paints32);
        // The same four-way limit test as for sortValue but keyed by rangeValue, and it loads
        // through loadAdVariant, which takes no secondValue.
        if (AdManager.getShowCount(this, rangeValue) < configLimits2.firstLimit && AdManager.getClickCount(this, rangeValue) < configLimits2.secondLimit && prefs.getLong("weekends", 0) < 1 && prefs.getBoolean("handicap", false)) {
            AdManager.setNetwork(configLimits2.actionType);
            AdManager.loadAdVariant(configLimits2.targetUrl, englewood.this, rangeValue);
        }
    }


    @Override
    protected void onDestroy() {

        // Resets "anay" so a later screen does not see a value left from before this one closed.
        getSharedPreferences("mbps", Activity.MODE_PRIVATE).edit().putString("anay", onboardTag).apply();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first call right after onCreate nothing happens; the check below runs only on
        // returns.
        resumeCount++;
        if(resumeCount > 1) {
            boolean prp = false;
            if (resumeCount > 1) {
                // Stay when "anay" equals "applies" or "onboard". For "ranajay", stay only if
                // AdManager.placementName equals sortValue. Any other value finishes the screen.
                if (getSharedPreferences("mbps", Activity.MODE_PRIVATE).getString("anay", "").equals(appliesValue)) {
                    prp = true;
                } else if (getSharedPreferences("mbps", Activity.MODE_PRIVATE).getString("anay", "").equals(ranajayValue)) {
                    if (!AdManager.placementName.equals(sortValue)) {
                        AdManager.placementName.equals(rangeValue);
                        prp = false;
                    } else {
                        prp = true;
                    }
                } else if (getSharedPreferences("mbps", Activity.MODE_PRIVATE).getString("anay", "").equals(onboardTag)) {
                    prp = true;
                } else {
                    prp = false;
                }
            } else {
                prp = false;
            }
            if (prp) {

                // Re-reads the config on each return, so changes to "hillary" since onCreate take
                // effect here.
                AdConfig MainScreenClass = new Gson().fromJson(prefs.getString("hillary", "{}"), AdConfig.class);
                if (MainScreenClass.paints32 == null) {
                    MainScreenClass.paints32 = "";
                }
                PlacementSettings configLimits = new PlacementSettings(MainScreenClass.paints32);
                if (AdManager.getShowCount(this, rangeValue) < configLimits.firstLimit && AdManager.getClickCount(this, rangeValue) < configLimits.secondLimit && prefs.getLong("weekends", 0) < 1 && prefs.getBoolean("handicap", false)) {
                    // When isAdReady is true, the action runs only if adKeyB differs from
                    // rangeValue, and destroyAd runs first.
                    if (AdManager.isAdReady(englewood.this)) {
                        if (!AdManager.adKeyB.equals(rangeValue)) {
                            AdManager.destroyAd(englewood.this);
                            AdManager.setNetwork(configLimits.actionType);
                            AdManager.loadAdVariant(configLimits.targetUrl, englewood.this, rangeValue);
                        }
                    } else {
                        AdManager.setNetwork(configLimits.actionType);
                        AdManager.loadAdVariant(configLimits.targetUrl, englewood.this, rangeValue);
                    }
                }
            }

            // Both branches reset "anay" to onboardTag. Example: bark writes its "rocky" value; on
            // return that value is compared with applies, ranajay and onboard, and the screen
            // finishes unless one matches.
            if (!prp) {
                getSharedPreferences("mbps", Activity.MODE_PRIVATE).edit().putString("anay", onboardTag).apply();
                finish();
            } else {
                getSharedPreferences("mbps", Activity.MODE_PRIVATE).edit().putString("anay", onboardTag).apply();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to AdManager without calling super.
        AdManager.onResult(requestCode, resultCode, data);
    }

    // Opens the link in the configured app if it can handle it, otherwise falls back to the web URL.
    public void openLink(Context context, String view) {
        // Same lookup as bark.openLink, but the fallback start below has no catch, so
        // ActivityNotFoundException reaches the caller; StartListener catches it and finishes.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlPrefix + view));
        PackageManager manager = context.getPackageManager();
        List<ResolveInfo> infos = manager.queryIntentActivities(intent, 0);
        boolean isInstalled = false;
        for (ResolveInfo info : infos) {
            String name = info.activityInfo.applicationInfo.packageName;
            if (name.equals(packageName)) {
                String className = info.activityInfo.name;
                ComponentName component = new ComponentName(
                        name, className);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(component);
                context.startActivity(intent);
                isInstalled = true;
                break;
            }
        }
        if (!isInstalled) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl + view)));
        }
    }

    /**
     * Holds the outer activity and only finishes it.
     */
    class ExitListener implements View.OnClickListener {
        final englewood activity;

        ExitListener(englewood activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    /**
     * Every outcome finishes the screen except the one where all checks, shouldShow and isAdReady
     * pass, and that path hands off to showAd instead.
     */
    class SkipListener implements View.OnClickListener {
        final englewood activity;

        SkipListener(englewood activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Reads the config at click time, so it reflects "hillary" as it is when Skip is
            // tapped.
            AdConfig MainScreenClass = new Gson().fromJson(prefs.getString("hillary", "{}"), AdConfig.class);
            if (MainScreenClass.paints32 == null) {
                MainScreenClass.paints32 = "";
            }
            PlacementSettings configLimits2 = new PlacementSettings(MainScreenClass.paints32);
            if (AdManager.getShowCount(activity, rangeValue) < configLimits2.firstLimit && AdManager.getClickCount(activity, rangeValue) < configLimits2.secondLimit && prefs.getLong("weekends", 0) < 1 && prefs.getBoolean("handicap", false)) {
                if (AdManager.shouldShow(activity, rangeValue,configLimits2.firstCount, configLimits2.minDelay,configLimits2.lastValue)) {
                    if (AdManager.isAdReady(activity)) {
                        // On this path the activity stays open and showAd receives secondValue and
                        // rangeValue.
                        AdManager.showAd(activity, configLimits2.secondValue, rangeValue);
                    } else {
                        activity.finish();
                    }
                } else {
                    activity.finish();
                }
            } else {
                activity.finish();
            }
        }
    }

    /**
     * Picks one of three actions on each Next tap: open this app's own page, open a store URI, or
     * start bark.
     */
    class StartListener implements View.OnClickListener {
        final englewood activity;
        /**
         * Parsed once when onCreate builds the listener, so later changes to "hillary" are not
         * seen by it.
         */
        AdConfig MainScreenClass = new Gson().fromJson(prefs.getString("hillary", "{}"), AdConfig.class);

        StartListener(englewood activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Opens this app's own package through openLink and bumps "weekends". This branch
            // therefore runs once, and the later weekends < 1 checks then fail.
            if (AdManager.getShowCount(activity, callsValue) == 0 && activity.weekendsCount < 1 && activity.prismCount < 5) {
                try {
                    openLink(activity, activity.getPackageName());
                    activity.editor = activity.prefs.edit();
                    // Stores weekends plus one and mirrors it in weekendsCount, so the next tap
                    // and bark's ad test both see it at 1 or more.
                    activity.editor.putLong("weekends", 1 + activity.prefs.getLong("weekends", 0));
                    activity.editor.apply();
                    prefs = getSharedPreferences("mbps", Activity.MODE_PRIVATE);
                    activity.weekendsCount++;
                } catch (ActivityNotFoundException e) {
                    activity.finish();
                }
            } else if (((activity.evalCount + activity.rulingCount) % 2 == 0 && MainScreenClass.inns.toLowerCase().equals(acceptableValue)) || MainScreenClass.inns.toLowerCase().equals(invitesValue)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl + activity.prefs.getString("bottles", "")));
                // Adds the integer parsed from "bridgeport" as intent flags.
                intent.addFlags(flags);
                try {
                    // Writes assumesValue before leaving, so the onResume check on return sees
                    // that value instead of onboardTag.
                    getSharedPreferences("mbps", Activity.MODE_PRIVATE).edit().putString("anay", assumesValue).apply();
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    activity.finish();
                }
            } else {
                // bark writes its own screenTag to "anay" in onCreate, and this screen's onResume
                // compares that value when the user comes back.
                activity.startActivity(new Intent(activity, bark.class));
            }
        }
    }

}
