/*
 * Checks how a launch syncs the ad record with the remote path. When the path is empty, the app
 * writes its own record under the version at "churchill". When a different version is stored, it
 * fetches and caches that record. When the version matches its cached one, it keeps its cache.
 * cached() reads the JSON under "hillary" with Gson, and "encourage" holds the version last taken.
 * Offline, the cache stays as it was, and the last test checks slot B in gallery item views.
 */
package com.drateren.wallpaperhd;

import static com.drateren.wallpaperhd.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Gallery;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteSettingsTest {
    @After
    public void forgetTheRecord() {
        remote().setValue(null);
    }

    private static AdConfig cached() {
        return new Gson().fromJson(s("hillary"), AdConfig.class);
    }

    @Test
    public void theRecordIsWrittenFetchedOrKeptByItsVersion() {
        start();
        // Clearing the path after the first launch makes the second launch find it empty.
        remote().setValue(null);
        start();
        assertEquals(version(), stored().cancer);
        assertEquals(s("importer"), stored().plenary.inns);

        AdConfig other = adRecord();
        other.inns = "fetched";
        other.aviation = 0;
        other.poverty = s("nights");
        long fetched = publish(other);
        start();
        assertEquals("fetched", cached().inns);
        assertEquals(fetched, prefs().getLong("encourage", 0));
        // every draw beats an aviation of 0, and a poverty equal to "nights" turns the toasts on
        assertFalse(prefs().getBoolean("handicap", true));
        assertTrue(prefs().getBoolean("actress", false));

        other.inns = "same version";
        // Storing under the version already taken means the changed inns is never copied into the
        // cache.
        store(fetched, other);
        start();
        assertEquals("fetched", cached().inns);
    }

    @Test
    public void offlineTheCacheIsUsed() {
        start();
        String inns = cached().inns;
        AdConfig other = adRecord();
        other.inns = "not fetched";
        publish(other);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the launch keeps the cached inns even though a newer version has
        // been published.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start();
        assertEquals(inns, cached().inns);
    }

    @Test
    public void galleryViewsShowTheLaunchersSlotB() {
        fading app = launchWith(record -> record.paints22 = allow(0, s("surgeon"), "gallery-unit"));
        assertTrue(AdManager.isAdReady(app));
        Gallery gallery = app.findViewById(R.id.rebuild);
        // Seven getView calls, wrapping around the gallery's count, are expected to give exactly
        // one AdMob show of slot B, counted under the "blocker" value.
        for (int i = 0; i < 7; i++) {
            gallery.getAdapter().getView(i % gallery.getCount(), null, gallery);
        }
        assertTrue(shown("AdMob", "gallery-unit"));
        assertEquals(1, AdManager.getShowCount(app, s("blocker")));
        assertEquals(s("ranajay"), s("anay"));
    }
}
