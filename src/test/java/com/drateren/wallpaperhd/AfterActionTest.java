/*
 * Checks the englewood screen that opens after a wallpaper is set. It covers the screen's texts,
 * the aust button that first rates the app and then moves on, the financials button that shows a
 * ready ad or closes, how the screen reacts on resume to the value under "anay", and when
 * financials is hidden by the stored counts. afterSettingAWallpaper clicks energy and builds
 * whatever the launcher started, so each screen is reached through the real flow.
 */
package com.drateren.wallpaperhd;

import static com.drateren.wallpaperhd.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AfterActionTest {
    @After
    public void forgetTheRecord() {
        remote().setValue(null);
    }

    private static englewood afterSettingAWallpaper(fading app) {
        // next asserts that the started component is englewood before building it, so a wrong
        // target fails the test here.
        app.findViewById(R.id.energy).performClick();
        return next(app, englewood.class);
    }

    private static String text(englewood screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void nextRatesTheAppFirstThenOpensMoreApps() {
        englewood screen = afterSettingAWallpaper(start());
        assertEquals(s("sophomore"), text(screen, R.id.luther));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mistake).getVisibility());
        assertEquals(s("melinda"), text(screen, R.id.lieu));
        assertEquals(s("disputes"), text(screen, R.id.launch));
        assertEquals(s("builders"), text(screen, R.id.financials));

        Button next = screen.findViewById(R.id.aust);
        assertEquals(s("clive"), next.getText().toString());
        // The first click opens the store page, which is the "toxins" value plus this package
        // name, and raises "weekends" to 1. The second click opens bark.
        next.performClick();
        Intent rate = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(s("toxins") + screen.getPackageName(), rate.getDataString());
        assertEquals(1, prefs().getLong("weekends", 0));

        next.performClick();
        next(screen, bark.class);

        // The within button closes the screen.
        screen.findViewById(R.id.within).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void opensWithoutAStoredRecord() {
        start();
        // Removing "hillary", the cached record, checks that the screen still builds and that
        // financials still closes it.
        prefs().edit().remove("hillary").apply();
        englewood screen = Robolectric.buildActivity(englewood.class).setup().get();
        screen.findViewById(R.id.financials).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void nextOpensTheOtherAppWhenTheRecordInvitesIt() {
        // The test stores inns as the "invites" value in upper case, so the match it expects
        // ignores case. The first aust click still opens the rating page, which is discarded.
        englewood screen = afterSettingAWallpaper(launchWith(record -> record.inns = s("invites").toUpperCase()));
        screen.findViewById(R.id.aust).performClick();
        shadowOf(screen).getNextStartedActivity();
        screen.findViewById(R.id.aust).performClick();
        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals(s("lodge") + s("bottles"), link.getDataString());
        // Every flag stored under "bridgeport" must be set on the link. Other flags may be set as
        // well.
        int flags = Integer.parseInt(s("bridgeport"));
        assertEquals(flags, link.getFlags() & flags);
        assertEquals(s("assumes"), s("anay"));
    }

    @Test
    public void skipShowsTheReadyAdOrCloses() {
        englewood screen = afterSettingAWallpaper(start());
        // adRecord leaves paints32 unset, so financials finds no ad and closes the screen.
        screen.findViewById(R.id.financials).performClick();
        assertTrue(screen.isFinishing());

        AdConfig record = adRecord();
        record.paints32 = allow(0, s("surgeon"), "skip-unit");
        // The new version makes the next launch fetch a record with paints32 set. Financials then
        // shows the AdMob unit and the screen stays open.
        publish(record);
        screen = afterSettingAWallpaper(start());
        screen.findViewById(R.id.financials).performClick();
        assertTrue(shown("AdMob", "skip-unit"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aReturnStaysOnlyForItsOwnTags() {
        start();
        ActivityController<englewood> controller = Robolectric.buildActivity(englewood.class).setup();
        // On resume, the "applies" value keeps the screen open. The "ranajay" value closes it only
        // while placementName is the "range" value, not the "sort" one. The "garcia" value closes
        // a fresh screen.
        prefs().edit().putString("anay", s("applies")).apply();
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());

        AdManager.placementName = s("sort");
        prefs().edit().putString("anay", s("ranajay")).apply();
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());

        AdManager.placementName = s("range");
        prefs().edit().putString("anay", s("ranajay")).apply();
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());

        controller = Robolectric.buildActivity(englewood.class).setup();
        prefs().edit().putString("anay", s("garcia")).apply();
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void skipIsHiddenAfterSixteenSavesAndSetsAndTwoThisLaunch() {
        start();
        // With "planetary" at 15, "eval" at 1 and "ruling" at 1, financials stays visible while
        // "agent" is 0 and is gone once "agent" is 1.
        prefs().edit().putLong("planetary", 15).putLong("agent", 0).putLong("eval", 1).putLong("ruling", 1).apply();
        englewood screen = Robolectric.buildActivity(englewood.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.financials).getVisibility());

        prefs().edit().putLong("agent", 1).apply();
        screen = Robolectric.buildActivity(englewood.class).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.financials).getVisibility());
        // With financials gone, aust loses its right alignment and is centred in its parent, and
        // "prism" reaches 1.
        int[] rules = ((RelativeLayout.LayoutParams) screen.findViewById(R.id.aust).getLayoutParams()).getRules();
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(1, prefs().getLong("prism", 0));
    }
}
