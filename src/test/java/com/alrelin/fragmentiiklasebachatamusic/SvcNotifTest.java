/*
 * Exercises the playback service SvcNotif on the AppTest host. Row taps or the alarm service send
 * play requests, local stream servers supply icy data, and the tests read SvcNotif's static
 * fields, the "tralalajko" messages, the notification, toasts and the music volume. idleFor
 * advances the main looper's clock to fire delayed work, such as the 10 s no-sound guard and the
 * volume ramp, while cekaj waits in real time for the player threads. Messages are compared as
 * whole lists, so both their order and their count are checked.
 */
package com.alrelin.fragmentiiklasebachatamusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.rallavo.dancemusic.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;

public class SvcNotifTest extends AppTest {

    @Test
    public void playsTheStationsStreamWithItsMetadata() throws Exception {
        postaviStream(2, stream(500, "Artist - Song"));
        tapniStanicu(1);
        idle();
        cekaj(() -> poruke.contains("StanicaAktivna"));
        // Once the StreamTitle reaches vrednostZaPrikaz, exactly the start and active messages
        // exist. Notification 37's view shows the station name, and an informacije_o_streamu
        // broadcast was sent.
        cekaj(() -> SvcNotif.vrednostZaPrikaz.equals("Artist - Song"));
        assertEquals(Arrays.asList("StanicaStartovana", "StanicaAktivna"), poruke);
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(37);
        View pogled = n.contentView.apply(app, null);
        assertEquals("Trance Energy", ((TextView) pogled.findViewById(R.id.ime_stanice)).getText().toString());
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "informacije_o_streamu".equals(i.getAction())));

        // the first sound switched the 10 s guard off
        idleFor(11);
        assertTrue(SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka);

        postaviStream(5, stream(300, "Next"));
        // The second tap must return within 1000 ms of real time. The first stream is stopped and
        // the sound flag cleared before the new one starts, which gives the five-message sequence
        // with one StanicaZaustavljena between the two runs.
        long pocetak = System.currentTimeMillis();
        tapniStanicu(4);
        idle();
        // the main thread is not held while the previous stream winds down
        assertTrue(System.currentTimeMillis() - pocetak < 1000);
        cekaj(() -> !SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka);
        idleFor(1);
        cekaj(() -> Collections.frequency(poruke, "StanicaAktivna") == 2);
        assertEquals(Arrays.asList("StanicaStartovana", "StanicaAktivna", "StanicaZaustavljena",
                "StanicaStartovana", "StanicaAktivna"), poruke);
    }

    @Test
    public void stopEndsPlaybackAndAFailingStreamIsReported() throws Exception {
        postaviStream(1, stream(300, "Song"));
        tapniStanicu(0);
        idle();
        cekaj(() -> poruke.contains("StanicaAktivna"));
        glavna.stopALL(null);
        cekaj(() -> poruke.contains("StanicaZaustavljena"));
        assertFalse(SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka);

        // Opening and closing a socket yields a local port with nothing listening. Station 2's
        // stream therefore fails, Player exception is sent, and the screen hides the preloader and
        // shows the play image.
        ServerSocket zatvoren = new ServerSocket(0);
        zatvoren.close();
        postaviStream(2, "http://127.0.0.1:" + zatvoren.getLocalPort() + "/");
        tapniStanicu(1);
        FragmentChangeActivity stanica = otvori(FragmentChangeActivity.class);
        idle();
        cekaj(() -> poruke.contains("Player exception"));
        assertEquals(View.INVISIBLE, stanica.findViewById(R.id.preloaderlay).getVisibility());
        assertEquals(View.VISIBLE, stanica.findViewById(R.id.imageView4).getVisibility());
    }

    @Test
    public void offlineShowsTheToastAndFetchesNothing() throws Exception {
        // With every network down, the tap shows the nema_interneta toast and the only message is
        // StanicaZaustavljena, so no start is reported even though a server is running.
        mreza(false);
        postaviStream(1, stream(0, "Song"));
        tapniStanicu(0);
        idleFor(1);
        assertEquals(app.getString(R.string.nema_interneta), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("StanicaZaustavljena"), poruke);
    }

    @Test
    public void streamWithoutSoundIsStoppedAfterTenSeconds() throws Exception {
        // The server holds its first bytes for 60 s, so no sound arrives. After 9 s of looper time
        // only the start message exists, and the stop comes within the tenth second.
        postaviStream(1, stream(60000, "Song"));
        tapniStanicu(0);
        idle();
        idleFor(9);
        assertEquals(Arrays.asList("StanicaStartovana"), poruke);
        idleFor(1);
        assertEquals(Arrays.asList("StanicaStartovana", "StanicaZaustavljena"), poruke);
    }

    @Test
    public void callMutesMusicAndIdleBringsItBack() throws Exception {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Volume 3 is the baseline that the ramp after a call must restore.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // a call while the radio is silent leaves the volume alone
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        idleFor(5);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        postaviStream(1, stream(300, "Song"));
        tapniStanicu(0);
        idle();
        cekaj(() -> poruke.contains("StanicaAktivna"));
        // During playback, ringing and offhook set the music volume to 0. Idle then raises it step
        // by step, reading 1 after the first second and 3 after the second.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // a step each half second, the main thread free in between
        idleFor(1);
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        idleFor(1);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // a volume that cannot rise ends the ramp
        int najvise = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The maximum drops to 1 while muted, so the ramp stops at 1. Restoring the maximum three
        // seconds later does not resume it, and the volume stays 1.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(audio).setStreamMaxVolume(1);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        idleFor(3);
        shadowOf(audio).setStreamMaxVolume(najvise);
        idleFor(3);
        assertEquals(1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    private void alarm(int idStanice) {
        // the device's alarm sound, at a volume that can be heard
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        // Gives the default alarm Uri a 60000 ms media entry so the shadow player can use it, then
        // runs AlarmService once with BR_ZVUKA set to the station id.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        Robolectric.buildIntentService(AlarmService.class, new Intent(app, AlarmService.class).putExtra("BR_ZVUKA", idStanice))
                .create().handleIntent();
        idle();
    }

    @Test
    public void silentAlarmStartRingsTheAlarmUntilSilenced() throws Exception {
        // Station 1's server holds its bytes for 60 s. The alarm sends one play request, for
        // station 1, and after 4 s of looper time without sound the ringtone is playing. A click
        // on DijalogAktivnost's content stops it and finishes the dialog.
        postaviStream(1, stream(60000, "Song"));
        alarm(1);
        assertEquals(Arrays.asList(1), pustene());
        idleFor(4);
        assertNotNull(SvcNotif.ringtone);
        assertTrue(SvcNotif.ringtone.isPlaying());
        DijalogAktivnost dijalog = otvori(DijalogAktivnost.class);
        ((android.view.ViewGroup) dijalog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertFalse(SvcNotif.ringtone.isPlaying());
        assertTrue(dijalog.isFinishing());
    }

    @Test
    public void offlineAlarmStartRingsAtOnce() {
        // Offline, the ringtone plays as soon as the alarm service has run, with no looper time
        // passing, and the next started activity is DijalogAktivnost.
        mreza(false);
        alarm(1);
        assertTrue(SvcNotif.ringtone.isPlaying());
        assertEquals(DijalogAktivnost.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
