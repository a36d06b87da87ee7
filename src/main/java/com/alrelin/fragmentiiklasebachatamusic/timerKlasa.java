package com.alrelin.fragmentiiklasebachatamusic;

import android.os.Handler;
import android.os.Looper;

/**
 * Guards a start against a stream that never sounds: when no first sound has switched it off
 * within the given seconds, the playback is stopped and the stopped state is sent.
 */
public class timerKlasa {

    private final SvcNotif servis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable istekao = new Runnable() {
        @Override
        public void run() {
            servis.zaustaviPlayer();
            servis.posaljiBroadcast();
        }
    };

    public timerKlasa(SvcNotif servis) {
        this.servis = servis;
    }

    public void pokreniTimer(int sekundi) {
        handler.removeCallbacks(istekao);
        handler.postDelayed(istekao, sekundi * 1000L);
    }

    public void ugasiTimer() {
        handler.removeCallbacks(istekao);
    }
}
