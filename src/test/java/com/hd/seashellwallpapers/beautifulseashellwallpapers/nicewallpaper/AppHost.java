package com.hd.seashellwallpapers.beautifulseashellwallpapers.nicewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The host's part: the device the app runs on, and its start from the launcher. */
public class AppHost {
    public static final String PACKAGE = "com.hd.seashellwallpapers.beautifulseashellwallpapers.nicewallpaper";

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A device with a network and Google Play services' package installed, and an empty server. */
    public static void prepareDevice() throws ReflectiveOperationException {
        // The support library caches each FileProvider's folders for the process; every test has new folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(context().getPackageManager()).installPackage(gms);
        FirebaseDatabase.getInstance().getReference("").setValue(null);
    }

    /** Prepares the device and starts the app once, so that its settings are unpacked. */
    public static SharedPreferences firstLaunch() throws Exception {
        prepareDevice();
        launch();
        return settings();
    }

    /** What the server holds where the app looks for its config. */
    public static VersionedConfig serverData() {
        final VersionedConfig[] data = new VersionedConfig[1];
        FirebaseDatabase.getInstance().getReference(settings().getString("machines", "") + settings().getString("locally", ""))
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    public void onDataChange(DataSnapshot snapshot) { data[0] = snapshot.getValue(VersionedConfig.class); }
                    public void onCancelled(DatabaseError error) { }
                });
        idle();
        return data[0];
    }

    /** Starts the launcher activity that the manifest names, as the launcher does. */
    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(PACKAGE);
        Class<? extends Activity> start = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(start, intent).setup();
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for work that background threads hand back. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
    }

    /** Answers the activity's pending permission request as the user would, through the system's dialog. */
    public static void answerPermissionRequest(Activity activity, boolean grant) {
        shadowOf(activity).getNextStartedActivity();
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) shadowOf(activity.getApplication()).grantPermissions(names);
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, answer);
    }

    /** The config that the app caches, as the server would hand it out. */
    public static AppConfig cachedConfig() {
        return new Gson().fromJson(settings().getString("osborne", ""), AppConfig.class);
    }

    /** Puts a config with its revision on the server, where the app looks for it. */
    public static void serveConfig(AppConfig config, long revision) {
        VersionedConfig data = new VersionedConfig();
        data.infoworld = revision;
        data.reproduce = config;
        FirebaseDatabase.getInstance().getReference(settings().getString("machines", "") + settings().getString("locally", "")).setValue(data);
    }

    /** Serves the cached config with a change under a new revision, and starts the app again. */
    public static ActivityController<? extends Activity> launchWithConfig(Consumer<AppConfig> change) throws Exception {
        AppConfig config = cachedConfig();
        change.accept(config);
        serveConfig(config, settings().getLong("troubled", 0) + 1);
        return launch();
    }

    /** How many ads the stand-ins logged as shown under the tag. */
    public static long shownAds(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.startsWith("shown ")).count();
    }

    /** Sets the wallpaper from the gallery, and opens the dialog screen that this starts. */
    public static ActivityController<dialog> openDialog() throws Exception {
        Activity gallery = launch().get();
        gallery.findViewById(R.id.harold).performClick();
        return Robolectric.buildActivity(dialog.class, shadowOf(gallery).getNextStartedActivity()).setup();
    }

    /** Installs the store app that the settings name, handling links that start as "buddhadeva" does. */
    public static ComponentName installStore() {
        ComponentName store = new ComponentName(settings().getString("nirmanyu", ""), "Store");
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme(Uri.parse(settings().getString("buddhadeva", "")).getScheme());
        shadowOf(context().getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(context().getPackageManager()).addIntentFilterForActivity(store, links);
        return store;
    }

    public static SharedPreferences settings() {
        return context().getSharedPreferences("passion", Context.MODE_PRIVATE);
    }
}
