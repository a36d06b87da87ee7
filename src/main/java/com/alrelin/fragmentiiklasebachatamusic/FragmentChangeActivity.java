/*
 * Hosts the station screen in a sliding-menu layout. onCreate makes two FrameLayouts with fixed
 * ids, puts Fragment_Desni in the content frame and FragmentLevi in the menu frame, and registers
 * two receivers that forward service broadcasts to the static fd. Every station method looks up
 * the row for SvcNotif.prethodnopustena through bazaStanica, which is open from onCreate to
 * onDestroy. The alarm, sleep-timer and widget methods turn that station into an AlarmManager
 * entry or a widget click intent. fcaStop on the application object is cleared on create and set
 * on stop.
 */
package com.alrelin.fragmentiiklasebachatamusic;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alrelin.anim.CustomZoomAnimation;
import com.rallavo.dancemusic.R;

import java.util.Calendar;

/**
 * The station screen: Fragment_Desni as the content and FragmentLevi as the sliding side menu.
 * The current station is SvcNotif.prethodnopustena. SvcNotif's broadcasts are passed on to fd.
 */
public class FragmentChangeActivity extends CustomZoomAnimation {

    /**
     * Both receivers, pokreniDijalogZaInfo and pozoviMoreApps dereference it without a null check,
     * so it must be set before any of them runs.
     */
    public static Fragment_Desni fd;
    private DatabaseRadioStanica bazaStanica;

