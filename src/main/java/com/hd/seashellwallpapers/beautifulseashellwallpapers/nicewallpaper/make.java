/*
 * Fills a screen from the "passion" SharedPreferences: the text views show stored strings, and
 * each image gets a click listener that reads its own link key only when tapped. Those link values
 * go through visions, which builds a URI from sharePrefix and opens it in the app whose package
 * name equals glocke. If no such app handles it, visions opens a doctrine-prefixed URI instead.
 * onCreate also parses the "osborne" JSON into AppConfig and asks AdManager to load and show only
 * when every gate condition holds. Activity results are handed to AdManager, and the share menu
 * item builds its text from doctrine and und.
 */
package com.hd.seashellwallpapers.beautifulseashellwallpapers.nicewallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

/**
 * Shows text and image links taken from the "passion" preferences, offers sharing from the menu,
 * and may run the AdManager calls in onCreate.
 */
public class make extends Activity 
{
	/**
	 * Shared by onCreate and the image listeners; the listeners call getString on it at click
	 * time, so a value changed after onCreate is still picked up.
	 */
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	/**
	 * Each is set once in onCreate and holds an empty string when its key is absent, so later
	 * concatenations such as sharePrefix + link join real strings.
	 */
	String freude,doch,cold,und,sharePrefix,doctrine,mauer,glocke;
	String defaultString = "";

	/**
	 * Takes a View so it matches a click-handler signature; it closes the activity just as the
	 * quit button below does.
	 */
	public void exits(View v){finish();}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Every id looked up below must exist in this layout, because each findViewById result is
		// cast and used at once.
		setContentView(R.layout.parity);

		Button quitBtn = (Button)findViewById(R.id.acetate);

