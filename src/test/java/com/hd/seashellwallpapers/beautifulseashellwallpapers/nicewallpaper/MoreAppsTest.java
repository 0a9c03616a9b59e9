/*
 * Robolectric tests of the make screen, which is reached from dialog: openMoreApps clicks
 * R.id.snake on one dialog and again on a second, then builds make from the intent that the second
 * one started. The tests check its texts against the settings and the links its images open with
 * and without a store app. They also check the share menu, the close button and, with ad slots
 * configured at launch, that one Audience Network ad is shown.
 */
package com.hd.seashellwallpapers.beautifulseashellwallpapers.nicewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    /**
     * TEXTS and TEXT_KEYS pair by index, 17 entries each: view TEXTS[i] must show the setting
     * named TEXT_KEYS[i]. "kirtikumar" fills every even index from 2 to 16, so eight views expect
     * the same text.
     */
    static final int[] TEXTS = {R.id.gundam, R.id.watched, R.id.patients, R.id.disagree, R.id.withdrawal, R.id.struggling,
            R.id.mill, R.id.rebel, R.id.suns, R.id.facility, R.id.inside, R.id.coli, R.id.dyumani, R.id.schemes,
            R.id.stokes, R.id.pays, R.id.idris};
    static final String[] TEXT_KEYS = {"dhcp", "cylinder", "kirtikumar", "tonga", "kirtikumar", "bool", "kirtikumar",
            "archival", "kirtikumar", "dismissed", "kirtikumar", "joystick", "kirtikumar", "hiking", "kirtikumar",
            "offers", "kirtikumar"};
    /**
     * IMAGES and LINK_KEYS pair by index, eight each: the setting LINK_KEYS[i] is what image i's
     * link adds after its prefix.
     */
    static final int[] IMAGES = {R.id.loops, R.id.francois, R.id.numerical, R.id.suffering, R.id.boyfriend,
            R.id.patience, R.id.therapist, R.id.chaanakya};
    static final String[] LINK_KEYS = {"radar", "difficulty", "mansfield", "balloons", "painted", "clothes",
            "jayashekhar", "abroad"};

    SharedPreferences settings;

    @Before
    public void setUp() throws Exception {
        settings = AppHost.firstLaunch();
    }

    /** Rates the app from the dialog, then opens the more-apps screen from the next dialog's first button. */
    make openMoreApps() throws Exception {
        AppHost.openDialog().get().findViewById(R.id.snake).performClick();
        dialog screen = AppHost.openDialog().get();
        screen.findViewById(R.id.snake).performClick();
        // setup() takes the activity through create, start, resume and visible, so its views and
        // menu exist before the tests use them.
        return Robolectric.buildActivity(make.class, shadowOf(screen).getNextStartedActivity()).setup().get();
    }

    @Test
    public void moreAppsScreenShowsItsTextsFromTheSettings() throws Exception {
        make screen = openMoreApps();
        for (int i = 0; i < TEXTS.length; i++) {
            assertEquals(settings.getString(TEXT_KEYS[i], ""), ((TextView) screen.findViewById(TEXTS[i])).getText().toString());
        }
    }

    @Test
    public void eachImageOpensItsLinkInTheStoreAppElseOnTheWeb() throws Exception {
        make screen = openMoreApps();
        for (int i = 0; i < IMAGES.length; i++) {
            // With no store app installed, each image opens the "advantage" prefix followed by its
            // key.
            screen.findViewById(IMAGES[i]).performClick();
            assertEquals(settings.getString("advantage", "") + settings.getString(LINK_KEYS[i], ""),
                    shadowOf(screen).getNextStartedActivity().getDataString());
        }
        // Once a store app is installed, the same clicks target that component with the
        // "buddhadeva" prefix, so the choice is made again on every click.
        ComponentName store = AppHost.installStore();
        for (int i = 0; i < IMAGES.length; i++) {
            screen.findViewById(IMAGES[i]).performClick();
            Intent app = shadowOf(screen).getNextStartedActivity();
            assertEquals(store, app.getComponent());
            assertEquals(settings.getString("buddhadeva", "") + settings.getString(LINK_KEYS[i], ""), app.getDataString());
        }
    }

    @Test
    public void menuSharesTheShareTextAndTheCloseButtonCloses() throws Exception {
        make screen = openMoreApps();
        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_share));
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(settings.getString("advantage", "") + AppHost.PACKAGE, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(settings.getString("obstacles", ""), share.getType());
        screen.findViewById(R.id.acetate).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void afterAnAdTodayTheDialogLeadsHereAndSlot41LoadsAndShows() throws Exception {
        AppHost.launchWithConfig(c -> {
            // The two slot strings share their first six comma-separated fields and differ only in
            // the setting they embed ("tours" or "rabbi") and in their unit name.
            c.prahlad21 = "5,0,5,0,1,101," + settings.getString("tours", "") + ",unit21";
            c.prahlad41 = "5,0,5,0,1,101," + settings.getString("rabbi", "") + ",unit41";
        });
        dialog screen = AppHost.openDialog().get();
        screen.findViewById(R.id.snake).performClick();
        Robolectric.buildActivity(make.class, shadowOf(screen).getNextStartedActivity()).setup();
        // The Audience Network InterstitialAd posts its load callback to the main looper, so
        // idling lets the ad load and show before the count is read under the tag it logs with.
        AppHost.idle();
        assertEquals(1, AppHost.shownAds("AudienceNetwork"));
    }
}
