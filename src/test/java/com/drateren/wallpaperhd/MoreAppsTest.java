/*
 * Reaches the bark screen the way a user would: set a wallpaper, then press aust twice on
 * englewood, where the first press opens the rating page. It then checks bark's texts, its store
 * links, the share menu and the close button. The second test builds bark directly with no cached
 * record and with activity checking on, so a link that nothing can open is neither started nor
 * allowed to close the screen.
 */
package com.drateren.wallpaperhd;

import static com.drateren.wallpaperhd.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    @Test
    public void moreAppsOpensEachAppInTheStoreAndSharesThisOne() {
        fading app = start();
        app.findViewById(R.id.energy).performClick();
        englewood after = next(app, englewood.class);
        after.findViewById(R.id.aust).performClick();
        shadowOf(after).getNextStartedActivity();
        after.findViewById(R.id.aust).performClick();
        bark screen = next(after, bark.class);

        assertEquals(s("litres"), ((TextView) screen.findViewById(R.id.charu)).getText().toString());
        assertEquals(s("muscles"), ((TextView) screen.findViewById(R.id.terminate)).getText().toString());
        assertEquals(s("clean"), ((TextView) screen.findViewById(R.id.hem)).getText().toString());
        assertEquals(s("grab"), ((TextView) screen.findViewById(R.id.escaped)).getText().toString());

        screen.findViewById(R.id.thinking).performClick();
        // The thinking button opens the store page of the package stored at "shortcut".
        assertEquals(s("toxins") + s("shortcut"), shadowOf(screen).getNextStartedActivity().getDataString());

        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "Store";
        store.activityInfo.packageName = s("fargo");
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = s("fargo");
        Uri page = Uri.parse(s("mantle") + s("jaiwant"));
        // A resolver from the package at "fargo" is registered for the "mantle" plus "jaiwant"
        // page. The intent that himaghna opens must then name that package as its component.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), store);
        screen.findViewById(R.id.himaghna).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(page, opened.getData());
        assertEquals(s("fargo"), opened.getComponent().getPackageName());

        // The share item sends text of the type stored at "metal", carrying this app's store link.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_share));
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(s("metal"), share.getType());
        assertEquals(s("toxins") + screen.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));

        // The nedumaran button closes the screen.
        screen.findViewById(R.id.nedumaran).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void opensWithoutAStoredRecordAndIgnoresALinkThatNothingOpens() {
        start();
        prefs().edit().remove("hillary").apply();
        bark screen = Robolectric.buildActivity(bark.class).setup().get();
        // With checkActivities on, starting an intent that no activity resolves throws, as it
        // would on a device. The test expects nothing recorded as started and the screen still
        // open.
        shadowOf(screen.getApplication()).checkActivities(true);
        screen.findViewById(R.id.thinking).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }
}
