/*
 * Shows a gallery of bundled wallpaper thumbnails with a full-size preview of the selected one,
 * and lets the user set it as the wallpaper, save it to Downloads or share it, while pacing ads
 * from a configuration record. Startup decodes an XOR-encoded raw resource into the "passion"
 * SharedPreferences and copies many of those strings into fields. It then compares a cached,
 * versioned config with a version number in the Firebase Realtime Database to decide whether to
 * use the cache, fetch the whole config or seed the remote node. applyConfig, maybeShowAd,
 * onResume and the thumbnail adapter each re-read the same JSON stored under "osborne" and check
 * AdManager counters before preloading or showing an ad. All of these callbacks share the fields
 * as mutable state, and prefs is re-fetched after each editor.apply().
 */
package com.hd.seashellwallpapers.beautifulseashellwallpapers.nicewallpaper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class WallpaperGalleryActivity extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * The String fields down to modellingText are filled in onCreate from the "passion"
     * preferences and are empty when a key is absent; they serve as preference-key parts,
     * file-name pieces, MediaStore column names and AdManager slot ids.
     */
    String keyPrefix;
    String cutleryKey;
    String marquisKey;
    String pathSeparator;
    String cacheDirName;
    String deathsText;
    String dwijKey;
    String extensionText;
    String resourceType;
    String dellaExt;
    String chooserTitle;
    String dateAddedColumn;
    String mimeTypeColumn;
    String selectedResName;
    String fundedKey;
    String guidedKey;
    String roomOneKey;
    String roomTwoKey;
    String increasingKey;
    String capturedKey;
    String gloriousKey;
    String rowlingKey;
    String machinesKey;
    String brewKey;
    String overseeKey;
    String tanningKey;
    String drawKey;
    String nabhasKey;
    String veteranKey;
    String firdausKey;
    String dataKeySuffix;
    String adviceText;
    String realtonesText;
    String pickedText;
    String detachedText;
    String modellingText;
    long islandersCount;
    /**
     * Upper bound for every random draw in onCreate and the quality argument in shareWallpaper; it
     * must be positive or Random.nextInt throws.
     */
    int fuadValue;
    SharedPreferences prefs;
    /**
     * Parsed from the same "fuad" preference as fuadValue, but as a long; used as the baseline
     * config version for local and remote copies.
     */
    long baseCount;
    VersionedConfig cachedData;
    VersionedConfig remoteData;
    String emptyString;
    /**
     * At most one decode runs at a time: onItemSelected cancels any unfinished task before
     * starting the next.
     */
    private ImageLoadTask imageTask;
    /**
     * wallpaperIds holds the full-size images and thumbIds the thumbnails; a gallery position
     * indexes both, so the two lists must line up entry for entry.
     */
    private ArrayList<Integer> thumbIds;
    private ArrayList<Integer> wallpaperIds;
    private Gallery gallery;
    private ImageView previewView;
    boolean skipLoad;
    /**
     * The bitmap currently in previewView; the activity recycles it before it installs a
     * replacement.
     */
    private Bitmap previewBitmap;
    /**
     * Number of adapter getView calls since the last ad check; reset whenever the adapter triggers
     * maybeShowAd.
     */
    int viewCount = 0;
    FirebaseDatabase database;
    DatabaseReference remoteRef;
    /**
     * Incremented on every onResume, including the first one after onCreate, so the first resume
     * shows no ad.
     */
    long resumeCount;
    /**
     * Counts ads triggered from the adapter; while it is zero the adapter uses the nation
     * threshold, and after that the brunch threshold.
     */
    long scrollCount;
    Long remoteCount;
    /**
     * Drawn once per launch in the range 1 to fuadValue, and compared with the config's coding
     * field in applyConfig.
     */
    long randomPick;
    /**
     * 1 means save and 2 means share; the value is remembered while the permission dialog is up
     * and replayed when permission is granted.
     */
    int pendingAction;
    AppConfig currentConfig;
    AppConfig localConfig;
    AppConfig savedConfig;
    /**
     * Version of the cached config read from "troubled"; 0 means no cache has been stored yet.
     */
    Long storedCount;
    boolean loadFailed;
    boolean remoteLoaded;
    /**
     * Stays at its default of 0; onRequestPermissionsResult does not compare requestCode with it.
     */
    int permissionRequestCode;
    SharedPreferences.Editor editor;

    /**
     * Order matters: loadSettingsFromRaw must fill the preferences before any field is read,
     * because apply() updates the in-memory preferences at once. After that, per-launch counters
     * are reset, the views are built, and the config version check picks one of several paths that
     * lead to applyConfig.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resumeCount = 0;
        scrollCount = 0;
        prefs = getSharedPreferences("passion", Context.MODE_PRIVATE);
        editor = prefs.edit();
        loadSettingsFromRaw();
        emptyString = "";
        adviceText = prefs.getString("advice", emptyString);
        realtonesText = prefs.getString("realtones", emptyString);
        pickedText = prefs.getString("vaachaspati", emptyString);
        fundedKey = prefs.getString("funded", emptyString);
        guidedKey = prefs.getString("guided", emptyString);
        modellingText = prefs.getString("modelling", emptyString);
        roomOneKey = prefs.getString("rome", emptyString);
        roomTwoKey = prefs.getString("picture", emptyString);
        firdausKey = prefs.getString("firdaus", emptyString);

        increasingKey = prefs.getString("increasing", emptyString);
        capturedKey = prefs.getString("captured", emptyString);
        gloriousKey = prefs.getString("glorious", emptyString);
        rowlingKey = prefs.getString("rowling", emptyString);
        cutleryKey = prefs.getString("cutlery", emptyString);
        machinesKey = prefs.getString("machines", emptyString);
        brewKey = prefs.getString("brew", emptyString);
        overseeKey = prefs.getString("oversee", emptyString);
        tanningKey = prefs.getString("tanning", emptyString);
        drawKey = prefs.getString("draw", emptyString);
        nabhasKey = prefs.getString("nabhas", emptyString);
        detachedText = prefs.getString("detached", emptyString);
        cacheDirName = prefs.getString("tions", emptyString);
        deathsText = prefs.getString("deaths", emptyString);
        keyPrefix = prefs.getString("muller", emptyString);
        marquisKey = prefs.getString("marquis", emptyString);
        pathSeparator = prefs.getString("forget", emptyString);
        extensionText = prefs.getString("headsets", emptyString);
        dellaExt = prefs.getString("della", emptyString);
        dataKeySuffix = prefs.getString("shack", emptyString);
        dateAddedColumn = prefs.getString("newer", emptyString);
        mimeTypeColumn = prefs.getString("cooker", emptyString);
        dwijKey = prefs.getString("dwij", emptyString);
        resourceType = prefs.getString("graceful", emptyString);
        chooserTitle = prefs.getString("hague", emptyString);

        // The "fuad" value falls back to adviceText; if both are missing or non-numeric, parseLong
        // throws and onCreate stops here.
        baseCount = Long.parseLong(prefs.getString("fuad", adviceText));
        islandersCount = Long.parseLong(prefs.getString("islanders", adviceText));
        fuadValue = Integer.parseInt(prefs.getString("fuad", adviceText));

        viewCount = 0;

        AdManager.init(this);

        // nextInt(n) + 1 gives 1..n; for example fuadValue 100 yields a pick from 1 to 100.
        randomPick = (new Random()).nextInt(this.fuadValue) + 1;

        editor = prefs.edit();
        editor.putString("billion", modellingText);
        // "renewable" counts launches, while the save, share and "middleware" counters start again
        // from zero on every launch.
        editor.putLong("renewable", prefs.getLong("renewable", 0) + 1);
        editor.putLong("soluble", 0);
        editor.putLong("kinds", 0);
        editor.putLong("middleware", 0);

        // Eight independent draws, each in 1..fuadValue, stored under "tension" followed by a slot
        // key, one per slot key field.
        int r1 = (new Random()).nextInt(fuadValue) + 1;
        editor.putLong("tension" + fundedKey, r1);
        int r2 = (new Random()).nextInt(fuadValue) + 1;
        editor.putLong("tension" + guidedKey, r2);
        int r3 = (new Random()).nextInt(fuadValue) + 1;
        editor.putLong("tension" + roomOneKey, r3);
        int r4 = (new Random()).nextInt(fuadValue) + 1;
        editor.putLong("tension" + roomTwoKey, r4);
        int r5 = (new Random()).nextInt(fuadValue) + 1;
        editor.putLong("tension" + increasingKey, r5);
        int r6 = (new Random()).nextInt(fuadValue) + 1;
        editor.putLong("tension" + capturedKey, r6);
        int r7 = (new Random()).nextInt(fuadValue) + 1;
        editor.putLong("tension" + rowlingKey, r7);
        int r8 = (new Random()).nextInt(fuadValue) + 1;
        editor.putLong("tension" + cutleryKey, r8);
        // Ads start out enabled for the launch; applyConfig may turn "lantern" off, and
        // "variations" gates the error toasts below.
        editor.putBoolean("lantern", true);
        editor.putBoolean("variations", false);// debug mode

        editor.putString("officer", prefs.getString("guilt", emptyString));
        editor.apply();

        prefs = getSharedPreferences("passion", Context.MODE_PRIVATE);


        setupViews();

        Gson localGson = new Gson();
        String localCfgJson = prefs.getString("osborne", emptyString);

        cachedData = new VersionedConfig();

        storedCount = Long.valueOf(0);

        // An empty "osborne" string means no cached config, so cachedData keeps its defaults and
        // storedCount stays 0.
        if (!localCfgJson.equals(emptyString)) {
            cachedData.reproduce = localGson.fromJson(localCfgJson, AppConfig.class);
            storedCount = Long.valueOf(prefs.getLong("troubled", 0));
            cachedData.infoworld = storedCount;
        }

        // No cached version, so defaults are written locally with version baseCount and the rest
        // of onCreate treats the cache as current.
        if (storedCount == 0) {
            saveLocalDefaults();
            storedCount = baseCount;
        }


        // Check for network connectivity
        if (isNetworkAvailable()) {
            try {
                // Make sure Google Play Services are available
                if (isPlayServicesAvailable(this)) {
                    remoteCount = null;
                    database = FirebaseDatabase.getInstance();
                    remoteRef = database.getReference(machinesKey + prefs.getString("locally", emptyString)).child("infoworld");

                    remoteLoaded = false;


                    // Only the "infoworld" child is read first, a single version number, so the
                    // full config is downloaded only when the versions differ.
                    database.getReference(machinesKey + prefs.getString("locally", emptyString)).child("infoworld").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {

                            remoteLoaded = true;
                            remoteCount = dataSnapshot.getValue(Long.class);

                            // A null value means the remote node does not exist yet; defaults are
                            // written there and treated as version baseCount.
                            if (remoteCount == null) {
                                pushDefaultConfig();
                                remoteCount = new Long(baseCount);
                            }


                            // Equal versions mean the cached JSON is current and is applied as is.
                            if (remoteCount.equals(storedCount)) {
                                applyConfig();
                            } else {

                                // A remote value of 999 keeps the cache when the cached version is
                                // at least baseCount; for example remote 999, stored 5 and base 5
                                // apply the cache, while stored 3 fetches the full config.
                                if (remoteCount == 999 &&
                                        storedCount >= baseCount) applyConfig();
                                else
                                    loadRemoteConfig();
                                // new value is available

                            }


                        }

                        @Override
                        public void onCancelled(DatabaseError error) {
                            // failed to read value
                            remoteLoaded = true;
                            // Error details appear as toasts only while "variations" is true,
                            // which applyConfig sets when the config's hong field matches
                            // tanningKey.
                            if (getSharedPreferences("passion", Context.MODE_PRIVATE).getBoolean("variations", false))
                                Toast.makeText(WallpaperGalleryActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();

                            // On a read failure, and in the three fallbacks below, the cache is
                            // applied only if its version is at least baseCount; otherwise no
                            // config is applied this launch.
                            if (storedCount >= baseCount) applyConfig();
                        }
                    });
                } else {
                    // Google Play Services are not available, so Firebase is skipped
                    if (getSharedPreferences("passion", Context.MODE_PRIVATE).getBoolean("variations", false))
                        Toast.makeText(WallpaperGalleryActivity.this, "nylon", Toast.LENGTH_LONG).show();

                    if (storedCount >= baseCount) applyConfig();

                }
            } catch (Exception e) {
                if (getSharedPreferences("passion", Context.MODE_PRIVATE).getBoolean("variations", false))
                    Toast.makeText(WallpaperGalleryActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                if (storedCount >= baseCount) applyConfig();

            }

        } else {
            if (storedCount >= baseCount) applyConfig();
            // No network connection
        }

    }

    /**
     * The outcome arrives in onRequestPermissionsResult, which acts on pendingAction.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(
                this,
                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                permissionRequestCode);
    }

    /**
     * Builds the same default AppConfig as saveLocalDefaults and writes it, with version
     * baseCount, over the whole remote node. It relies on database having been set in onCreate,
     * and on the numeric preferences being present, since parseLong of an empty string throws.
     */
    private void pushDefaultConfig() {

        savedConfig = new AppConfig();

        savedConfig.coding = Long.parseLong(prefs.getString("fiberglass", emptyString));
        savedConfig.forests = 0;
        savedConfig.nation = Long.parseLong(prefs.getString("crashing", emptyString));
        savedConfig.brunch = Long.parseLong(prefs.getString("mithun", emptyString));
        savedConfig.lien = Long.parseLong(prefs.getString("lillian", emptyString));
        savedConfig.bitasok = prefs.getString("vajra", emptyString);
        savedConfig.monk = prefs.getString("palak", emptyString);
        savedConfig.townsend = prefs.getString("alliance", emptyString);
        savedConfig.hong = drawKey;

        // All eight ad-slot strings start empty; AdSlotConfig receives empty strings for them
        // rather than nulls.
        savedConfig.prahlad11 = emptyString;
        savedConfig.prahlad12 = emptyString;
        savedConfig.prahlad21 = emptyString;
        savedConfig.prahlad22 = emptyString;
        savedConfig.prahlad31 = emptyString;
        savedConfig.prahlad32 = emptyString;
        savedConfig.prahlad41 = emptyString;
        savedConfig.prahlad42 = emptyString;

        VersionedConfig config = new VersionedConfig();
        config.infoworld = baseCount;
        config.reproduce = savedConfig;


        database.getReference(machinesKey + prefs.getString("locally", emptyString)).setValue(config);

    }

    /**
     * Stores the default AppConfig as JSON under "osborne" and its version under "troubled", so
     * applyConfig can parse it; it must stay in step with pushDefaultConfig.
     */
    private void saveLocalDefaults() {
        savedConfig = new AppConfig();

        savedConfig.coding = Long.parseLong(prefs.getString("fiberglass", emptyString));
        savedConfig.forests = 0;
        savedConfig.nation = Long.parseLong(prefs.getString("crashing", emptyString));
        savedConfig.brunch = Long.parseLong(prefs.getString("mithun", emptyString));
        savedConfig.lien = Long.parseLong(prefs.getString("lillian", emptyString));
        savedConfig.bitasok = prefs.getString("vajra", emptyString);
        savedConfig.monk = prefs.getString("palak", emptyString);
        savedConfig.townsend = prefs.getString("alliance", emptyString);
        savedConfig.hong = drawKey;

        savedConfig.prahlad11 = emptyString;
        savedConfig.prahlad12 = emptyString;
        savedConfig.prahlad21 = emptyString;
        savedConfig.prahlad22 = emptyString;
        savedConfig.prahlad31 = emptyString;
        savedConfig.prahlad32 = emptyString;
        savedConfig.prahlad41 = emptyString;
        savedConfig.prahlad42 = emptyString;

        Gson gson = new Gson();
        String jsonConfig = gson.toJson(savedConfig);

        editor.putLong("troubled", baseCount);
        editor.putString("osborne", jsonConfig);
        editor.apply();
        prefs = getSharedPreferences("passion", Context.MODE_PRIVATE);



    }

    /**
     * Fetches the whole remote node as a VersionedConfig, caches its config JSON and version, then
     * applies it. A null snapshot changes nothing, and a cancelled read always shows a toast,
     * whatever the "variations" flag is.
     */
    private void loadRemoteConfig() {
        database.getReference(machinesKey + prefs.getString("locally", emptyString)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                remoteData = null;

                remoteData = dataSnapshot.getValue(VersionedConfig.class);

                if (remoteData != null) {

                    editor = prefs.edit();

                    Gson gson = new Gson();
                    String jsonConfig = gson.toJson(remoteData.reproduce);

                    // The config JSON and its version are saved together, so the next launch sees
                    // matching values and skips the full fetch.
                    editor.putString("osborne", jsonConfig);
                    editor.putLong("troubled", remoteData.infoworld);

                    editor.apply();

                    prefs = getSharedPreferences("passion", Context.MODE_PRIVATE);


                    applyConfig();

                }

            }

            @Override
            public void onCancelled(DatabaseError error) {
                // failed to read value
                Toast toast = Toast.makeText(WallpaperGalleryActivity.this, "monsters", Toast.LENGTH_LONG);
                toast.show();


            }
        });
    }

    /**
     * Reads the cached JSON under "osborne", so a config must have been stored before this runs.
     * It decides whether ads are allowed this launch, then either turns on error toasts or sets up
     * the two ad slots.
     */
    private void applyConfig() {

        Gson gson1 = new Gson();

        currentConfig = gson1.fromJson(prefs.getString("osborne", emptyString), AppConfig.class);

        // Keeps ads for about coding/fuadValue of launches: with fuadValue 100 and coding 30,
        // picks 1..30 keep "lantern" true and picks 31..100 turn it off.
        if (randomPick > currentConfig.coding) {
            editor.putBoolean("lantern", false);
            editor.apply();
            prefs = getSharedPreferences("passion", Context.MODE_PRIVATE);

        }

        // When hong matches tanningKey, error toasts are enabled and neither ad slot is touched;
        // the defaults set hong to drawKey instead.
        if (currentConfig.hong.equals(tanningKey)) {
            editor.putBoolean("variations", true);
            editor.apply();
            prefs = getSharedPreferences("passion", Context.MODE_PRIVATE);
        } else {


            // Null slots become empty strings before being handed to AdSlotConfig.
            if (currentConfig.prahlad21 == null) {
                currentConfig.prahlad21 = emptyString;
            }
            // Slot one loads and shows right away, but only if today's shows and clicks are under
            // their limits, "contents" is below 1, "lantern" is true and AdManager reports the
            // slot due.
            AdSlotConfig al21 = new AdSlotConfig(currentConfig.prahlad21);
            if (AdManager.showCountToday(this, roomOneKey) < al21.countLimit) {
                if (AdManager.clickCountToday(this, roomOneKey) < al21.clickLimit) {
                    if (prefs.getLong("contents", 0) < 1) {
                        if (prefs.getBoolean("lantern", false)) {
                            if (AdManager.isDue(this, roomOneKey, al21.skipCount, al21.interval, al21.maxCount)) {


                                AdManager.setNetwork(al21.network);


                                AdManager.loadAndShow(al21.adUnitId, this, al21.waitMillis, roomOneKey);

                            }
                        }
                    }
                }
            }


            if (currentConfig.prahlad22 == null) {
                currentConfig.prahlad22 = emptyString;
            }


            // Slot two is only preloaded here, with no isDue check; maybeShowAd shows it later.
            AdSlotConfig al22 = new AdSlotConfig(currentConfig.prahlad22);
            if (AdManager.showCountToday(this, roomTwoKey) < al22.countLimit) {
                if (AdManager.clickCountToday(this, roomTwoKey) < al22.clickLimit) {
                    if (prefs.getLong("contents", 0) < 1) {
                        if (prefs.getBoolean("lantern", false)) {

                            AdManager.setNetwork(al22.network);

                            AdManager.preload(al22.adUnitId, this, roomTwoKey);
                        }
                    }
                }
            }


        }
    }

    /**
     * Checks only WRITE_EXTERNAL_STORAGE; the save and share paths rely on this single check.
     */
    public boolean hasStoragePermission() {
        return (ContextCompat.checkSelfPermission(WallpaperGalleryActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * The position comes from the gallery and indexes wallpaperIds. On IOException the error is
     * only logged, and neither a result nor the dialog follows.
     */
    private void setWallpaperAt(int position) {
        try (InputStream wallpaper = getResources().openRawResource(wallpaperIds.get(position))) {
            setWallpaper(wallpaper);
            setResult(RESULT_OK);
            openDialogAfterSet();
        } catch (IOException e) {
            Log.e("turtles", e.getMessage());
        }
    }

    /**
     * Called from the adapter, it re-parses the cached config and shows slot two only when an ad
     * is already preloaded; it never starts a preload itself.
     */
    private void maybeShowAd() {
        currentConfig = new Gson().fromJson(prefs.getString("osborne", emptyString), AppConfig.class);


        if (currentConfig.prahlad22 == null) {
            currentConfig.prahlad22 = emptyString;
        }
        AdSlotConfig al22 = new AdSlotConfig(currentConfig.prahlad22);

        if (AdManager.showCountToday(this, roomTwoKey) < al22.countLimit) {
            if (AdManager.clickCountToday(this, roomTwoKey) < al22.clickLimit) {
                if (prefs.getLong("contents", 0) < 1) {
                    if (prefs.getBoolean("lantern", false)) {
                        if (AdManager.isDue(this, roomTwoKey, al22.skipCount, al22.interval, al22.maxCount)) {
                            if (AdManager.isPreloaded(this)) {
                                AdManager.showPreloaded(this, al22.waitMillis, roomTwoKey);
                            }
                        }
                    }
                }
            }
        }


    }

    /**
     * Resolves each name to a resource id of type resourceType. Names that don't resolve (id 0)
     * are dropped, so a name missing from only one array shifts every later position between the
     * two lists.
     */
    private void collectResources(Resources res, String packageName, int wallpaperArrayId,int thumbArrayId) {
        String[] names = res.getStringArray(wallpaperArrayId);
        for (String name : names) {
            int resId = res.getIdentifier(name, resourceType, packageName);
            if (resId != 0) {
                wallpaperIds.add(resId);
            }
        }
        String[] thumbNames = res.getStringArray(thumbArrayId);
        for (String name : thumbNames) {
            int resId = res.getIdentifier(name, resourceType, packageName);
            if (resId != 0) {
                thumbIds.add(resId);
            }
        }
    }

    private void initResourceLists() {
        // 24 is only the initial capacity; the lists grow to however many names resolve.
        thumbIds = new ArrayList<Integer>(24);
        wallpaperIds = new ArrayList<Integer>(24);
        collectResources(getResources(), getApplication().getPackageName(), R.array.solder,R.array.severity);
    }

    /**
     * Records the "believe" text under "denise", increments the per-launch "soluble" counter and
     * the lasting "magadh" counter, then opens the dialog activity.
     */
    public void openDialogAfterSet() {

        editor = prefs.edit();
        editor.putString("denise", prefs.getString("believe", emptyString));
        editor.putLong("soluble", prefs.getLong("soluble", 0) + 1);
        editor.putLong("magadh", prefs.getLong("magadh", 0) + 1);

        editor.apply();

        prefs = getSharedPreferences("passion", Context.MODE_PRIVATE);


        Intent dialog = new Intent(this, dialog.class);
        startActivity(dialog);
    }


    public void openDialogAfterShare() {

        editor = prefs.edit();
        // Rebuilds the saved file's name from the same pieces saveWallpaperFile uses, minus the
        // directory; it depends on selectedResName having been set by that call just before.
        editor.putString("denise", prefs.getString("postcards", emptyString) + prefs.getString("shutdown", emptyString) + keyPrefix + selectedResName + deathsText + dellaExt);
        editor.putLong("kinds", prefs.getLong("kinds", 0) + 1);
        editor.putLong("trevor", prefs.getLong("trevor", 0) + 1);

        editor.apply();

        prefs = getSharedPreferences("passion", Context.MODE_PRIVATE);


        Intent dialog = new Intent(this, dialog.class);
        startActivity(dialog);
    }

    /**
     * harold sets the wallpaper, pdas saves the image and updating shares it. On API 23 and up
     * without permission, the action is remembered and permission requested; below that, storage
     * permission is granted at install.
     */
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.harold) {
            setWallpaperAt(gallery.getSelectedItemPosition());
        } else if (i == R.id.pdas) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if (hasStoragePermission()) {
                    if (saveWallpaperFile(gallery.getSelectedItemPosition())) openDialogAfterShare();
                } else {
                    pendingAction = 1;
                    requestStoragePermission();
                }
            } else {
                if (saveWallpaperFile(gallery.getSelectedItemPosition())) openDialogAfterShare();
            }

        } else if (i == R.id.updating) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if ((hasStoragePermission())) {
                    shareWallpaper(gallery.getSelectedItemPosition());
                } else {
                    pendingAction = 2;
                    requestStoragePermission();
                }
            } else {
                shareWallpaper(gallery.getSelectedItemPosition());
            }

        }
    }

    /**
     * Decodes the wallpaper and writes it as PNG into a subfolder of the cache directory; PNG
     * ignores the quality argument. It then shares that file through FileProvider, using the
     * package name as the authority. The written path and the URI path are built separately and
     * agree only when pathSeparator is the path separator.
     */
    private void shareWallpaper(int position) {
        try (InputStream wallpaper = getResources().openRawResource(wallpaperIds.get(position))) {
            Bitmap bmp = BitmapFactory.decodeStream(wallpaper);
            File file = new File(getCacheDir(), cacheDirName);
            file.mkdirs();
            file = new File(file + pathSeparator + detachedText + deathsText + extensionText);
            try (FileOutputStream fOut = new FileOutputStream(file)) {
                bmp.compress(Bitmap.CompressFormat.PNG, fuadValue, fOut);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // If writing fails, no share chooser is shown.
            return;
        }
        File cachePath = new File(getCacheDir(), cacheDirName);
        Uri uriToImage = FileProvider.getUriForFile(this, "com.hd.seashellwallpapers.beautifulseashellwallpapers.nicewallpaper", new File(cachePath, detachedText + deathsText + extensionText));
        if (uriToImage != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(uriToImage, getContentResolver().getType(uriToImage));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uriToImage);
            startActivity(Intent.createChooser(shareIntent, chooserTitle));
        }
    }

    /**
     * Cancelling the unfinished decode keeps its result from being delivered into a destroyed
     * activity.
     */
    protected void onDestroy() {
        AdManager.release(this);
        super.onDestroy();

        if ((imageTask != null) && (imageTask.getStatus() != AsyncTask.Status.FINISHED)) {
            imageTask.cancel(true);
            imageTask = null;
        }
    }

    /**
     * setCallbackDuringFling(false) makes this run once a fling settles; any previous decode is
     * cancelled so that only the latest selection reaches the preview.
     */
    public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
        if ((imageTask != null) && (imageTask.getStatus() != AsyncTask.Status.FINISHED)) {
            imageTask.complete();
        }
        if (!skipLoad) {
            imageTask = (ImageLoadTask) new ImageLoadTask(this).execute(new Integer[]{Integer.valueOf(position)});
        }
    }

    /**
     * The first resume follows onCreate and does nothing. On each later resume showAd becomes
     * true, so slot two is preloaded, or re-preloaded when AdManager holds an ad for another slot.
     */
    protected void onResume() {
        super.onResume();

        prefs = getSharedPreferences("passion", Context.MODE_PRIVATE);

        resumeCount += 1;

        if (prefs.getString("billion", emptyString).equals(pickedText)) {



        }


        if (resumeCount > 1) {

            boolean showAd = false;

            if (resumeCount == 2) {
                showAd = true;
            }


            if (resumeCount > 2) {
                showAd = true;

            }

            if (showAd) {
                // currentConfig must already be set, by applyConfig or by the adapter's getView,
                // before the second resume.
                if (currentConfig.prahlad22 == null) {
                    currentConfig.prahlad22 = emptyString;
                }
                AdSlotConfig al22 = new AdSlotConfig(currentConfig.prahlad22);
                if (AdManager.showCountToday(this, roomTwoKey) < al22.countLimit) {
                    if (AdManager.clickCountToday(this, roomTwoKey) < al22.clickLimit) {
                        if (prefs.getLong("contents", 0) < 1) {
                            if (prefs.getBoolean("lantern", false)) {
                                if (AdManager.isPreloaded(this)) {
                                    // An ad preloaded for a different slot is released and
                                    // replaced with a slot-two preload; one already preloaded for
                                    // slot two is kept.
                                    if (!AdManager.during.equals(roomTwoKey)) {
                                        AdManager.release(this);
                                        AdManager.setNetwork(al22.network);
                                        AdManager.preload(al22.adUnitId, this, roomTwoKey);
                                    }
                                } else {
                                    AdManager.setNetwork(al22.network);
                                    AdManager.preload(al22.adUnitId, this, roomTwoKey);
                                }
                            }
                        }
                    }
                }
            }


            if (!showAd) finish();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        // Only the first result is checked, which belongs to WRITE_EXTERNAL_STORAGE in the request
        // array.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (pendingAction == 1) {
                if (saveWallpaperFile(gallery.getSelectedItemPosition())) openDialogAfterShare();
            }
            if (pendingAction == 2) {
                shareWallpaper(gallery.getSelectedItemPosition());
            }

        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // All activity results go to AdManager.onResult, and super is not called.
        AdManager.onResult(requestCode, resultCode, data);
    }

    /**
     * Copies the resource's raw bytes to
     * Downloads/<"shutdown"><keyPrefix><name><deathsText><dellaExt> and returns whether the copy
     * succeeded. It also sets selectedResName, which openDialogAfterShare reads.
     */
    private boolean saveWallpaperFile(int position) {
        Bitmap bmp = BitmapFactory.decodeStream(getResources().openRawResource(wallpaperIds.get(position)));
        // The name comes from the same R.array.solder that fed wallpaperIds, so it matches the
        // position only if every name in that array resolved.
        selectedResName = getResources().getStringArray(R.array.solder)[position];
        String s = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        s = s + pathSeparator + prefs.getString("shutdown", emptyString);
        s = s + keyPrefix + selectedResName + deathsText + dellaExt;

        File file = new File(s);
        // The resource is looked up again by name, so the copy is the original encoded file and
        // not a re-encoded bitmap.
        InputStream is = getResources().openRawResource(getResources().getIdentifier(selectedResName, resourceType, getPackageName()));
        try {
            copyStream(is, file);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Creates the parent folders, copies in 1 KiB chunks and closes both streams, taking ownership
     * of in; then it registers the file with MediaStore. A failure throws before the record is
     * inserted.
     */
    public void copyStream(InputStream in, File dst) throws IOException {
        dst.getParentFile().mkdirs();
        dst.createNewFile();
        try (InputStream input = in; FileOutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[1024];
            int len;
            while ((len = input.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
        insertMediaRecord(dst);
    }

    /**
     * Column names and the MIME prefix come from preferences; the date column receives
     * milliseconds since the epoch.
     */
    private void insertMediaRecord(File file) {
        ContentValues values = new ContentValues();
        values.put(keyPrefix + dataKeySuffix, file.getAbsolutePath());
        values.put(mimeTypeColumn, detachedText + "/*");
        values.put(dateAddedColumn, System.currentTimeMillis());

        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Returns true if the directory already exists or was created, and false after logging if
     * mkdirs fails.
     */
    public static boolean ensureDirectory(String path) {
        File destDir = new File(path);

        if (!destDir.exists()) {
            if (!destDir.mkdirs()) {
                Log.e("celestial :: ", "necklaces");
                return false;
            }
        }
        return true;
    }

    /**
     * Any result other than SUCCESS, including errors the user could resolve, counts as
     * unavailable.
     */
    public boolean isPlayServicesAvailable(Context context) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        if (result != ConnectionResult.SUCCESS) {
            return false;
        }

        return true;
    }


    /**
     * Reads the whole raw resource, derives a key with xorEncode, decodes the text with xorDecode
     * and stores each line's key/value pair in preferences. It always returns "", and onCreate
     * ignores the return value.
     */
    private String loadSettingsFromRaw() {
        BufferedReader reader = null;
        try {
            InputStream is = getResources().openRawResource(R.raw.bottles);
            reader = new BufferedReader(new InputStreamReader(is));
            // The buffer is sized from available(); byte and char counts agree because xorDecode
            // expects the content to be hex digits.
            char[] buffer = new char[is.available()];

            reader.read(buffer);
            reader.close();


            String encodedString = new String(buffer);

            String packageName = "com.hd.seashellwallpapers.beautifulseashellwallpapers.nicewallpaper";
            String decodingKey = "google";
            decodingKey = packageName + decodingKey;

            // The key is the hex text produced by xorEncode, two characters per character of
            // decodingKey, and each of those characters serves as one XOR key char.
            String me = xorEncode(decodingKey, "repapllawecin.srepapllawllehsaeslufituaeb.srepapllawllehsaes.dh.moc");

            String configs = xorDecode(encodedString, me);


            editor = prefs.edit();
            String[] lines = configs.split("\n");

            for (int i = 0; i < lines.length; i++) {
                // each line holds a quoted key followed by a quoted value
                String[] parts = lines[i].split("\"");
                if (parts.length > 3) {
                    String key = parts[1];
                    String value = parts[3];
                    editor.putString(key, value);
                }
            }


            editor.apply();
            prefs = getSharedPreferences("passion", Context.MODE_PRIVATE);


        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
        return "";
    }

    /**
     * initResourceLists must run before the adapter is attached, because getCount reads thumbIds.
     */
    private void setupViews() {
        viewCount = 0;

        setContentView(R.layout.contact);

        initResourceLists();

        setContentView(R.layout.contact);
        this.gallery = (Gallery) findViewById(R.id.finish);
        this.gallery.setAdapter(new ImageAdapter(this));
        this.gallery.setOnItemSelectedListener(this);
        this.gallery.setCallbackDuringFling(false);

        findViewById(R.id.harold).setOnClickListener(this);
        findViewById(R.id.pdas).setOnClickListener(this);
        findViewById(R.id.updating).setOnClickListener(this);
        this.previewView = ((ImageView) findViewById(R.id.thong));
    }

    // Reads the input as hex byte pairs and XORs each with the repeating key
    private static String xorDecode(String input, String key) {
        StringBuilder output = new StringBuilder();

        // Each output char uses two input hex digits, so the key only needs half the input length:
        // for 10 hex digits, a 3-char key doubles to 6, covering 5 chars. Odd-length input makes
        // the last substring throw.
        while (key.length() < input.length() / 2) {
            key = key + key;
        }

        for (int i = 0; i < input.length(); i += 2) {
            int hex = Integer.parseInt(input.substring(i, i + 2), 16);
            output.append(Character.toString((char) (hex ^ key.charAt(i / 2))));
        }

        return output.toString();
    }

    // XORs each character with the repeating key and writes the result as two hex digits
    private static String xorEncode(String input, String key) {
        // The key is doubled until it is at least as long as the input, one key char per input
        // char.
        while (key.length() < input.length()) {
            key = key + key;
        }
        String output = "";
        for (int i = 0; i < input.length(); i++) {
            String hex = Integer.toHexString(Integer.valueOf(input.charAt(i)) ^ Integer.valueOf(key.charAt(i)));
            // Pads single-digit values, e.g. 0x7 becomes "07"; XOR results above 0xff give three
            // or more digits, which xorDecode's two-digit pairing would not read back.
            if (hex.length() < 2) hex = "0" + hex;
            if (i == 0) output = hex;
            else output = output + hex;

        }
        return output;
    }


    /**
     * getActiveNetworkInfo returns null when there is no default network, which counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void onNothingSelected(android.widget.AdapterView<?> adapterView) {
    }




    /**
     * Items and ids are plain positions; besides binding thumbnails, getView paces adapter-driven
     * ads through viewCount and scrollCount.
     */
    private class ImageAdapter extends BaseAdapter {
        WallpaperGalleryActivity activity;
        private LayoutInflater inflater;

        ImageAdapter(WallpaperGalleryActivity x) {
            activity = x;
            this.inflater = x.getLayoutInflater();
        }

        public int getCount() {
            return activity.thumbIds.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View v;

            viewCount++;

            // The config is re-parsed on every bind; when nothing is stored it comes back null and
            // ad pacing is skipped.
            currentConfig = new Gson().fromJson(prefs.getString("osborne", emptyString), AppConfig.class);


            if (currentConfig != null){

                if (scrollCount == 0){

                    // The first ad needs more than nation + 5 binds: with nation 10, the 16th bind
                    // triggers it; later ones need more than brunch, e.g. the 21st bind when
                    // brunch is 20.
                    if (viewCount - 5 > currentConfig.nation){
                        activity.maybeShowAd();
                        viewCount = 0;
                        scrollCount += 1;
                    }
                }else{
                    if (viewCount > currentConfig.brunch){
                        activity.maybeShowAd();
                        viewCount = 0;
                        scrollCount += 1;
                    }
                }
            }








            // Reuses the recycled view when offered; the neeladri layout's root must be an
            // ImageView for the casts below.
            if (convertView == null) {
                v = this.inflater.inflate(R.layout.neeladri, parent, false);
            } else {
                v = convertView;
            }
            int thumbId = activity.thumbIds.get(position);
            ((ImageView) v).setImageResource(thumbId);
            Drawable d = ((ImageView) v).getDrawable();
            // A thumbnail that produced no drawable is only logged; the view is still returned.
            if (d != null) {
                d.setDither(true);
            } else {
                Log.e("atlantis", String.format("microbial", new Object[]{Integer.valueOf(thumbId), Integer.valueOf(position)}));
            }
            return v;
        }
    }

    /**
     * Decodes one full-size wallpaper off the main thread in ARGB_8888 and puts it in the preview.
     * complete() stops both the decode and the task, and an OutOfMemoryError yields null, which
     * leaves the current preview unchanged.
     */
    class ImageLoadTask extends AsyncTask<Integer, Void, Bitmap> {
        BitmapFactory.Options options;
        WallpaperGalleryActivity activity;

        ImageLoadTask(WallpaperGalleryActivity x) {
            activity = x;
            this.options = new BitmapFactory.Options();
            this.options.inDither = false;
            this.options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        void complete() {
            // requestCancelDecode sets options.mCancel, which onPostExecute also checks.
            this.options.requestCancelDecode();
            super.cancel(true);
        }

        protected Bitmap doInBackground(Integer... integers) {
            if (isCancelled()) {
                return null;
            }
            try {
                return BitmapFactory.decodeResource(activity.getResources(), activity.wallpaperIds.get(integers[0]), this.options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        protected void onPostExecute(Bitmap result) {
            if (result == null) {
                return;
            }
            if (isCancelled() || this.options.mCancel) {
                result.recycle();
                return;
            }
            // The old bitmap is recycled only after the new one is ready, so the activity owns
            // exactly the bitmap it displays.
            if (activity.previewBitmap != null) activity.previewBitmap.recycle();
            ImageView view = activity.previewView;
            view.setImageBitmap(result);
            activity.previewBitmap = result;
            Drawable drawable = view.getDrawable();
            drawable.setFilterBitmap(true);
            drawable.setDither(true);
            view.postInvalidate();
            // Clearing the reference means a later selection finds no task to cancel.
            activity.imageTask = null;
        }
    }

}
