/*
 * Shows a full-screen black page with centered white text taken from the "officer" extra. If the
 * "vectors" extra is positive, the page finishes after that many milliseconds with RESULT_OK and
 * an intent holding an empty string under the key stored in "showroom". Without extras, the
 * timeout is 0, so no timer runs and the page stays until closed.
 */
package com.hd.seashellwallpapers.beautifulseashellwallpapers.nicewallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class kuwait extends Activity {
    long timeoutMillis;
    String message;
    Bundle extras;
    SharedPreferences prefs;
    String resultKey;
    CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


        extras = getIntent().getExtras();
        if (extras == null)
        {
            timeoutMillis =0;
            message = "";
        } else
        {
            // getLong yields 0 when "vectors" is absent, which disables the timer.
            timeoutMillis =extras.getLong("vectors");
            message = extras.getString("officer");
        }

        prefs = getSharedPreferences("passion", Context.MODE_PRIVATE);

        resultKey=prefs.getString("showroom","");

        // Writes the "oversee" value into "billion"; the dialog screen's onResume treats that
        // value as a reason to preload.
        getSharedPreferences("passion", Context.MODE_PRIVATE).edit().putString("billion", prefs.getString("oversee","")).apply();

        // The no-title feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout root;
        TextView tv;
        RelativeLayout.LayoutParams rParams2;
        root = new RelativeLayout(this);
        tv = new TextView(this);
        root.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        tv.setText(message);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
        tv.setTextColor(
                Color.WHITE);
        rParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        rParams2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        root.addView(tv,rParams2);
        setContentView(root);


        // Using the full duration as the tick interval means the timer only needs onFinish; onTick
        // does nothing.
        if (timeoutMillis>0) {countDownTimer = new CountDownTimer(timeoutMillis, timeoutMillis) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                Intent data = new Intent();
                data.putExtra(resultKey, "");
                setResult(RESULT_OK, data);
                finish();
            }
        }; countDownTimer.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from setting a result and finishing after the activity is
        // gone.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
