/*
 * One Robolectric test of a first launch: it expects more than 80 settings and a Gallery on
 * R.id.finish with one item per entry of R.array.severity (at least 3). It also expects
 * FirebaseDatabase data whose infoworld, coding and hong equal the "fuad", "fiberglass" and "draw"
 * settings.
 */
package com.hd.seashellwallpapers.beautifulseashellwallpapers.nicewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.Gallery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        AppHost.prepareDevice();
    }

    @Test
    public void launchUnpacksSettingsShowsGalleryAndPushesDefaultConfig() throws Exception {
        Activity activity = AppHost.launch().get();
        SharedPreferences settings = AppHost.settings();

        assertTrue(settings.getAll().size() > 80);
        Gallery gallery = activity.findViewById(R.id.finish);
        int placeholders = activity.getResources().getStringArray(R.array.severity).length;
        assertTrue(placeholders >= 3);
        assertEquals(placeholders, gallery.getAdapter().getCount());

        VersionedConfig server = AppHost.serverData();
        // These numbers are stored in settings as strings and parsed before comparing, so a
        // non-numeric value fails with NumberFormatException.
        assertEquals(Long.parseLong(settings.getString("fuad", "")), server.infoworld);
        assertEquals(Long.parseLong(settings.getString("fiberglass", "")), server.reproduce.coding);
        assertEquals(settings.getString("draw", ""), server.reproduce.hong);
    }
}
