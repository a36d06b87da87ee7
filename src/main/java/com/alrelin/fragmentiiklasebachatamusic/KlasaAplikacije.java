/*
 * Process-wide state kept as static and instance fields that the activities read and write. The
 * only work done here is in onCreate.
 */
package com.alrelin.fragmentiiklasebachatamusic;

import android.app.Application;
import android.graphics.drawable.AnimationDrawable;

import com.admob.AdManager;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The application: state shared by Glavna and FragmentChangeActivity. Each start of the app arms
 * the first-start loader that Glavna.onStart shows once.
 */
public class KlasaAplikacije extends Application {

    public static boolean onCreatedShowed = false;
    public static boolean onResumeFlag = false;
    /**
     * One AppOpenManager for the whole process. Its showAdIfAvailable does nothing.
     */
    public static AdManager.AppOpenManager appOpenManagerResume = new AdManager.AppOpenManager();

    public Glavna ga;
    public boolean gaStop = false;
    /**
     * Set true by FragmentChangeActivity.onStop and false by its onCreate.
     */
    public boolean fcaStop = false;
    public boolean zoviNaOnResume = false;
    public int brojacReklama = 0;
    public AnimationDrawable animacija;
    public AnimationDrawable animacijaelementaliste;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // MODE_PRIVATE truncates the file, so each process start resets it to "0" whatever a
            // previous run left. A failed write is only printed, and start-up continues.
            FileOutputStream f = openFileOutput("zaoncreatejedared", MODE_PRIVATE);
            f.write("0".getBytes());
            f.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
