/*
 * Handles taps on a home-screen widget's button and switches playback between stop and play. Each
 * tap starts the SvcNotif service, then reads SvcNotif's static sound flag to pick a branch. If
 * sound is on, it broadcasts a stop action. Otherwise it broadcasts a play action carrying the
 * tapped station's id. Both branches rebuild the widget's views, swap the button image, re-attach
 * the tap through klik and push the views to the widget.
 */
package com.alrelin.fragmentiiklasebachatamusic;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.rallavo.dancemusic.R;

public class WidgetSoundPlayReceiver extends BroadcastReceiver {
    Context mContext;
    int idStanice = 0;


      @Override
        public void onReceive(Context context, Intent intent) {
          // Overwritten on every broadcast, so it only holds the context of the latest tap.
          mContext = context;


          // moramo da programski pokrenemo servis:
          Intent intService = new Intent(context, SvcNotif.class);
          context.startService(intService );
          // A tap without the extra gets station 0.
          idStanice = intent.getIntExtra("BR_ZVUKA", 0);
          remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget1);

          // Decides the branch from SvcNotif's shared static state, not from anything in the
          // intent.
          if(SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka==true)
          {
              Intent intent1 = new Intent();
              intent1.setAction("com.nimaxy.sportsradiostations.ACT_STOP_PLAYER");
              mContext.sendBroadcast(intent1);
              remoteViews.setImageViewResource(R.id.button, R.drawable.stop);
              remoteViews.setOnClickPendingIntent(R.id.button, klik(context, idStanice));
              // Targets every widget instance registered under this receiver's component, not only
              // the tapped one.
              AppWidgetManager.getInstance(context).updateAppWidget(new ComponentName(context, WidgetSoundPlayReceiver.class), remoteViews);
          }
          else
          {   // pustiti play
              Intent intent1 = new Intent();
              intent1.setAction("com.nimaxy.sportsradiostations.ACT_PLAY_URL");
              intent1.putExtra("idStaniceZaPlay",idStanice);
              mContext.sendBroadcast(intent1);

              remoteViews.setImageViewResource(R.id.button, R.drawable.play_p);
              // The new views replace the old ones whole, so the button keeps its tap only if set again.
              remoteViews.setOnClickPendingIntent(R.id.button, klik(context, idStanice));

              ComponentName mojThisWidget = new ComponentName(context, WidgetSoundPlayReceiver.class);
              AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
              appWidgetManager.updateAppWidget(mojThisWidget, remoteViews);

              Log.i("broad2", "ShNOT");

          }
      }


    RemoteViews remoteViews;

    /** The widget button's tap: this receiver with the station's id. */
    static PendingIntent klik(Context context, int idStanice) {
        Intent klik = new Intent(context, WidgetSoundPlayReceiver.class).putExtra("BR_ZVUKA", idStanice);
        // Request code 0 makes every call share one PendingIntent, and FLAG_UPDATE_CURRENT
        // replaces its extras: after klik(ctx, 3) then klik(ctx, 5), a tap sends 5.
        return PendingIntent.getBroadcast(context, 0, klik, PendingIntent.FLAG_UPDATE_CURRENT);
    }


}
