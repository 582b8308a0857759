/*
 * Shows a full-screen, untitled screen with a centered white message and, for a positive duration,
 * closes itself after that many milliseconds with RESULT_OK. The message and duration come from
 * the "madness" and "morris" extras set by AdManager. The result returns to the starting activity,
 * which hands it to AdManager.onResult to show the pending ad.
 */
package com.drateren.wallpaperhd;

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

public class CountdownActivity extends Activity{

    /**
     * Stays 0 without extras, so no timer starts and the screen remains until closed, returning
     * RESULT_CANCELED.
     */
    long durationMs;
    String message;
    Bundle extras;
    SharedPreferences prefs;
    String resultKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        extras = getIntent().getExtras();

        if (extras == null){
            durationMs = 0;
            message = "";
        }else{
            durationMs = extras.getLong("morris");
            message = extras.getString("madness");
        }

        prefs = getSharedPreferences("mbps", Context.MODE_PRIVATE);
        // Names the single extra put on the result intent. It is "" when "nazis" is unset.
        resultKey = prefs.getString("nazis", "");
        // Copies the "applies" preference into "anay" each time the screen is created.
        prefs.edit().putString("anay",prefs.getString("applies","")).apply();

        // Must run before setContentView, since Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout layout = new RelativeLayout(this);
        TextView timerTV = new TextView(this);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        timerTV.setText(message);
        timerTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        timerTV.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layout.addView(timerTV, params);


        setContentView(layout);

        if (durationMs > 0){
            // The tick interval equals the whole duration and onTick does nothing, so only
            // onFinish matters.
            new CountDownTimer( durationMs, durationMs) {

                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    Intent intent = new Intent();
                    intent.putExtra(resultKey, "");
                    // RESULT_OK together with AdManager's request code is what lets onResult show
                    // the ad.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }

            }.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
