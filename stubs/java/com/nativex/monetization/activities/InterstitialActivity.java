// Stand-in for the NativeX SDK's full-screen (MRAID) ad activity: shows the ad's name.
package com.nativex.monetization.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class InterstitialActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText(String.valueOf(getIntent().getStringExtra("mraidAdName")));
        setContentView(view);
    }
}