		quitBtn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View p1)
			{
				
				finish();

			}

		});
		
		{
                    // These fields are read before any listener or menu can run, since visions and
                    // onOptionsItemSelected depend on sharePrefix, doctrine, glocke and und.
                    preferences = make.this.getSharedPreferences("passion", 0);
                    freude = preferences.getString("glorious",defaultString);
                    doch = preferences.getString("rowling",defaultString);
                    sharePrefix = preferences.getString("buddhadeva",defaultString);
                    doctrine = preferences.getString("advantage",defaultString);
                    cold = preferences.getString("sioux",defaultString);
                    mauer = preferences.getString("illness",defaultString);
                    glocke = preferences.getString("nirmanyu",defaultString);
                    und = preferences.getString("obstacles",defaultString);
                    // armee is declared further down the class; field order does not matter for
                    // use inside a method.
                    armee = preferences.getString("muller",defaultString);
                    preferences = make.this.getSharedPreferences("passion", 0);
                    editor = preferences.edit();
                    // apply writes asynchronously, so the copy of freude under "billion" is in the
                    // in-memory preferences at once but may reach disk later.
                    editor.putString("billion", freude);editor.apply();
					((TextView)findViewById(R.id.gundam)).setText(preferences.getString("dhcp",defaultString));
					((ImageView)findViewById(R.id.loops)).setOnClickListener(new View.OnClickListener() { public void onClick(View v){visions(make.this,make.this.preferences.getString("radar", defaultString));}});
					((TextView)findViewById(R.id.watched)).setText(preferences.getString("cylinder", defaultString));
					((TextView)findViewById(R.id.patients)).setText(preferences.getString("kirtikumar", defaultString));
					((TextView)findViewById(R.id.disagree)).setText(preferences.getString("tonga", defaultString));
					((ImageView)findViewById(R.id.francois)).setOnClickListener(new View.OnClickListener() { public void onClick(View v){visions(make.this,make.this.preferences.getString("difficulty",	defaultString));}});
					((TextView)findViewById(R.id.withdrawal)).setText(preferences.getString("kirtikumar", defaultString));
					((TextView)findViewById(R.id.struggling)).setText(preferences.getString("bool", defaultString));
					((ImageView)findViewById(R.id.numerical)).setOnClickListener(new View.OnClickListener() { public void onClick(View v){visions(make.this,make.this.preferences.getString("mansfield",	defaultString));}});
					((TextView)findViewById(R.id.mill)).setText(preferences.getString("kirtikumar", defaultString));
					((TextView)findViewById(R.id.rebel)).setText(preferences.getString("archival", defaultString));
					((ImageView)findViewById(R.id.suffering)).setOnClickListener(new View.OnClickListener() { public void onClick(View v){visions(make.this,make.this.preferences.getString("balloons",	defaultString));}});
					((TextView)findViewById(R.id.suns)).setText(preferences.getString("kirtikumar", defaultString));
					((TextView)findViewById(R.id.facility)).setText(preferences.getString("dismissed", defaultString));
					((ImageView)findViewById(R.id.boyfriend)).setOnClickListener(new View.OnClickListener() { public void onClick(View v){visions(make.this,make.this.preferences.getString("painted",	defaultString));}});
					((TextView)findViewById(R.id.inside)).setText(preferences.getString("kirtikumar", defaultString));
					((TextView)findViewById(R.id.coli)).setText(preferences.getString("joystick", defaultString));
					((ImageView)findViewById(R.id.patience)).setOnClickListener(new View.OnClickListener() { public void onClick(View v){visions(make.this,make.this.preferences.getString("clothes",	defaultString));}});
					((TextView)findViewById(R.id.dyumani)).setText(preferences.getString("kirtikumar", defaultString));
					((TextView)findViewById(R.id.schemes)).setText(preferences.getString("hiking", defaultString));
					((ImageView)findViewById(R.id.therapist)).setOnClickListener(new View.OnClickListener() { public void onClick(View v){visions(make.this,make.this.preferences.getString("jayashekhar",	defaultString));}});
					((TextView)findViewById(R.id.stokes)).setText(preferences.getString("kirtikumar", defaultString));
					((TextView)findViewById(R.id.pays)).setText(preferences.getString("offers", defaultString));
					((ImageView)findViewById(R.id.chaanakya)).setOnClickListener(new View.OnClickListener() { public void onClick(View v){visions(make.this,make.this.preferences.getString("abroad",	defaultString));}});
					((TextView)findViewById(R.id.idris)).setText(preferences.getString("kirtikumar", defaultString));
					((RelativeLayout)findViewById(R.id.mainLL)).setBackgroundColor(Color.BLACK);
					{
						// This string is handed to Gson below as JSON text.
						String adcongVal = preferences.getString("osborne", defaultString);
						// The "osborne" value must be JSON for AppConfig. A null prahlad41 becomes an
						// empty string before it reaches AdSlotConfig.
						AppConfig adcong = new Gson().fromJson(adcongVal, AppConfig.class);
						if(adcong.prahlad41==null) {adcong.prahlad41 = "";}
						// AdManager is initialised here, before any of its count or due checks
						// run.
						AdManager.init(this);
						// The slot config supplies every limit used in the gate below: countLimit,
						// clickLimit, skipCount, interval, maxCount, plus network, adUnitId and
						// waitMillis.
						final AdSlotConfig mass = new AdSlotConfig(adcong.prahlad41);
						final Activity theActivity=make.this;
						// All four tests must pass; && stops at the first false one, so
						// AdManager.isDue runs only when the earlier checks hold. A missing
						// "contents" counts as 0 and passes, but a missing "lantern" reads false
						// and blocks the block.
						if(AdManager.showCountToday(make.this,doch)<mass.countLimit
								&&AdManager.clickCountToday(make.this,doch)<mass.clickLimit
								&&preferences.getLong("contents",0)<1&&preferences.getBoolean("lantern",false)
								&&AdManager.isDue(make.this,doch,mass.skipCount,mass.interval,mass.maxCount))
						{
						    // The network is set before loadAndShow so that the load uses the
						    // network named in the slot config.
						    AdManager.setNetwork(mass.network);
							// The same doch value is passed to every AdManager call in this block,
							// so the counts, the due check and the show all use that one value.
							AdManager.loadAndShow(mass.adUnitId,theActivity,mass.waitMillis,doch);
						}
					}
		}

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The inflated menu must contain action_share for the share branch below to ever match.
		getMenuInflater().inflate(R.menu.black, menu);
		return super.onCreateOptionsMenu(menu);
	}


	private String armee;
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		int id = item.getItemId();


		if (id == R.id.action_share) 
		{
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND); 
			// The package name is appended with no separator; for example, a doctrine of "p="
			// gives "p=com.hd.seashellwallpapers.beautifulseashellwallpapers.nicewallpaper".
			shareIntent.putExtra(Intent.EXTRA_TEXT, doctrine+getPackageName());
			// und is used as the MIME type of the share intent, and it is empty when the key is
			// absent.
			shareIntent.setType(und);
			startActivity(shareIntent);
			return true;
		}

		// Any item other than share falls through to the default handling.
		return super.onOptionsItemSelected(item);
	}
	@Override
	protected void onPause() 
	{
		super.onPause();
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { AdManager.onResult(requestCode, resultCode, data); }

    // Opens the link in the preferred app if it is installed, otherwise through the fallback prefix.
    public void visions (Context activity, String searchedArticle) 
	{
		// The preferred-app attempt uses sharePrefix, while the fallback below uses doctrine; with
		// searchedArticle "abc", the two URIs are sharePrefix+"abc" and doctrine+"abc".
		Intent ww2 = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(sharePrefix + searchedArticle));
		PackageManager pm = activity.getPackageManager();
		// Flags 0 lists every activity that can view this URI, not only default ones.
		List<ResolveInfo> apps = pm.queryIntentActivities(ww2, 0);
		boolean found=false;
		for(ResolveInfo rr:apps){
			// Only an activity from the package named by glocke is used, and the break makes the
			// first such match win.
			if (rr.activityInfo.applicationInfo.packageName.equals(glocke)) {
				ActivityInfo aInfo = rr.activityInfo;
				ComponentName compName = new ComponentName(aInfo.applicationInfo.packageName, aInfo.name);
				// NEW_TASK lets startActivity work when the Context passed in is not an Activity;
				// RESET_TASK_IF_NEEDED and CLEAR_TOP bring that app's task forward at this
				// activity.
				ww2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ww2.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				ww2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Setting the component makes the intent explicit, so no chooser appears.
				ww2.setComponent(compName);
				activity.startActivity(ww2);
				found=true;
				break;
			}
		}
		// This branch runs when no activity from glocke's package handled the URI, including when
		// glocke is empty.
		if(!found) 
			activity.startActivity(new Intent(android.content.Intent.ACTION_VIEW,	Uri.parse(doctrine + searchedArticle)));
    }
}
