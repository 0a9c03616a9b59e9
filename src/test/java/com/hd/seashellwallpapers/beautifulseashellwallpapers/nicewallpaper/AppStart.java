/*
 * Runs the app as a user would see it at start and reports the first screen. It prepares the
 * device, launches the launcher activity, waits for the preview image, prints the gallery state
 * and button labels, then saves a PNG of the window. Native graphics mode is what lets the decor
 * view draw real pixels into the bitmap.
 */
package com.hd.seashellwallpapers.beautifulseashellwallpapers.nicewallpaper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The start command (see README): runs the launcher activity, prints its first screen and saves a screenshot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppHost.prepareDevice();
        Activity activity = AppHost.launch().get();
        ImageView preview = activity.findViewById(R.id.thong);
        // The preview image arrives from background work, so the looper runs in 25 ms steps, up to
        // 200 times, until the image is set.
        AppHost.idleUntil(() -> preview.getDrawable() != null);
        Gallery gallery = activity.findViewById(R.id.finish);
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        System.out.println("Gallery items: " + gallery.getAdapter().getCount() + ", selected: " + gallery.getSelectedItemPosition()
                + ", preview shown: " + (preview.getDrawable() != null));
        for (int id : new int[]{R.id.harold, R.id.pdas, R.id.updating}) {
            System.out.println("Button: " + ((Button) activity.findViewById(id)).getText());
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and a zero width or height would make
        // createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, so a target folder must exist there
        // before the file can be written.
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
