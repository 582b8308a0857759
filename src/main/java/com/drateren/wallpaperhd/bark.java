/*
 * Shows a screen of eight image-and-text entries whose labels and link targets come from the
 * "mbps" shared preferences, and may start an ad load when it is created. onCreate reads
 * preference strings into fields, writes screenTag back under "anay", and wires each image to
 * openLink with its own preference key. It then parses the JSON under "hillary" and feeds its
 * paints41 string to PlacementSettings. If AdManager's counts stay under those limits, "weekends"
 * is below 1 and "handicap" is true, AdManager.shouldShow decides whether setNetwork and
 * loadAdWithListener run. openLink and the share action build their URIs from prefixes held in
 * fields that onCreate sets.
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
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class bark extends Activity {

    /**
     * Opened in onCreate on the "mbps" file; the click handlers read link keys through it at tap
     * time, so it must be set before any image is tapped.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Filled once in onCreate, so openLink and the share action keep using these values even if
     * the preferences change while the screen is open.
     */
    String screenTag, defaultValue, urlPrefix;
    String storeUrl, placement, shareType;
    String webUrl, packageName, feederValue, extraValue;

    /**
     * Has the public void (View) signature that Android's android:onClick layout attribute
     * requires, and only finishes the activity.
     */
    public void exits(View _v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        // Must run before every findViewById below, since those look up views in this layout.
        setContentView(R.layout.mpeg);
        Button btn = (Button) findViewById(R.id.nedumaran);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                bark.this.finish();
            }
        });
        prefs = getSharedPreferences("mbps", MODE_PRIVATE);
        defaultValue = "";
        screenTag = prefs.getString("rocky", defaultValue);
        placement = prefs.getString("yahyaa", defaultValue);
        urlPrefix = prefs.getString("mantle", defaultValue);
        webUrl = prefs.getString("toxins", defaultValue);
        storeUrl = prefs.getString("lodge", defaultValue);
        extraValue = prefs.getString("welsh", defaultValue);
        packageName = prefs.getString("fargo", defaultValue);
        shareType = prefs.getString("metal", defaultValue);
        feederValue = prefs.getString("feeder", defaultValue);
        // englewood.onResume compares "anay" with its own values when the user returns to it, so
        // this write decides whether that screen stays or finishes.
        getSharedPreferences("mbps", Activity.MODE_PRIVATE).edit().putString("anay", screenTag).apply();
        ((TextView) findViewById(R.id.charu)).setText(prefs.getString("litres", defaultValue));
        ((TextView) findViewById(R.id.terminate)).setText(prefs.getString("muscles", defaultValue));
        ImageView ik = (ImageView) findViewById(R.id.thinking);
        ((TextView) findViewById(R.id.anuha)).setText(prefs.getString("grab", defaultValue));
        // Each image reads its link key when tapped, not at creation, and all eight entries show
        // the same "grab" text beside their own label.
        ik.setOnClickListener(new View.OnClickListener() {
            public void onClick(View _view) {
                openLink(bark.this, prefs.getString("shortcut", defaultValue));
            }
        });
        ((TextView) findViewById(R.id.rivals)).setText(prefs.getString("corvette", defaultValue));
        ImageView jik = (ImageView) findViewById(R.id.himaghna);
        ((TextView) findViewById(R.id.fioricet)).setText(prefs.getString("grab", defaultValue));
        jik.setOnClickListener(new View.OnClickListener() {
            public void onClick(View _view) {
                openLink(bark.this, prefs.getString("jaiwant", defaultValue));
            }
        });
        ((TextView) findViewById(R.id.widescreen)).setText(prefs.getString("scattering", defaultValue));
        ImageView ijk = (ImageView) findViewById(R.id.engineer);
        ((TextView) findViewById(R.id.dukes)).setText(prefs.getString("grab", defaultValue));
        ijk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View _view) {
                openLink(bark.this, prefs.getString("gland", defaultValue));
            }
        });
        ((TextView) findViewById(R.id.vapor)).setText(prefs.getString("bargain", defaultValue));
        ImageView eik = (ImageView) findViewById(R.id.combining);
        ((TextView) findViewById(R.id.crimson)).setText(prefs.getString("grab", defaultValue));
        eik.setOnClickListener(new View.OnClickListener() {
            public void onClick(View _view) {
                openLink(bark.this, prefs.getString("ekaling", defaultValue));
            }
        });
        ((TextView) findViewById(R.id.clues)).setText(prefs.getString("jairam", defaultValue));
        ImageView hik = (ImageView) findViewById(R.id.nrupadh);
        ((TextView) findViewById(R.id.cruise)).setText(prefs.getString("grab", defaultValue));
        hik.setOnClickListener(new View.OnClickListener() {
            public void onClick(View _view) {
                openLink(bark.this, prefs.getString("yates", defaultValue));
            }
        });
        ((TextView) findViewById(R.id.corrosion)).setText(prefs.getString("alarms", defaultValue));
        ImageView isl = (ImageView) findViewById(R.id.laughed);
        ((TextView) findViewById(R.id.chandran)).setText(prefs.getString("grab", defaultValue));
        isl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View _view) {
                openLink(bark.this, prefs.getString("torah", defaultValue));
            }
        });
        ((TextView) findViewById(R.id.civilian)).setText(prefs.getString("nominee", defaultValue));
        ImageView lsk = (ImageView) findViewById(R.id.bounded);
        ((TextView) findViewById(R.id.bender)).setText(prefs.getString("grab", defaultValue));
        lsk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View _view) {
                openLink(bark.this, prefs.getString("soak", defaultValue));
            }
        });
        ((TextView) findViewById(R.id.hem)).setText(prefs.getString("clean", defaultValue));
        ImageView msk = (ImageView) findViewById(R.id.absorb);
        ((TextView) findViewById(R.id.escaped)).setText(prefs.getString("grab", defaultValue));
        msk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View _view) {
                openLink(bark.this, prefs.getString("resin", defaultValue));
            }
        });
        findViewById(R.id.mainLL).setBackgroundColor(Color.BLACK);
        // The config is stored as JSON under "hillary", and a missing one reads as an empty record.
        // paints41 is set to "" when null so PlacementSettings always gets a string. Fewer than 8
        // comma fields give all-zero limits.
        AdConfig MainScreenClass = new Gson().fromJson(prefs.getString("hillary", "{}"), AdConfig.class);
        if (MainScreenClass.paints41 == null) {
            MainScreenClass.paints41 = "";
        }
        // Runs before the count and shouldShow calls below, which all take this activity as their
        // context.
        AdManager.init(this);
        PlacementSettings configLimits = new PlacementSettings(MainScreenClass.paints41);
        // All four conditions must hold. Example: firstLimit 5, secondLimit 3, show count 2, click
        // count 0, "weekends" 0 and "handicap" true reach shouldShow. englewood's Next button
        // raises "weekends", after which this test fails for good.
        if (AdManager.getShowCount(this, placement) < configLimits.firstLimit && AdManager.getClickCount(this, placement) < configLimits.secondLimit && prefs.getLong("weekends", 0) < 1 && prefs.getBoolean("handicap", false)) {
            // shouldShow decides from the count, delay and last value of the same config. setNetwork then
            // runs before loadAdWithListener, in the same order englewood uses.
            if (AdManager.shouldShow(this, placement, configLimits.firstCount, configLimits.minDelay, configLimits.lastValue)) {
                AdManager.setNetwork(configLimits.actionType);
                AdManager.loadAdWithListener(configLimits.targetUrl, bark.this, configLimits.secondValue, placement);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.garbage, menu);
        // Returning the super result leaves the decision to show the menu to the platform.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The shared text is webUrl followed by this app's package name, and its MIME type comes
        // from the "metal" preference.
        if (id == R.id.action_share) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, webUrl + getPackageName());
            // Content type of the shared text
            intent.setType(shareType);
            // Launch sharing
            startActivity(intent);
            return true;
        }
        // Any item other than share gets the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super is not called. Results go only to AdManager.onResult.
        AdManager.onResult(requestCode, resultCode, data);
    }

    /**
     * Only defers to the platform, and the same holds for onPause below.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // Opens the link in the configured app if it can handle it, otherwise falls back to the web URL.
    public void openLink(Context context, String view) {
        // The URI is urlPrefix plus view; queryIntentActivities with flags 0 lists every activity
        // that can handle it, and the loop launches the first one whose package equals the "fargo"
        // value.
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
                // FLAG_ACTIVITY_NEW_TASK lets this start from any Context passed in, not just an
                // Activity; clear-top and reset-if-needed bring an existing task of that app to
                // the front.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(component);
                context.startActivity(intent);
                isInstalled = true;
                // Only the first matching activity is started.
                break;
            }
        }
        // When nothing handles the fallback URI either, the tap does nothing.
        if (!isInstalled) {
            try {
                // The fallback swaps urlPrefix for webUrl with the same view suffix and sets no
                // component, so the system picks the handler.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl + view)));
            } catch (ActivityNotFoundException e) {
            }
        }
    }
}