    /**
     * Registered for the action "tralalajko" in onCreate.
     */
    private final BroadcastReceiver stanjeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A start keeps the spinner; every other state redraws the panel from SvcNotif.
            if ("StanicaStartovana".equals(intent.getStringExtra("some_msg"))) {
                fd.pokreniAnimacijuZaLoader();
            } else {
                fd.updateStanja();
            }
        }
    };

    private final BroadcastReceiver informacijeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The value comes from SvcNotif's static field, not from the intent. Any broadcast on
            // this action shows whatever SvcNotif holds at that moment.
            fd.updatujInformacijeOstreamu(SvcNotif.vrednostZaPrikaz);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((KlasaAplikacije) getApplication()).fcaStop = false;
        bazaStanica = new DatabaseRadioStanica(this);

        // The fixed ids matter: the fragment transaction below and switchContent find the frames
        // by R.id.content_frame and R.id.menu_frame.
        FrameLayout sadrzaj = new FrameLayout(this);
        sadrzaj.setId(R.id.content_frame);
        setContentView(sadrzaj);
        FrameLayout meni = new FrameLayout(this);
        meni.setId(R.id.menu_frame);
        setBehindContentView(meni);
        // This runs only on a fresh create. After a recreation the fragment manager restores both
        // fragments itself, and replacing them here would rebuild them needlessly.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new Fragment_Desni())
                    .replace(R.id.menu_frame, new FragmentLevi())
                    .commit();
        }
        // The receivers are unregistered only in onDestroy, so broadcasts keep reaching fd while
        // the activity is stopped.
        registerReceiver(stanjeReceiver, new IntentFilter("tralalajko"));
        registerReceiver(informacijeReceiver, new IntentFilter("informacije_o_streamu"));
    }

    @Override
    protected void onStop() {
        ((KlasaAplikacije) getApplication()).fcaStop = true;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(stanjeReceiver);
        unregisterReceiver(informacijeReceiver);
        // Closed after super.onDestroy and the unregistering, so no receiver can still be handling
        // a broadcast when the database closes.
        bazaStanica.close();
    }

    public DatabaseElementStanica vratiStanicu() {
        // If prethodnopustena has no row, the result carries "" fields. daLijefavorit then returns
        // false and the widget toast is empty.
        return bazaStanica.vratiStanicuSaId_ijem(SvcNotif.prethodnopustena);
    }

    public boolean daLijefavorit() {
        return vratiStanicu().FAVORITE.equals("1");
    }

    public void postaviFavoritNaVrednost(boolean favorit) {
        bazaStanica.postaviFavorit(SvcNotif.prethodnopustena, favorit);
    }

    public void posaljiBadStream() {
        bazaStanica.oznaciLosStream(SvcNotif.prethodnopustena);
    }

    public void pokreniAnimaciju(ImageView slika) {
        // The animation is started from a posted Runnable so it begins on a later pass of the UI
        // loop, after the drawable is set, rather than inside this call.
        slika.setImageResource(R.anim.now_playing_animation);
        final AnimationDrawable animacija = (AnimationDrawable) slika.getDrawable();
        slika.post(new Runnable() {
            @Override
            public void run() {
                animacija.start();
            }
        });
    }

    public void switchContent(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        // Slides the menu away so the new content is visible.
        getSlidingMenu().showContent();
    }

    public void pokreniDijalogZaInfo() {
        fd.pokreniDijalogZaInfo();
    }

    public void pozoviMoreApps() {
        fd.pozoviMoreApps();
    }

    /** The chosen time of day, today or else tomorrow, starts the current station through AlarmService. */
    public void pokreniDijalogZaAlarm() {
        // The dialog opens on the current hour and minute in 24-hour mode.
        Calendar sada = Calendar.getInstance();
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int sat, int minut) {
                Calendar kada = Calendar.getInstance();
                kada.set(Calendar.HOUR_OF_DAY, sat);
                kada.set(Calendar.MINUTE, minut);
                kada.set(Calendar.SECOND, 0);
                kada.set(Calendar.MILLISECOND, 0);
                // Example: at 22:10, choosing 07:30 gives today 07:30, which is not after now, so
                // a day is added and the alarm rings tomorrow at 07:30. Choosing the current
                // minute also lands in the past once seconds are zeroed, so it goes to tomorrow.
                if (!kada.after(Calendar.getInstance())) {
                    kada.add(Calendar.DAY_OF_MONTH, 1);
                }
                // The PendingIntent always uses request code 0 with FLAG_UPDATE_CURRENT. A new
                // alarm reuses it, and AlarmManager.set with an equal PendingIntent replaces the
                // earlier alarm, so only one alarm stays pending.
                Intent alarm = new Intent(FragmentChangeActivity.this, AlarmService.class)
                        .putExtra("BR_ZVUKA", SvcNotif.prethodnopustena);
                ((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, kada.getTimeInMillis(),
                        PendingIntent.getService(FragmentChangeActivity.this, 0, alarm, PendingIntent.FLAG_UPDATE_CURRENT));
            }
        }, sada.get(Calendar.HOUR_OF_DAY), sada.get(Calendar.MINUTE), true).show();
    }

    /** The chosen hours and minutes from now, ACT_STOP_PLAYER goes to SvcNotif. */
    public void pokreniDijalogZaSleepTimer() {
        // The dialog opens at 0:30. Example: 1 h 15 min gives (60 + 15) * 60000 = 4500000 ms after
        // elapsedRealtime, which wall-clock changes do not shift.
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int sati, int minuti) {
                // setPackage limits the stop broadcast to this app's receivers.
                Intent stop = new Intent(SvcNotif.ACT_STOP_PLAYER).setPackage(getPackageName());
                ((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime() + (sati * 60 + minuti) * 60000L,
                        PendingIntent.getBroadcast(FragmentChangeActivity.this, 0, stop, PendingIntent.FLAG_UPDATE_CURRENT));
            }
        }, 0, 30, true).show();
    }

    /** Puts the current station on the home-screen widget: its button plays or stops it. */
    public void pokreniDijalogZawidget() {
        // The click intent is bound to whichever station is current right now.
        RemoteViews widget = new RemoteViews(getPackageName(), R.layout.widget1);
        widget.setOnClickPendingIntent(R.id.button, WidgetSoundPlayReceiver.klik(this, SvcNotif.prethodnopustena));
        AppWidgetManager widgeti = AppWidgetManager.getInstance(this);
        // Every placed widget of the WidgetSoundPlayReceiver provider gets the same views, so all
        // of them switch to this station.
        widgeti.updateAppWidget(widgeti.getAppWidgetIds(new ComponentName(this, WidgetSoundPlayReceiver.class)), widget);
        Toast.makeText(this, vratiStanicu().IME, Toast.LENGTH_SHORT).show();
    }
}
