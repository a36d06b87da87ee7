/*
 * Builds a confirm dialog on the given activity. Only the positive button acts, by finishing that
 * activity; the negative button and a back-press just dismiss the dialog.
 */
package com.exitdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.rallavo.dancemusic.R;

/**
 * Asks before leaving; leaving finishes the activity, whose onDestroy stops the music.
 */
public class ExitDialog {

    private final Activity activity;

    public ExitDialog(Activity activity) {
        this.activity = activity;
    }

    public void showExitDialog() {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.exit_pitanje)
                .setPositiveButton(R.string.izadji, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // finish ends only the activity passed in, not the rest of the task.
                        activity.finish();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
