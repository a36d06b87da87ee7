package com.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Registered by Glavna for ACTION_CLOSE_SYSTEM_DIALOGS: notes when the user leaves through the
 * home or recent-apps key.
 */
public class InnerRecevier extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            Log.i("InnerRecevier", "system dialogs closed: " + intent.getStringExtra("reason"));
        }
    }
}
