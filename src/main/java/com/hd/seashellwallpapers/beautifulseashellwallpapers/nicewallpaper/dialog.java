/*
 * Runs a dialog screen whose text, button labels, URLs and keys all come from the "passion" shared
 * preferences, and which may load or show interstitial ads through AdManager. onCreate reads those
 * values and decides between two states. In one, it shows a rating prompt and may hide the second
 * button; in the other, it shows a plain message. It gates one ad on the prahlad31 slot and
 * preloads another on prahlad32. The "billion" preference works as a marker that each screen
 * writes before leaving. onResume reads it on later resumes to decide whether to preload again or
 * close. The three listeners open a store listing or a URL, show the preloaded ad, or close the
 * screen.
 */
package com.hd.seashellwallpapers.beautifulseashellwallpapers.nicewallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class dialog extends Activity {
    Button startButton;
    Button proposeButton;
    /**
     * Parsed from "suppress", falling back to the "realtones" string, and added to the intent that
     * ActionListener opens.
     */
    int intentFlags;
    SharedPreferences prefs;
    AppConfig spareConfig;
    String expensesValue;
    String functionalValue;
    String diagnosedKey;
    String headlineKey;
    String parcelsValue;
    String vivekanandaValue;
    /**
     * viewUrlPrefix and fallbackUrlPrefix are joined with a package name in visions; urlPrefix is
     * joined with "alliance" in ActionListener.
     */
    String viewUrlPrefix;
    String fallbackUrlPrefix;
    String urlPrefix;
    String sushrutValue;
    String prettyValue;
    String comprisedValue;
    String maizeValue;
    String obeyValue;
    String spokaneValue;
    String outrightValue;
    String mobilesValue;
    String lastActionKey;
    /**
     * visions launches a resolved activity directly only when that activity belongs to this
     * package name.
     */
    String ownPackage;
    String defaultFlags;
    String patternsValue;
    String imminentValue;
    String sessionValue;
    String analyzedValue;
    /**
     * These counters mirror stored longs: laminateCount tracks "contents", which rises each time
     * the store is opened, and hoursCount tracks "middleware", which rises each time the second
     * button is hidden.
     */
    long annotatedCount;
    long grainCount;
    long cingularCount;
    long hoursCount;
    long gibraltarCount;
    long laminateCount;
    long koormadhiCount;
    long resumeCount;
    SharedPreferences.Editor editor;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // Set to 0 so that the onResume call following creation is counted as 1 and skipped.
        resumeCount=0;
        spareConfig = new AppConfig();
        prefs = getSharedPreferences("passion", Context.MODE_PRIVATE);
        sessionValue = prefs.getString("firdaus", "");
        diagnosedKey = prefs.getString("increasing", "");
        headlineKey = prefs.getString("captured", "");
        imminentValue = prefs.getString("oversee", "");
        outrightValue = prefs.getString("brew", "");
        obeyValue = prefs.getString("drug", "");
        lastActionKey = prefs.getString("anonymous", "");
        vivekanandaValue = prefs.getString("honors", "");
        maizeValue = prefs.getString("reign", "");
        ownPackage = prefs.getString("nirmanyu", "");
        analyzedValue = "";
        patternsValue = prefs.getString("nabhas", "");
        mobilesValue = prefs.getString("detached", "");
        comprisedValue = prefs.getString("deaths", "");
        expensesValue = prefs.getString("marquis", "");
        prettyValue = prefs.getString("forget", "");
        spokaneValue = prefs.getString("headsets", "");
        parcelsValue = prefs.getString("della", "");
        viewUrlPrefix = prefs.getString("buddhadeva", "");
        fallbackUrlPrefix = prefs.getString("advantage", "");
        urlPrefix = prefs.getString("sioux", "");
        sushrutValue = prefs.getString("illness", "");
        defaultFlags=prefs.getString("realtones","");
        functionalValue=prefs.getString("dwij","");
        // Either the stored value or its fallback must be a decimal integer string, or parseInt
        // throws during creation.
        intentFlags=Integer.parseInt(prefs.getString("suppress",defaultFlags));

        // Marks "billion" with this screen's own value; onResume compares against it after another
        // screen returns.
        getSharedPreferences("passion", Context.MODE_PRIVATE).edit().putString("billion", sessionValue).apply();

        Gson gson = new Gson();
        AppConfig ord = gson.fromJson(prefs.getString("osborne", ""), AppConfig.class);

        gibraltarCount = prefs.getLong("soluble", 0);
        annotatedCount = prefs.getLong("kinds", 0);
        koormadhiCount = prefs.getLong("magadh", 0);
        cingularCount = prefs.getLong("trevor", 0);
        grainCount = prefs.getLong("renewable", 0);
        laminateCount = prefs.getLong("contents", 0);
        hoursCount = prefs.getLong("middleware", 0);

        setContentView(R.layout.serbian);

        startButton = (Button) findViewById(R.id.snake);
        startButton.setText(prefs.getString("aggregate",""));
        proposeButton = (Button) findViewById(R.id.propose);
        proposeButton.setText(prefs.getString("prisons",""));
        startButton.setOnClickListener(new ActionListener(this));
        proposeButton.setOnClickListener(new ProceedListener(this));

        Button buttonEnd = (Button) findViewById(R.id.glossaries);

        RatingBar ratingBar = (RatingBar) findViewById(R.id.embryos);
        // Hidden by default and made visible only in the prompt branch below.
        ratingBar.setVisibility(View.GONE);

        buttonEnd.setOnClickListener(new CloseListener(this));

        // AdSlotConfig calls split on its argument, so a null field must become "" first.
        if (ord.prahlad31 == null) ord.prahlad31 = "";

        // AdManager is initialised before any of the counter, load or preload calls below.
        AdManager.init(this);

        AdSlotConfig ad = new AdSlotConfig(ord.prahlad31);
        // All five checks must hold. For example, with countLimit 3, two shows today passes and a
        // third show fails. The check also fails once "contents" is 1 or more, and when "lantern"
        // is unset.
        boolean load;

        // && short-circuits, so later AdManager calls are skipped once an earlier check fails.
        load = AdManager.showCountToday(this, diagnosedKey) < ad.countLimit && AdManager.clickCountToday(this, diagnosedKey) < ad.clickLimit && prefs.getLong("contents",0)<1 && (prefs.getBoolean("lantern",false))
                && (AdManager.isDue(this, diagnosedKey, ad.skipCount, ad.interval, ad.maxCount));

            // The prompt branch requires no show today under lastActionKey, no interstitial about
            // to load, no store visit recorded, and fewer than five earlier hides of the second
            // button.
            if ((AdManager.showCountToday(this, lastActionKey)==0) && !load && laminateCount < 1 && hoursCount <5)
        {
            TextView messageTextView = (TextView) findViewById(R.id.bylaws);
            messageTextView.setText(prefs.getString("tire",""));
            ratingBar.setVisibility(View.VISIBLE);

            ord = gson.fromJson(prefs.getString("osborne", ""), AppConfig.class);

            if (ord.prahlad32 == null) ord.prahlad32 = "";

            new AdSlotConfig(ord.prahlad32);

            // Hide the second button and center the first one
            if ((!prefs.getBoolean("lantern", false) || AdManager.showCountToday(this, lastActionKey) == 0)
                    && gibraltarCount + annotatedCount > ord.lien && ord.bitasok.equals(functionalValue)
                    || koormadhiCount + cingularCount > 15 && gibraltarCount + annotatedCount > 1)
            {
                ((Button) findViewById(R.id.propose)).setVisibility(View.GONE);
                // && binds before ||, so this block runs when the first three conditions all hold,
                // or when koormadhiCount + cingularCount exceeds 15 and gibraltarCount +
                // annotatedCount exceeds 1. For example, 16 and 2 enter the block regardless of
                // "lantern" or bitasok.
                Button centeredButton = (Button) findViewById(R.id.snake);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) centeredButton.getLayoutParams();
                // Clears the right-edge rule before centering; with both rules set, the button
                // would not sit centered.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                centeredButton.setLayoutParams(layoutParams);
                editor = prefs.edit();
                // Counts each hide both in storage and in hoursCount; after five hides, the prompt
                // branch no longer opens.
                editor.putLong("middleware", prefs.getLong("middleware", 0) + 1);
                editor.apply();
                prefs = getSharedPreferences("passion", Context.MODE_PRIVATE);
                hoursCount++;
            }
        } else {
            // The non-prompt state shows the "kanishta" text, and the rating bar stays hidden.
            TextView messageTextView = (TextView) findViewById(R.id.bylaws);
            messageTextView.setText(prefs.getString("kanishta",""));
        }

        TextView messageTextView = (TextView) findViewById(R.id.kicking);
        messageTextView.setText(prefs.getString("hero",""));
        messageTextView = (TextView) findViewById(R.id.victories);
        messageTextView.setText(prefs.getString("denise",""));

        if (load)
        {
                AdManager.setNetwork(ad.network);
                // The first slot is loaded and shown immediately, with waitMillis and tracked
                // under diagnosedKey.
                AdManager.loadAndShow(ad.adUnitId, this,  ad.waitMillis, diagnosedKey);
        }

        // This guard is needed here because the re-read config inside the prompt branch, and its
        // guard, only run in that branch.
        if (ord.prahlad32 == null) ord.prahlad32 = "";


        ad = new AdSlotConfig(ord.prahlad32);

        // Unlike the first check, this one has no isDue frequency check.
        load = AdManager.showCountToday(this, headlineKey) < ad.countLimit && AdManager.clickCountToday(this, headlineKey) < ad.clickLimit && prefs.getLong("contents",0)<1 && (prefs.getBoolean("lantern",false));


        if (load)
        {
            AdManager.setNetwork(ad.network);
            // This preload is what ProceedListener later shows via showPreloaded.
            AdManager.preload( ad.adUnitId, this, headlineKey);
        }

    }

    @Override
    protected void onDestroy() {
        // Resets the marker so a later instance starts from this screen's own value.
        getSharedPreferences("passion", Context.MODE_PRIVATE).edit().putString("billion", sessionValue).apply();
        super.onDestroy();
    }



    @Override
    protected void onResume() {
        super.onResume();

        // Counts resumes; only resumes after the first, meaning returns from another activity, are
        // evaluated.
        resumeCount++;

        boolean load=false;

        if (resumeCount>1)
        {

            if (resumeCount>1)
            {
                // A "billion" equal to imminentValue (written by kuwait) or sessionValue loads.
                // outrightValue loads only when AdManager.exceed equals diagnosedKey. Any other
                // value leaves load false and the activity closes.
                if ((getSharedPreferences("passion", Context.MODE_PRIVATE).getString("billion","")).equals(imminentValue))
                {
                    load=true;
                } else if ((getSharedPreferences("passion", Context.MODE_PRIVATE).getString("billion","")).equals(outrightValue))
                {
                    if (!AdManager.exceed.equals(diagnosedKey)) load = false; else load=true;
                } else if ((getSharedPreferences("passion", Context.MODE_PRIVATE).getString("billion","")).equals(sessionValue))
                {
                    load= true;
                }
            }

            if (load)
            {
                Gson gson = new Gson();
                AppConfig ord = gson.fromJson(prefs.getString("osborne", ""), AppConfig.class);

                // Configuration is re-read on every resume, so stored changes since onCreate take
                // effect.
                if (ord.prahlad32 == null) ord.prahlad32 = "";

                AdSlotConfig ad = new AdSlotConfig(ord.prahlad32);

                // Same gating as the preload in onCreate: the prahlad32 limits, no store visit,
                // and "lantern" set.
                if (AdManager.showCountToday(this, headlineKey) < ad.countLimit && AdManager.clickCountToday(this, headlineKey) < ad.clickLimit && prefs.getLong("contents",0)<1 && (prefs.getBoolean("lantern",false)))
                {
                        // When isPreloaded is true, the load is skipped if AdManager.during already equals
                        // headlineKey.
                        if (AdManager.isPreloaded(this))
                        {
                            if (!AdManager.during.equals(headlineKey))
                            {
                                // A preload held under a different key is released before a new
                                // one is requested for headlineKey.
                                AdManager.release(this);
                                AdManager.setNetwork(ad.network);
                                AdManager.preload( ad.adUnitId, this, headlineKey);
                            }
                        } else
                        {
                            AdManager.setNetwork(ad.network);
                            AdManager.preload( ad.adUnitId, this, headlineKey);
                        }
                }
            }



            // "billion" is reset to sessionValue in both cases, so the next resume decides afresh
            // unless another screen rewrites it. A false load also closes the screen.
            if (load == false) {getSharedPreferences("passion", Context.MODE_PRIVATE).edit().putString("billion", sessionValue).apply(); finish();}
            else getSharedPreferences("passion", Context.MODE_PRIVATE).edit().putString("billion", sessionValue).apply();
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Every activity result is handed to AdManager.
        AdManager.onResult(requestCode, resultCode, data);
    }

    /**
     * Builds a view intent from viewUrlPrefix plus the package name and asks the package manager
     * which activities resolve it. If one belongs to ownPackage, that component is launched
     * directly in a new task; otherwise, including when the list is empty, a plain view intent
     * with fallbackUrlPrefix is started. startActivity can throw ActivityNotFoundException, which
     * ActionListener catches.
     */
    public void visions(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(viewUrlPrefix + packageName));

        PackageManager pm = context.getPackageManager();
        boolean appInstalled = false;
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo ri : list) {
            if (ri.activityInfo.applicationInfo.packageName.equals(ownPackage)) {
                appInstalled = true;
                break;
            }
        }

        if (appInstalled == false) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrlPrefix + packageName)));
            return;
        }

        ActivityInfo ai = null;
        // This finds the same match as the first loop, so ai is set whenever this point is
        // reached.
        for (ResolveInfo info : list) {
            ActivityInfo ai2 = info.activityInfo;
            if (ai2.applicationInfo.packageName.equals(ownPackage)) {
                ai = ai2;
                break;
            }
        }


        ComponentName name = new ComponentName(ai.applicationInfo.packageName, ai.name);
        // These flags start or reuse a separate task and clear activities above the target.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setComponent(name);
        context.startActivity(intent);
    }


    /**
     * Handles the first button, taking one of three paths: open the store listing, open a
     * configured URL, or start the make activity.
     */
    class ActionListener implements View.OnClickListener {

        final dialog activity;
        /**
         * Deserialized when the listener is built in onCreate, which happens after prefs has been
         * assigned there.
         */
        AppConfig ord = new Gson().fromJson(prefs.getString("osborne", ""), AppConfig.class);

        ActionListener(dialog activity) {
            this.activity = activity;
        }

        public void onClick(View v) {

            // Mirrors the prompt condition from onCreate, using the counters as they stand at
            // click time.
            if ((AdManager.showCountToday(this.activity, lastActionKey)==0) && activity.laminateCount < 1 && activity.hoursCount<5)
            {
                try {
                    visions(activity, activity.getPackageName());
                    editor = activity.prefs.edit();
                    // Once "contents" is 1 or more, every ad check on this screen fails, and this
                    // branch is no longer taken.
                    editor.putLong("contents", 1 + activity.prefs.getLong("contents", 0));
                    editor.apply();
                    prefs = getSharedPreferences("passion", Context.MODE_PRIVATE);
                    activity.laminateCount++;
                } catch (ActivityNotFoundException anfe) {
                    activity.finish();
                }
            }
            else if ((activity.gibraltarCount + activity.annotatedCount) % 2 == 0 && (ord.monk.toLowerCase().equals(vivekanandaValue)) || ord.monk.toLowerCase().equals(maizeValue)) {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlPrefix + activity.prefs.getString("alliance","")));
                intent.addFlags(intentFlags);
                try {
                    // Sets the marker before leaving. When obeyValue matches none of the three
                    // values that onResume accepts, returning here closes the screen.
                    getSharedPreferences("passion", Context.MODE_PRIVATE).edit().putString("billion", obeyValue).apply();
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    activity.finish();
                }
            }
            else
            {
                activity.startActivity(new Intent(activity, make.class));
            }
        }
    }

    /**
     * Handles the second button: it shows the preloaded ad if every check passes, and otherwise
     * closes the screen.
     */
    class ProceedListener implements View.OnClickListener {

        final dialog activity;

        ProceedListener(dialog activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            boolean load;
            Gson gson = new Gson();
            AppConfig ord = gson.fromJson(prefs.getString("osborne", ""), AppConfig.class);

            if (ord.prahlad32 == null) ord.prahlad32 = "";

            AdSlotConfig ad = new AdSlotConfig(ord.prahlad32);

            // Uses the prahlad32 config with headlineKey, plus the isDue frequency check. Any failed
            // check, or isPreloaded returning false, closes the activity.
            load = AdManager.showCountToday(activity, headlineKey) < ad.countLimit && AdManager.clickCountToday(activity, headlineKey) < ad.clickLimit && prefs.getLong("contents", 0) < 1 && prefs.getBoolean("lantern", false) && AdManager.isDue(activity, headlineKey, ad.skipCount, ad.interval, ad.maxCount);

            if (load) {
                if (AdManager.isPreloaded(activity)) {
                    AdManager.showPreloaded(activity, ad.waitMillis, headlineKey);
                } else {
                    activity.finish();
                }
            }
            else
            {
                activity.finish();
            }
        }
    }

    /**
     * Handles the close button by finishing the activity.
     */
    class CloseListener implements View.OnClickListener
    {

        final dialog activity;

        CloseListener(dialog activity)
        {
            this.activity = activity;
        }

        public void onClick(View v) {

            activity.finish();

        }
    }

}
