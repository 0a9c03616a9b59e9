/*
 * Exercises the screen that opens after a wallpaper is set. AppHost.openDialog reaches it by
 * clicking the set button in the gallery and building the activity that click started. Expected
 * texts, links and limits come from the settings unpacked by the first launch in setUp, and some
 * tests change the served config or the settings first. Counters such as contents and middleware
 * carry over between dialogs opened within one test, so the order of clicks inside each test
 * matters.
 */
package com.hd.seashellwallpapers.beautifulseashellwallpapers.nicewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {
    SharedPreferences settings;

    @Before
    public void setUp() throws Exception {
        settings = AppHost.firstLaunch();
    }

    String text(dialog screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the first button and returns the intent it started, or null when it started none.
     */
    Intent clickFirstButton(dialog screen) {
        screen.findViewById(R.id.snake).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void dialogAfterSettingShowsItsTextsAndTheRatingPrompt() throws Exception {
        dialog screen = AppHost.openDialog().get();
        assertEquals(settings.getString("hero", ""), text(screen, R.id.kicking));
        assertEquals(settings.getString("believe", ""), text(screen, R.id.victories));
        assertEquals(settings.getString("tire", ""), text(screen, R.id.bylaws));
        assertEquals(settings.getString("aggregate", ""), text(screen, R.id.snake));
        assertEquals(settings.getString("prisons", ""), text(screen, R.id.propose));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.embryos).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.propose).getVisibility());
    }

    /**
     * Without a store app, the first click opens the advantage web address plus the package and
     * sets contents to 1. The next dialog then shows the kanishta text and hides embryos. Setting
     * contents back to 0 and installing a store that handles buddhadeva links makes the same click
     * open that store.
     */
    @Test
    public void firstButtonOpensTheStorePageInTheStoreAppElseOnTheWeb() throws Exception {
        Intent web = clickFirstButton(AppHost.openDialog().get());
        assertEquals(settings.getString("advantage", "") + AppHost.PACKAGE, web.getDataString());
        assertEquals(1, settings.getLong("contents", 0));
        dialog rated = AppHost.openDialog().get();
        assertEquals(settings.getString("kanishta", ""), text(rated, R.id.bylaws));
        assertEquals(View.GONE, rated.findViewById(R.id.embryos).getVisibility());

        settings.edit().putLong("contents", 0).commit();
        ComponentName store = AppHost.installStore();
        Intent app = clickFirstButton(AppHost.openDialog().get());
        assertEquals(store, app.getComponent());
        assertEquals(settings.getString("buddhadeva", "") + AppHost.PACKAGE, app.getDataString());
    }

    /**
     * The first click sets contents, so the second click opens make. Once monk matches the reign
     * setting, the click opens an ACTION_VIEW link built from sioux plus alliance.
     */
    @Test
    public void afterRatingTheFirstButtonOpensTheMoreAppsScreenOrTheAllianceLink() throws Exception {
        clickFirstButton(AppHost.openDialog().get());
        Intent more = clickFirstButton(AppHost.openDialog().get());
        assertEquals(make.class.getName(), more.getComponent().getClassName());

        AppHost.launchWithConfig(c -> c.monk = settings.getString("reign", ""));
        Intent link = clickFirstButton(AppHost.openDialog().get());
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(settings.getString("sioux", "") + settings.getString("alliance", ""), link.getDataString());
        int flags = Integer.parseInt(settings.getString("suppress", ""));
        // Masking with the expected flags checks that all of them are set, while still allowing
        // other flags.
        assertEquals(flags, link.getFlags() & flags);
        assertEquals(settings.getString("drug", ""), settings.getString("billion", ""));
    }

    @Test
    public void afterEnoughSetsOnlyTheFirstButtonShowsCentred() throws Exception {
        // The gallery is clicked lillian + 1 times. The dialog built after that hides the second
        // button and centres the first, with no right alignment left.
        long sets = Long.parseLong(settings.getString("lillian", "")) + 1;
        Activity gallery = AppHost.launch().get();
        for (int i = 0; i < sets; i++) gallery.findViewById(R.id.harold).performClick();
        dialog screen = Robolectric.buildActivity(dialog.class, shadowOf(gallery).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.propose).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) screen.findViewById(R.id.snake).getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(1, settings.getLong("middleware", 0));
    }

    /**
     * Without a prahlad32 line, the second button just closes the screen. With one, the dialog
     * preloads the ad while the looper idles, and the click shows that ad instead and leaves the
     * screen open.
     */
    @Test
    public void secondButtonShowsThePreloadedAdOrCloses() throws Exception {
        dialog plain = AppHost.openDialog().get();
        plain.findViewById(R.id.propose).performClick();
        assertTrue(plain.isFinishing());

        AppHost.launchWithConfig(c -> c.prahlad32 = "5,0,5,0,1,101," + settings.getString("tours", "") + ",unit32");
        dialog screen = AppHost.openDialog().get();
        AppHost.idle();
        screen.findViewById(R.id.propose).performClick();
        assertEquals(1, AppHost.shownAds("AdMob"));
        assertFalse(screen.isFinishing());
    }

    /**
     * The close button finishes the screen. A plain pause and resume keeps the dialog, and so does
     * one after a kuwait screen is built, but one after a make screen is built finishes it.
     */
    @Test
    public void closeButtonClosesAndReturningKeepsTheScreenOnlyForItsMarkers() throws Exception {
        dialog closed = AppHost.openDialog().get();
        closed.findViewById(R.id.glossaries).performClick();
        assertTrue(closed.isFinishing());

        ActivityController<dialog> controller = AppHost.openDialog();
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());
        Robolectric.buildActivity(kuwait.class).setup();
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());
        Robolectric.buildActivity(make.class).setup();
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }
}
