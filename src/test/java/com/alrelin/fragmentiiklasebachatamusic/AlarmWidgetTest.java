/*
 * Robolectric tests that drive FragmentChangeActivity's alarm, sleep-timer and widget paths end to
 * end. Each test opens a station from the list, clicks a side-menu row and answers the time
 * dialog. It then checks the alarm that was scheduled, fires it, and watches the broadcasts and
 * the state messages collected by the inherited helpers.
 */
package com.alrelin.fragmentiiklasebachatamusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.rallavo.dancemusic.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.Collections;

public class AlarmWidgetTest extends AppTest {

    private FragmentChangeActivity stanica;

    /**
     * The shadow lets the tests inspect and fire the alarms the activity scheduled.
     */
    private ShadowAlarmManager alarmi() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** Opens the station at that list position, then the side-menu entry, and answers its time dialog. */
    private void izaberiVreme(int pozicija, int meni, int sat, int minut, int dugme) {
        tapniStanicu(pozicija);
        stanica = otvori(FragmentChangeActivity.class);
        idle();
        stanica.findViewById(meni).performClick();
        // updateTime sets the picker before the button is pressed. BUTTON_POSITIVE then runs
        // onTimeSet with sat and minut, and BUTTON_NEGATIVE leaves it uncalled.
        TimePickerDialog dijalog = (TimePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        dijalog.updateTime(sat, minut);
        dijalog.getButton(dugme).performClick();
        idle();
    }

    @Test
    public void alarmStartsTheStationAtTheChosenTime() throws Exception {
        postaviStream(4, stream(1000, "Song"));
        Calendar za2h = Calendar.getInstance();
        za2h.add(Calendar.HOUR_OF_DAY, 2);
        // A time two hours ahead already carries the right date. Example: at 23:00, za2h is 01:00
        // tomorrow, and the activity also moves its 01:00 to tomorrow because today's 01:00 is
        // past.
        izaberiVreme(3, R.id.alarm_rl, za2h.get(Calendar.HOUR_OF_DAY), za2h.get(Calendar.MINUTE), AlertDialog.BUTTON_POSITIVE);
        cekaj(() -> poruke.contains("StanicaAktivna"));

        ShadowAlarmManager.ScheduledAlarm alarm = alarmi().peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        za2h.set(Calendar.SECOND, 0);
        za2h.set(Calendar.MILLISECOND, 0);
        // The expected time is zeroed the same way the activity zeroes it. Example: a now of
        // 10:17:42.500 expects 12:17:00.000.
        assertEquals(za2h.getTimeInMillis(), alarm.getTriggerAtMs());

        alarmi().fireAlarm(alarm);
        // Firing the alarm delivers the PendingIntent.getService intent, which shows up as a
        // started service, so the test runs AlarmService on it by hand.
        Intent pokretanje = shadowOf(app).getNextStartedService();
        assertEquals(AlarmService.class.getName(), pokretanje.getComponent().getClassName());
        // Cleared so only the broadcasts sent while AlarmService handles the intent are checked.
        shadowOf(app).clearBroadcastIntents();
        Robolectric.buildIntentService(AlarmService.class, pokretanje).create().handleIntent();
        assertTrue(poslatStop());
        Intent play = shadowOf(app).getBroadcastIntents().stream().filter(i -> SvcNotif.ACT_PLAY_URL.equals(i.getAction()))
                .findFirst().get();
        // The station tapped at list position 3 has id 4, and that is what BR_ZVUKA carried
        // through the alarm.
        assertEquals(4, play.getIntExtra("idStaniceZaPlay", 0));
        assertEquals(5, play.getIntExtra("pusten_iz_alarma", 0));
    }

    @Test
    public void sleepTimerStopsPlaybackWhenItRunsOut() throws Exception {
        postaviStream(1, stream(1000, "Song"));
        izaberiVreme(0, R.id.sleep_rl, 0, 20, AlertDialog.BUTTON_POSITIVE);
        cekaj(() -> poruke.contains("StanicaAktivna"));

        ShadowAlarmManager.ScheduledAlarm alarm = alarmi().peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        // 0 hours 20 minutes gives (0 * 60 + 20) * 60000 = 1200000 ms. The 5000 ms tolerance
        // covers the time between scheduling and this read of elapsedRealtime.
        assertEquals(SystemClock.elapsedRealtime() + 20 * 60000, alarm.getTriggerAtMs(), 5000);
        alarmi().fireAlarm(alarm);
        cekaj(() -> poruke.contains("StanicaZaustavljena"));
    }

    @Test
    public void cancelledDialogsScheduleNothing() {
        // Negative buttons skip onTimeSet. The sleep dialog is opened straight from the activity
        // that is already open, and afterwards no alarm may be pending.
        izaberiVreme(0, R.id.alarm_rl, 7, 30, AlertDialog.BUTTON_NEGATIVE);
        stanica.findViewById(R.id.sleep_rl).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(alarmi().peekNextScheduledAlarm());
    }

    @Test
    public void widgetButtonTogglesItsStation() throws Exception {
        AppWidgetManager widgeti = AppWidgetManager.getInstance(app);
        // Installs a provider for WidgetSoundPlayReceiver and binds widget id 7, so
        // getAppWidgetIds in pokreniDijalogZawidget finds a widget to update.
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, WidgetSoundPlayReceiver.class);
        info.initialLayout = R.layout.widget1;
        shadowOf(widgeti).addInstalledProvider(info);
        shadowOf(widgeti).bindAppWidgetId(7, info.provider);

        postaviStream(6, stream(300, "Song"));
        tapniStanicu(5);
        stanica = otvori(FragmentChangeActivity.class);
        idle();
        cekaj(() -> poruke.contains("StanicaAktivna"));
        // Playback is stopped first so that the first widget tap starts the station rather than
        // stopping it.
        glavna.stopALL(null);
        cekaj(() -> !SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka);
        poruke.clear();
        stanica.findViewById(R.id.ad_widget_rl).performClick();
        idle();
        assertEquals("Dubstep Zone", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        for (int tap = 1; tap <= 3; tap++) {
            shadowOf(app).clearBroadcastIntents();
            shadowOf(widgeti).getViewFor(7).findViewById(R.id.button).performClick();
            idle();
            // poruke was cleared before the loop, so taps 1 and 3 expect 1/2+1 = 1 and 3/2+1 = 2
            // "StanicaAktivna" messages. Each odd tap plays station 6 again, and tap 2 sends the
            // stop.
            final int aktivnih = tap / 2 + 1;
            if (tap % 2 == 1) {
                assertEquals(Collections.singletonList(6), pustene());
                cekaj(() -> Collections.frequency(poruke, "StanicaAktivna") == aktivnih);
            } else {
                assertTrue(poslatStop());
                cekaj(() -> !SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka);
            }
        }
    }
}
