/*
 * Drives the ad logic through full app launches under Robolectric. Each test serves a changed
 * config with AppHost.launchWithConfig, restarts the launcher activity and counts ads by the
 * "shown " log lines under each network's tag. setUp runs a first launch so the settings are
 * unpacked, and the tests read network names, keys and texts from those settings rather than
 * writing them out. The line helper builds the eight-field slot string that AdSlotConfig parses,
 * so slot strings here must follow that parser's field order. Other tests call AdManager and the
 * countdown screen directly to check gating, daily limits and returned results.
 */
package com.hd.seashellwallpapers.beautifulseashellwallpapers.nicewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    SharedPreferences settings;

    /**
     * Runs before each test: firstLaunch clears the server and starts the app once. Without it the
     * settings would hold nothing unpacked, and every getString below would return its empty
     * default.
     */
    @Before
    public void setUp() throws Exception {
        settings = AppHost.firstLaunch();
    }

    /**
     * Builds a slot line with skip 0, interval 1 and maximum 101, taking the network from the
     * named setting. For example, line(5, 0, 5, "tours", "unit21") gives "5,0,5,0,1,101,<tours
     * value>,unit21", which AdSlotConfig reads as countLimit 5, waitMillis 0 and clickLimit 5.
     */
    String line(long count, long wait, long perDay, String network, String unit) {
        return count + "," + wait + "," + perDay + ",0,1,101," + settings.getString(network, "") + "," + unit;
    }

    /**
     * Each launchWithConfig serves the change under the stored revision plus one, so the app takes
     * the new prahlad21 line. The shown counts add up across the launches of the test, because the
     * log keeps every entry made during the test.
     */
    @Test
    public void slot21LoadsAndShowsOnEachNetwork() throws Exception {
        AppHost.launchWithConfig(c -> c.prahlad21 = line(5, 0, 5, "tours", "unit21"));
        assertEquals(1, AppHost.shownAds("AdMob"));
        Activity activity = AppHost.launchWithConfig(c -> c.prahlad21 = line(5, 0, 5, "rabbi", "unit21")).get();
        assertEquals(1, AppHost.shownAds("AudienceNetwork"));
        // A readiness check while Unity starts up keeps the placement that waits to be shown.
        AdManager.setNetwork(settings.getString("ajaat", ""));
        AdManager.loadAndShow("game#place21", activity, 0L, "early");
        AdManager.isPreloaded(activity);
        AppHost.idle();
        // Only the first UnityAds entry is checked, so the early request must be the first thing
        // logged under that tag.
        assertEquals("shown place21", ShadowLog.getLogsForTag("UnityAds").get(0).msg);
        // Now that the placement is ready, the next start shows it at once.
        activity = AppHost.launchWithConfig(c -> c.prahlad21 = line(5, 0, 5, "ajaat", "game#place21")).get();
        assertEquals(2, AppHost.shownAds("UnityAds"));
        String room = settings.getString("rome", "");
        // The test expects both day counters under the room key to be 1 after these launches, not
        // one per ad shown.
        assertEquals(1, AdManager.showCountToday(activity, room));
        assertEquals(1, AdManager.clickCountToday(activity, room));
    }

    /**
     * A non-zero wait makes the launch start the countdown screen for a result, instead of showing
     * the ad at once.
     */
    @Test
    public void slot21WithAWaitShowsTheAdWhenTheCountdownReturns() throws Exception {
        Activity activity = AppHost.launchWithConfig(c -> c.prahlad21 = line(5, 1500, 5, "tours", "unit21")).get();
        ShadowActivity.IntentForResult countdown = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(kuwait.class.getName(), countdown.intent.getComponent().getClassName());
        assertEquals(settings.getString("guilt", ""), countdown.intent.getStringExtra("officer"));
        // A cancelled result and a result under another request code must both be ignored, as the
        // zero count that follows checks.
        AdManager.onResult(countdown.requestCode, Activity.RESULT_CANCELED, null);
        AdManager.onResult(countdown.requestCode + 1, Activity.RESULT_OK, null);
        assertEquals(0, AppHost.shownAds("AdMob"));

        // Builds the countdown from the same intent, so it reads the same wait. After 1500 ms it
        // finishes, and handing its result code and intent back to the launching activity is what
        // shows the ad.
        Activity screen = Robolectric.buildActivity(kuwait.class, countdown.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(screen.isFinishing());
        shadowOf(activity).receiveResult(countdown.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(1, AppHost.shownAds("AdMob"));
    }

    /**
     * With a 1000 ms wait the screen is still open at 500 ms, then finishes at 1000 ms with
     * RESULT_OK and a result extra named by the showroom setting.
     */
    @Test
    public void countdownScreenShowsItsMessageAndReturnsOkAfterTheWait() {
        Intent intent = new Intent().putExtra("vectors", 1000L).putExtra("officer", "wait");
        ActivityController<kuwait> controller = Robolectric.buildActivity(kuwait.class, intent).setup();
        ViewGroup root = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("wait", ((TextView) root.getChildAt(0)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(controller.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(controller.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
        assertTrue(shadowOf(controller.get()).getResultIntent().hasExtra(settings.getString("showroom", "")));
        assertEquals(settings.getString("oversee", ""), settings.getString("billion", ""));

        // Without the wait extra the screen never finishes, even after five minutes of looper
        // time.
        kuwait still = Robolectric.buildActivity(kuwait.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertFalse(still.isFinishing());
    }

    /**
     * Counts getView calls on the gallery adapter until the AdMob shown count moves past
     * shownBefore. The cap of 100 ends the loop when no ad ever shows, and in that case the method
     * returns 100.
     */
    int viewsUntilShown(WallpaperGalleryActivity activity, long shownBefore) {
        Gallery gallery = activity.findViewById(R.id.finish);
        ListAdapter adapter = (ListAdapter) gallery.getAdapter();
        int views = 0;
        while (AppHost.shownAds("AdMob") == shownBefore && views < 100) {
            adapter.getView(0, null, gallery);
            views++;
        }
        return views;
    }

    /**
     * With nation 20 and brunch 3, the first show needs 20 + 6 views minus those the launch
     * already counted in viewCount. For example, with viewCount at 2 that is 24 views. After a
     * pause and resume reloads the ad, the next show needs 3 + 1 views.
     */
    @Test
    public void slot22IsPreloadedAndShownAfterEnoughGalleryViews() throws Exception {
        ActivityController<? extends Activity> controller = AppHost.launchWithConfig(c -> {
            c.prahlad22 = line(5, 0, 5, "tours", "unit22");
            c.nation = 20;
            c.brunch = 3;
        });
        WallpaperGalleryActivity activity = (WallpaperGalleryActivity) controller.get();
        // The launch itself loads rewritten before any view is counted, and the ad counts as
        // unloaded once it has been shown.
        assertTrue(AdManager.rewritten.isLoaded());
        assertEquals(20 + 6 - activity.viewCount, viewsUntilShown(activity, 0));
        assertFalse(AdManager.rewritten.isLoaded());

        // Resuming loads a fresh ad, and idling lets that load complete before counting starts
        // again.
        controller.pause().resume();
        AppHost.idle();
        assertTrue(AdManager.rewritten.isLoaded());
        assertEquals(3 + 1, viewsUntilShown(activity, 1));

        // Destroying the activity clears the static rewritten field, so no ad outlives the screen.
        controller.pause().stop().destroy();
        assertNull(AdManager.rewritten);
    }

    /**
     * A countLimit of 1 lets the first launch show and blocks the second plain launch. A third
     * field of 0 then blocks the last launch too, so the AdMob count stays at 1 throughout.
     */
    @Test
    public void dailyCountsStopAdsAtTheLineLimits() throws Exception {
        AppHost.launchWithConfig(c -> c.prahlad21 = line(1, 0, 5, "tours", "unit21"));
        AppHost.launch();
        assertEquals(1, AppHost.shownAds("AdMob"));
        AppHost.launchWithConfig(c -> c.prahlad21 = line(5, 0, 0, "tours", "unit21"));
        assertEquals(1, AppHost.shownAds("AdMob"));
    }

    /**
     * With 2 and 3 as the third and fourth arguments, the gate opens on call 3 (2 + 1), then on
     * calls 6 and 9, giving "369".
     */
    @Test
    public void gateOpensOnSkipPlusOneThenEveryIntervalWhileTheSlotIsBelowTheMaximum() throws Exception {
        Activity activity = AppHost.launch().get();
        StringBuilder opened = new StringBuilder();
        for (int call = 1; call <= 9; call++) {
            if (AdManager.isDue(activity, "gate", 2L, 3L, 1L)) opened.append(call);
        }
        assertEquals("369", opened.toString());
        String room = settings.getString("rome", "");
        // The launch has already stored a slot number for the room under "tension" plus the room,
        // between 1 and the fuad setting.
        long slot = settings.getLong("tension" + room, 0);
        assertTrue(slot >= 1 && slot <= Long.parseLong(settings.getString("fuad", "")));
        // The last argument acts as a maximum: passing the stored slot keeps the gate shut, and
        // passing slot + 1 opens it when skip is 0 and interval is 1.
        assertFalse(AdManager.isDue(activity, room, 0L, 1L, slot));
        assertTrue(AdManager.isDue(activity, room, 0L, 1L, slot + 1));
    }

    /**
     * The full line shows spaces stripped from every field, the network lowercased, the unit
     * keeping its case and an interval of 0 raised to 1. The bad lines cover seven fields, a
     * non-number in field 1, a blank field 3 and empty input.
     */
    @Test
    public void alkalineReadsAFullLineAndRejectsAShortOrBadOne() {
        AdSlotConfig full = new AdSlotConfig(" 3, 200 ,4,1,0,9, AdMob ,Unit#A");
        assertEquals(3, full.countLimit);
        assertEquals(200, full.waitMillis);
        assertEquals(4, full.clickLimit);
        assertEquals(1, full.skipCount);
        assertEquals(1, full.interval);
        assertEquals(9, full.maxCount);
        assertEquals("admob", full.network);
        assertEquals("Unit#A", full.adUnitId);
        for (String bad : new String[]{"3,200,4,1,1,9,admob", "3,x,4,1,1,9,admob,unit", "3,200,4, ,1,9,admob,unit", ""}) {
            AdSlotConfig none = new AdSlotConfig(bad);
            assertEquals(0, none.countLimit + none.waitMillis + none.clickLimit + none.skipCount + none.interval + none.maxCount);
            assertEquals("", none.network + none.adUnitId);
        }
    }
}
