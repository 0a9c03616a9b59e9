package com.hd.seashellwallpapers.beautifulseashellwallpapers.nicewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.Gallery;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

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

        final buyers[] server = new buyers[1];
        FirebaseDatabase.getInstance().getReference(settings.getString("machines", "") + settings.getString("locally", ""))
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    public void onDataChange(DataSnapshot snapshot) { server[0] = snapshot.getValue(buyers.class); }
                    public void onCancelled(com.google.firebase.database.DatabaseError error) { }
                });
        AppHost.idle();
        assertEquals(Long.parseLong(settings.getString("fuad", "")), server[0].infoworld);
        assertEquals(Long.parseLong(settings.getString("fiberglass", "")), server[0].reproduce.coding);
        assertEquals(settings.getString("draw", ""), server[0].reproduce.hong);
    }
}
