/*
 * Robolectric tests that drive the launched activity's Gallery: each test selects positions and
 * clicks a button, then checks the preview, the system wallpaper, the saved Downloads file, the
 * share intent or the permission request against the raw resource named at that position in
 * R.array.solder. setUp starts a fresh activity before every test and keeps the activity, its
 * Gallery and the settings. The helpers wallpaperId, colourOf and bytesOf turn a position into the
 * expected bytes or top-left colour. getNextStartedActivity takes one intent from the queue per
 * call, so each loop pass sees only its own click's result.
 */
package com.hd.seashellwallpapers.beautifulseashellwallpapers.nicewallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryJobsTest {
    Activity activity;
    Gallery gallery;
    SharedPreferences settings;

    @Before
    public void setUp() throws Exception {
        AppHost.prepareDevice();
        activity = AppHost.launch().get();
        gallery = activity.findViewById(R.id.finish);
        settings = AppHost.settings();
    }

    void select(int position) {
        gallery.setSelection(position);
        AppHost.idle();
    }

    int wallpaperId(int position) {
        // The name at this position is resolved as a resource of the type stored under "graceful".
        // If nothing matches, getIdentifier gives 0 and openRawResource then throws
        // Resources.NotFoundException, so a bad name or type fails the test there.
        String name = activity.getResources().getStringArray(R.array.solder)[position];
        return activity.getResources().getIdentifier(name, settings.getString("graceful", ""), activity.getPackageName());
    }

    int colourOf(InputStream in) {
        // Only the pixel at (0,0) is compared, so two images with the same corner colour pass.
        // Data that can't be decoded gives null and fails here with a NullPointerException.
        return BitmapFactory.decodeStream(in).getPixel(0, 0);
    }

    byte[] bytesOf(int resId) throws Exception {
        // Save tests compare these bytes whole, so a saved copy must match the resource byte for
        // byte, not just by pixel.
        try (InputStream in = activity.getResources().openRawResource(resId)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void selectingAnotherItemPreviewsItsWallpaper() throws Exception {
        ImageView preview = activity.findViewById(R.id.thong);
        for (int position : new int[]{1, 2}) {
            select(position);
            int expected = colourOf(activity.getResources().openRawResource(wallpaperId(position)));
            // Waits until the preview holds a BitmapDrawable with the expected corner colour; the
            // assert repeats the check so that a mismatch reports both values.
            AppHost.idleUntil(() -> preview.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0) == expected);
            assertEquals(expected, ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0));
        }
    }

    @Test
    public void setWallpaperSetsTheSelectedOneAndOpensTheDialog() throws Exception {
        for (int position : new int[]{2, 1}) {
            select(position);
            activity.findViewById(R.id.harold).performClick();
            // The shadow WallpaperManager keeps the bitmap set for FLAG_SYSTEM, whose corner pixel
            // must match the selected resource.
            Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
            assertEquals(colourOf(activity.getResources().openRawResource(wallpaperId(position))), wallpaper.getPixel(0, 0));
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals(dialog.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // Two clicks (positions 2 then 1) must leave both "soluble" and "magadh" at 2.
        assertEquals(2, settings.getLong("soluble", 0));
        assertEquals(2, settings.getLong("magadh", 0));
    }

    File savedFile(int position) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                savedName(position));
    }

    /**
     * The item name goes between two stored prefixes ("shutdown" then "muller") and two stored
     * suffixes ("deaths" then "della"), in that order.
     */
    String savedName(int position) {
        return settings.getString("shutdown", "") + settings.getString("muller", "")
                + activity.getResources().getStringArray(R.array.solder)[position]
                + settings.getString("deaths", "") + settings.getString("della", "");
    }

    @Test
    public void saveCopiesTheSelectedWallpaperToDownloadsAndRecordsIt() throws Exception {
        // The permission is granted first so the click saves at once instead of asking, as it does
        // in the last test.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Position 1 is saved twice, so three clicks must give three media inserts and a "kinds"
        // count of 3.
        for (int position : new int[]{1, 2, 1}) {
            select(position);
            activity.findViewById(R.id.pdas).performClick();
            assertArrayEquals(bytesOf(wallpaperId(position)), Files.readAllBytes(savedFile(position).toPath()));
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(dialog.class.getName(), started.getComponent().getClassName());
            // "denise" must end with the latest saved name, so after the third pass it points at
            // item 1 again.
            assertTrue(settings.getString("denise", "").endsWith(savedName(position)));
        }
        // ShadowContentResolver records inserts in order, so index 1 is the save of position 2.
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
        assertEquals(3, inserts.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(1).getUri());
        ContentValues record = inserts.get(1).getContentValues();
        // The column name is joined from the "muller" and "shack" settings, and it must hold the
        // file's absolute path.
        assertEquals(savedFile(2).getAbsolutePath(), record.getAsString(settings.getString("muller", "") + settings.getString("shack", "")));
        assertTrue(record.getAsString(settings.getString("cooker", "")).startsWith(settings.getString("detached", "") + "/"));
        assertTrue(record.getAsLong(settings.getString("newer", "")) > 0);
        assertEquals(3, settings.getLong("kinds", 0));
    }

    @Test
    public void shareSendsTheSelectedWallpaperThroughTheFileProvider() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (int position : new int[]{2, 0}) {
            select(position);
            activity.findViewById(R.id.updating).performClick();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT, and its stream must be a
            // content URI whose authority is the package name.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content", uri.getScheme());
            assertEquals(activity.getPackageName(), uri.getAuthority());
            assertEquals(activity.getContentResolver().getType(uri), send.getType());
            assertEquals("image/png", send.getType());
            // Without this grant flag, the app picked in the chooser could not open the URI.
            assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            assertEquals(colourOf(activity.getResources().openRawResource(wallpaperId(position))),
                    colourOf(activity.getContentResolver().openInputStream(uri)));
        }
    }

    @Test
    public void withoutPermissionItIsAskedForAndAGrantRepeatsTheAction() throws Exception {
        select(1);
        activity.findViewById(R.id.pdas).performClick();
        assertTrue(List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // A denial must save nothing and start no activity.
        AppHost.answerPermissionRequest(activity, false);
        assertTrue(!savedFile(1).exists());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A share click followed by a grant starts the chooser, so the grant reruns the action
        // that asked: the share, not the denied save.
        activity.findViewById(R.id.updating).performClick();
        AppHost.answerPermissionRequest(activity, true);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        // With the permission now held, saving position 2 works without another request.
        select(2);
        activity.findViewById(R.id.pdas).performClick();
        assertArrayEquals(bytesOf(wallpaperId(2)), Files.readAllBytes(savedFile(2).toPath()));
    }
}
