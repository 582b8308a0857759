/*
 * Drives the app's ad paths under Robolectric. Each test launches the app with a remote record
 * whose slot settings come from Host.allow, then checks three things: the "shown <unit>" lines
 * that each ad network tag logs, the counts AdManager keeps, and the screens it starts. launchWith
 * starts the app once before it builds the record, because s() reads keys from the settings the
 * app stores and returns "" before that.
 */
package com.drateren.wallpaperhd;

import static com.drateren.wallpaperhd.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The remote record is cleared after each test, so a record published here, with its version,
     * cannot be fetched by a later test.
     */
    @After
    public void forgetTheRecord() {
        remote().setValue(null);
    }

    /** Launches the app with a record that allows the launcher's slot A on the network of that settings key. */
    private static fading launchWithSlotA(long delay, String network, String unit) {
        // With allow, the string becomes "5,<delay>,5,0,1,1000,<network>,<unit>".
        // PlacementSettings reads it as firstLimit 5, secondValue delay, secondLimit 5, firstCount
        // 0, minDelay 1 and lastValue 1000, with the network value lowercased as actionType and
        // the unit as targetUrl.
        return launchWith(record -> record.paints21 = allow(delay, s(network), unit));
    }

    @Test
    public void countdownReturnsAfterItsDelayAndTheAdIsShownThen() {
        // A delay of 3000 makes the launcher start CountdownActivity for a result, with the
        // request code stored under "mohal", and show nothing yet.
        fading app = launchWithSlotA(3000, "surgeon", "countdown-unit");
        ShadowActivity.IntentForResult request = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(Integer.parseInt(s("mohal")), request.requestCode);
        assertEquals(CountdownActivity.class.getName(), request.intent.getComponent().getClassName());
        assertFalse(shown("AdMob", "countdown-unit"));

        CountdownActivity countdown = Robolectric.buildActivity(CountdownActivity.class, request.intent).setup().get();
        // Idling 2900 ms leaves the countdown open. The next 100 ms reaches the 3000 ms delay, and
        // the countdown finishes with RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(countdown.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(countdown.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(countdown).getResultCode());

        // A canceled result must not show the ad. Only the countdown's own OK result does.
        shadowOf(app).receiveResult(request.intent, Activity.RESULT_CANCELED, new Intent());
        assertFalse(shown("AdMob", "countdown-unit"));
        shadowOf(app).receiveResult(request.intent, shadowOf(countdown).getResultCode(), shadowOf(countdown).getResultIntent());
        assertTrue(shown("AdMob", "countdown-unit"));
        assertEquals(s("ranajay"), s("anay"));
        // The show is counted once under the placement name stored at "fuels".
        assertEquals(1, AdManager.getShowCount(app, s("fuels")));

        // A countdown built with no intent stays open even after ten seconds.
        CountdownActivity idle = Robolectric.buildActivity(CountdownActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(idle.isFinishing());
    }

    @Test
    public void slotAIsShownForFacebookAndUnity() {
        // A Unity unit carries a part before "#", and only the part after it appears in the log.
        launchWithSlotA(0, "clifton", "facebook-unit");
        assertTrue(shown("FacebookAds", "facebook-unit"));

        fading app = launchWithSlotA(0, "lying", "game#unity-placement");
        assertTrue(shown("UnityAds", "unity-placement"));
        // a completed Unity play counts as a click, for the placement and for the total
        assertEquals(1, AdManager.getClickCount(app, s("fuels")));
        assertEquals(1, AdManager.getClickCount(app, s("calls")));
    }

    @Test
    public void slotBServesOnlyTheScreenThatLoadedIt() {
        // Slot B comes from paints22. Its ad is ready for the launcher instance only, not for a
        // separately built bark screen.
        fading app = launchWith(record -> record.paints22 = allow(0, s("clifton"), "slot-b"));
        bark other = Robolectric.buildActivity(bark.class).setup().get();
        assertTrue(AdManager.isAdReady(app));
        assertFalse(AdManager.isAdReady(other));

        AdManager.showAd(other, 0, "elsewhere");
        assertEquals(0, AdManager.getShowCount(other, "elsewhere"));
        assertFalse(shown("FacebookAds", "slot-b"));

        // java.sql.Date prints yyyy-mm-dd, so removing the dashes gives the eight-digit key
        // "shaping"+date+"here". Yesterday's count of 3 under that key must not block today's
        // show.
        String yesterday = new java.sql.Date(System.currentTimeMillis() - Duration.ofDays(1).toMillis()).toString();
        prefs().edit().putLong("shaping" + yesterday.replace("-", "") + "here", 3).apply();
        AdManager.showAd(app, 0, "here");
        assertTrue(shown("FacebookAds", "slot-b"));
        assertEquals(1, AdManager.getShowCount(app, "here"));
        assertEquals(0, AdManager.getShowCount(app, "elsewhere"));
    }

    @Test
    public void shouldShowCountsStartAfterIntervalAndTheDailyCap() {
        Activity app = start();
        StringBuilder shows = new StringBuilder();
        for (int call = 1; call <= 9; call++) {
            // With the arguments 2, 3 and 5, the test expects true only on calls 3, 6 and 9.
            shows.append(AdManager.shouldShow(app, "rule", 2L, 3L, 5L) ? "x" : ".");
        }
        assertEquals("..x..x..x", shows.toString());

        // Once the count under "courtesy" plus the placement name is 5, which equals the last
        // argument, every further call returns false.
        prefs().edit().putLong("courtesy" + "rule", 5).apply();
        for (int call = 10; call <= 12; call++) {
            assertFalse(AdManager.shouldShow(app, "rule", 2L, 3L, 5L));
        }
    }
}
