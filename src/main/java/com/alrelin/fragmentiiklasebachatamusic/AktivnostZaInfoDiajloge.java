/*
 * Shows the app name and version name on two lines in a single padded TextView that is the whole
 * content of the activity.
 */
package com.alrelin.fragmentiiklasebachatamusic;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.rallavo.dancemusic.BuildConfig;
import com.rallavo.dancemusic.R;

/**
 * The info screen (extra staZove "info"): the app's name and version.
 */
public class AktivnostZaInfoDiajloge extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView info = new TextView(this);
        // setPadding takes pixels, so this is 32 px on each side.
        info.setPadding(32, 32, 32, 32);
        info.setText(getString(R.string.app_name) + "\n" + BuildConfig.VERSION_NAME);
        setContentView(info);
    }
}
