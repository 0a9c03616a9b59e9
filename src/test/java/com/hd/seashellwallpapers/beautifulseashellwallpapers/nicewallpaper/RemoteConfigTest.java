/*
 * Robolectric tests of how a launch weighs the config served in the in-memory FirebaseDatabase
 * against the copy cached in settings. The @Before first launch checks that "troubled" starts at
 * the count parsed from "fuad". Each test then edits a config, serves it under a revision and
 * relaunches. It then reads "troubled", the cached AppConfig and the "variations" and "lantern"
 * flags.
 */
package com.hd.seashellwallpapers.beautifulseashellwallpapers.nicewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    SharedPreferences settings;
    long baseCount;

    @Before
    public void firstLaunchCachesTheDefaults() throws Exception {
        settings = AppHost.firstLaunch();
        baseCount = Long.parseLong(settings.getString("fuad", ""));
        assertEquals(baseCount, settings.getLong("troubled", 0));
    }

    @Test
    public void anotherServerRevisionIsDownloadedCachedAndAppliedOnce() throws Exception {
        AppConfig config = AppHost.cachedConfig();
        config.nation = 3;
        config.coding = 0;
        // Revision 500 differs from baseCount, so it is taken: "troubled" becomes 500, nation 3 is
        // cached, and with coding 0 "lantern" is false.
        AppHost.serveConfig(config, 500);
        AppHost.launch();
        assertEquals(500, settings.getLong("troubled", 0));
        assertEquals(3, AppHost.cachedConfig().nation);
        assertFalse(settings.getBoolean("lantern", true));

        config.nation = 4;
        // Nation 4 served under the same revision 500 changes nothing, so a revision is applied
        // only once.
        AppHost.serveConfig(config, 500);
        AppHost.launch();
        assertEquals(3, AppHost.cachedConfig().nation);
        assertFalse(settings.getBoolean("lantern", true));
    }

    @Test
    public void revision999KeepsTheCachedConfig() throws Exception {
        AppConfig config = AppHost.cachedConfig();
        long nation = config.nation;
        config.nation = nation + 1;
        config.hong = settings.getString("tanning", "");
        // Revision 999 leaves "troubled" at baseCount and the cached nation unchanged, even though
        // the served nation and hong differ.
        AppHost.serveConfig(config, 999);
        AppHost.launch();
        assertEquals(baseCount, settings.getLong("troubled", 0));
        assertEquals(nation, AppHost.cachedConfig().nation);
        assertFalse(settings.getBoolean("variations", true));
        assertTrue(settings.getBoolean("lantern", false));
    }

    @Test
    public void withoutNetworkOrPlayServicesTheCacheIsAppliedWithoutAServerCall() throws Exception {
        AppConfig cached = AppHost.cachedConfig();
        cached.hong = settings.getString("tanning", "");
        settings.edit().putString("osborne", new Gson().toJson(cached)).commit();
        // setValue(null) on "" gives a path of just "/", so it removes the whole root and leaves
        // nothing on the server.
        FirebaseDatabase.getInstance().getReference("").setValue(null);

        ConnectivityManager connectivity = (ConnectivityManager) AppHost.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The original network info is kept so it can be restored at the second launch.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppHost.launch();
        assertTrue(settings.getBoolean("variations", false));
        assertNull(AppHost.serverData());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        shadowOf(AppHost.context().getPackageManager()).deletePackage("com.google.android.gms");
        // The network is back but the Play services package is gone, and "troubled" is one below
        // baseCount. Still nothing is pushed and "variations" reads false.
        settings.edit().putLong("troubled", baseCount - 1).commit();
        AppHost.launch();
        assertFalse(settings.getBoolean("variations", true));
        assertNull(AppHost.serverData());
    }

    @Test
    public void aServerConfigTurnsDebugOnAndItsCodingGatesAds() throws Exception {
        AppConfig config = AppHost.cachedConfig();
        config.hong = settings.getString("tanning", "");
        // Revision 6 with hong "tanning" turns both flags on. Revision 7 with hong "draw", the
        // value a first launch pushes, and coding 0 turns both off.
        AppHost.serveConfig(config, 6);
        AppHost.launch();
        assertTrue(settings.getBoolean("variations", false));
        assertTrue(settings.getBoolean("lantern", false));

        config.hong = settings.getString("draw", "");
        config.coding = 0;
        AppHost.serveConfig(config, 7);
        AppHost.launch();
        assertFalse(settings.getBoolean("variations", true));
        assertFalse(settings.getBoolean("lantern", true));
    }
}
