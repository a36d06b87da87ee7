package com.alrelin.fragmentiiklasebachatamusic;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.rallavo.dancemusic.R;

/**
 * Opened by SvcNotif when an alarm start rings the local alarm sound; its button silences it.
 */
public class DijalogAktivnost extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button ugasi = new Button(this);
        ugasi.setText(R.string.zaustavi_alarm);
        ugasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SvcNotif.ringtone != null) {
                    SvcNotif.ringtone.stop();
                }
                finish();
            }
        });
        setContentView(ugasi);
    }
}
