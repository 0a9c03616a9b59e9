package com.hd.seashellwallpapers.beautifulseashellwallpapers.nicewallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import com.google.firebase.database.FirebaseDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The host's part: the device the app runs on, and its start from the launcher. */
public class AppHost {
    public static final String PACKAGE = "com.hd.seashellwallpapers.beautifulseashellwallpapers.nicewallpaper";

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A device with a network and Google Play services' package installed, and an empty server. */
    public static void prepareDevice() {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(context().getPackageManager()).installPackage(gms);
        FirebaseDatabase.getInstance().getReference("").setValue(null);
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

    public static SharedPreferences settings() {
        return context().getSharedPreferences("passion", Context.MODE_PRIVATE);
    }
}
