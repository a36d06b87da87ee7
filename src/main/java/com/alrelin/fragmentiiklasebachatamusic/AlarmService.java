/*
 * Handles a reminder intent by reading a sound number from it and asking the player to play that
 * number. If a static flag says sound is already playing, it first broadcasts a stop request. It
 * then broadcasts the play request with the number and a fixed marker extra.
 */
package com.alrelin.fragmentiiklasebachatamusic;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class  AlarmService extends WakeIntentService {

    Context mContext;
    int idStanice = 0;

    public AlarmService() {
        super("AlarmService");
    }

    @Override
    void doReminderWork(Intent intent) {

        mContext = getApplicationContext();

        // Falls back to 0 when the intent has no BR_ZVUKA extra.
        idStanice = intent.getIntExtra("BR_ZVUKA", 0);

        Log.i("pomocna_za_glavni_alarm", "U AlarmServisu-u broj zvuka: " + Integer.toString(idStanice)) ;

        if ((SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka)) {
            Intent i_glavni = new Intent();
            i_glavni.setAction("com.nimaxy.sportsradiostations.ACT_STOP_PLAYER");

            mContext.sendBroadcast(i_glavni); /**< Prekidam Main Player,  ukoliko je vec u metodi play */
        }


        Log.i("testiranje", "prolazi u Alarm service ");
        Log.i("testiranje", "pozvao play servisa iz alarm Service");

        // The play request goes out through the application context as a broadcast, so whichever
        // receiver handles ACT_PLAY_URL starts playback.
        Intent i = new Intent();
        i.setAction("com.nimaxy.sportsradiostations.ACT_PLAY_URL");

        i.putExtra("idStaniceZaPlay", idStanice);
        i.putExtra("pusten_iz_alarma", 5 );

        getApplicationContext().sendBroadcast(i);


    }



}
