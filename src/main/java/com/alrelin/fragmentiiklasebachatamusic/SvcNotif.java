/*
 * Plays internet radio streams for station ids that arrive as local broadcasts, using a
 * MultiPlayer whose PlayerCallback events come back to this service, and reports progress as
 * "tralalajko" broadcasts whose some_msg extra names the event. An ACT_PLAY_URL intent looks up
 * the station's stream address in DatabaseRadioStanica, checks connectivity and calls PlayStart.
 * PlayStart stops the current stream and starts the new one only once
 * mojaKontrolnaPromenljivaDaLiImaZvuka is false. The first playerPCMFeedBuffer call of a stream
 * sets that flag, and playerStopped or playerException clears it. Alarm requests fall back to the
 * default alarm ringtone when offline or silent after 4 s, and a CallStateListener mutes music
 * during calls and restores it step by step through postepenoPojacavaj.
 */
package com.alrelin.fragmentiiklasebachatamusic;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.rallavo.dancemusic.R;
import com.spoledge.aacdecoder.IcyURLStreamHandler;
import com.spoledge.aacdecoder.MultiPlayer;
import com.spoledge.aacdecoder.PlayerCallback;

import java.net.URL;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

@SuppressWarnings("deprecation")
public class SvcNotif extends Service implements PlayerCallback
{
    private static final String TAG = "MusicService";
    /**
     * System audio service; every volume read and write in this class targets STREAM_MUSIC.
     */
    private AudioManager AudioMojManager;
    private SharedPreferences mPreferences = null;
    private NotificationManager mNM;
    /**
     * Null until showNotification creates it and null again after hideNotification; while null,
     * updateNotification returns without posting anything.
     */
    private Notification mNotification = null;
    public static String[][] stationInfo;
    private Context mContext;
    private boolean  timerStop=false;
    public int maksimalnaJacina;
    public static final boolean DEBUG = false;
    /**
     * Template built once in onCreate with the notifikacija_za_radio layout; playerMetadata writes
     * into its RemoteViews in place and playerPCMFeedBuffer posts it under ID_NOTIFIKACIJE.
     */
    public Notification notifikacija;
    public static NotificationCompat.Builder mojBuilder;
    public String lastUrl = "";
    /**
     * Each playerMetadata call clears all three and fills at most one, so the
     * informacije_o_streamu broadcast carries only the value of the latest metadata key.
     */
    String stream_title = "", stream_url = "", stream_zanr = "";
    private static timerKlasa tk;
    SvcNotif servis;
    /**
     * Holds the app name until the first display after metadata arrives, then the name of the
     * station stored under prethodnopustena.
     */
    String ime_stanice;
    /**
     * Created in onCreate, which runs on the main thread, so volume ramp steps and the after-call
     * restore run there; CallStateListener clears this handler to cancel them.
     */
    private Handler uiHandler;
    /**
     * playStatus is PREPARING from a start until the player starts (PLAY), stops, fails or is
     * given up (STOP); it stays null until the first start.
     */
    enum PlayStatus {
        PLAY, STOP, PAUSE, PREPARING }
    /**
     * Written by PlayStart, playerStarted, playerStopped, playerException and posaljiBroadcast;
     * static so the static accessors below can read it without an instance.
     */
    public static PlayStatus playStatus;

    public CallStateListener callStateListener;
    public TelephonyManager tm;
    /**
     * Target of postepenoPojacavaj: starts as the music volume at creation, is replaced by the
     * volume saved at ringing, and is raised to curVolume_OFFHOOK when that is higher.
     */
    public int curVolume;
    /**
     * Music volume saved when a call goes off hook while sound is playing; during an incoming call
     * it is usually 0, because ringing has already muted the stream.
     */
    public static int curVolume_OFFHOOK;
    /**
     * Text shown for the stream: title or URL from metadata, or the untitled string; reset to
     * "-----" whenever the player is stopped or fails.
     */
    public static String vrednostZaPrikaz="-----";
    /**
     * True from the first PCM buffer of a stream until playerStopped or playerException; PlayStart
     * waits on it, and the alarm check and call listener read it, so volatile makes a write on one
     * thread visible to the others.
     */
    public static volatile boolean mojaKontrolnaPromenljivaDaLiImaZvuka=false;
    /**
     * Record whether sound was playing at the last ringing and off-hook events; either one being
     * true makes the idle state restore the volume, and each is rewritten only at its own next
     * event.
     */
    public static boolean svirao_pa_pozvan=false;
    public static boolean svirao_offhook=false;
    /**
     * Kept static so PlayALarmLocal can stop the previous alarm sound before starting another.
     */
    public static Ringtone ringtone;
    //-------------------konstante----------------------------------------------------------------------
    public static final String ACT_PLAY_URL = "com.nimaxy.sportsradiostations.ACT_PLAY_URL";
    public static final String ACT_TEXT = "com.nimaxy.sportsradiostations.showTEXT";

    public static final String ACT_hide_NOTIF = "com.nimaxy.sportsradiostations.hideNOTIFICATION";
    public static final String ACT_show_NOTIF = "com.nimaxy.sportsradiostations.showNOTIFICATION";
    public static final String ACT_showALARM_NOTIF = "com.nimaxy.sportsradiostations.showALARMNOTIFICATION";

    public static final String TEST_STREAM = "com.nimaxy.sportsradiostations.TEST_STREAM";
    public static final String ALARM_NO_STREAM = "com.nimaxy.sportsradiostations.ALARM_NO_STREAM";

    public static final String ACT_STOP_PLAYER = "com.nimaxy.sportsradiostations.ACT_STOP_PLAYER";
    public static final String PODESI_DUGME = "com.nimaxy.sportsradiostations.PODESI_DUGME";
    public static final String setujIndikatorZaAlarm = "com.nimaxy.sportsradiostations.setujIndikatorZaAlarm";
    //----------------------promenljive-----
    public static int idTrenutneStaniceIzServisa = -1;
    /**
     * isPlaying value reported by the most recent playerPCMFeedBuffer call.
     */
    public static boolean playStatusAudio;
    /**
     * A single id is used for notify, startForeground and cancel, so each post replaces the
     * previous notification.
     */
    private static final int ID_NOTIFIKACIJE = 37;
    /**
     * True only for an ACT_PLAY_URL whose pusten_iz_alarma extra is 5; it enables the ringtone
     * fallback and skips the tk.pokreniTimer call in PlayStart.
     */
    public boolean prekoAlarma = false;
    /**
     * Id of the last requested station; unlike idTrenutneStaniceIzServisa it survives a stop and
     * is used to look up the station name.
     */
    public static int prethodnopustena = -1;
    public static boolean showing;
    /**
     * Set by playerMetadata and consumed by the next playerPCMFeedBuffer call, so the notification
     * is posted once per metadata update rather than on every audio buffer.
     */
    public boolean trebaPrikazati=false;
    @Override
    public void onCreate()
    {
        AudioMojManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // This starting value is the restore target after a call unless a ringing event saves a
        // new one.
        curVolume = AudioMojManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maksimalnaJacina = AudioMojManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        Log.i("poziv", "Maksimalna jacina zvuka-->"+ Integer.toString(maksimalnaJacina));

        servis=this;
        uiHandler = new Handler();
        ime_stanice=getResources().getString(R.string.app_name);
        tk=new timerKlasa(servis);
        mNM = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        String CHANNEL_ID = "main";
        // Notification channels exist only from Android O (API 26); on older versions setChannelId
        // has no effect and the channel is not needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence nazivKanala = "Main";
            String opisKanala = "Main app channel";
            int jacinaVaznosti = NotificationManager.IMPORTANCE_LOW;

            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, nazivKanala, jacinaVaznosti);
            mChannel.setDescription(opisKanala);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
             mNM.createNotificationChannel(mChannel);
        }
                // The template is built once; its contentView is then replaced by the custom
                // layout and its contentIntent reopens Glavna, reusing an existing top instance
                // instead of stacking a new one.
                mojBuilder = new NotificationCompat.Builder(this)
                        .setContentTitle("")
                        .setChannelId(CHANNEL_ID)
                        .setContentText("")
                        .setSmallIcon(R.drawable.ic_notif);
                notifikacija = mojBuilder.build();
                Intent notifIntent = new Intent(getApplicationContext(), Glavna.class);
                notifIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, notifIntent, PendingIntent.FLAG_CANCEL_CURRENT
                );
                notifikacija.contentIntent = contentIntent;
                RemoteViews contentView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.notifikacija_za_radio);
                notifikacija.contentView = contentView;

        mojaKontrolnaPromenljivaDaLiImaZvuka=false;
        // MultiPlayer reports its events back through this service as its PlayerCallback.
        if( uniPlayer == null )
        {
            uniPlayer = new MultiPlayer( this, 1000, 500);
        }

        Log.i(TAG, "++OnCreate++");

        mContext = getApplicationContext();
        mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        //-----------------------------------------------------------
        stationInfo = new String[2][30];
        //The IntentFilter will be used to register the BroadcastReceiver
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACT_hide_NOTIF);
        filter.addAction(ACT_show_NOTIF);
        filter.addAction(ACT_TEXT);
        filter.addAction(ACT_showALARM_NOTIF);
        filter.addAction(ACT_PLAY_URL);
        filter.addAction(ACT_STOP_PLAYER);
        filter.addAction(ALARM_NO_STREAM);
        filter.addAction(TEST_STREAM);
        filter.addAction(PODESI_DUGME);
        filter.addAction(setujIndikatorZaAlarm);
        //Register the Broadcast receiver
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        callStateListener = new CallStateListener();
        tm = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        // Lets URL open "icy" stream addresses
        try {
            // The JVM accepts a URL stream handler factory only once per process, so a second
            // onCreate in the same process throws an Error, which the Throwable catch logs and
            // ignores. Returning null for every protocol other than icy leaves those protocols on
            // their default handlers.
            URL.setURLStreamHandlerFactory( new URLStreamHandlerFactory()
            {
                public URLStreamHandler createURLStreamHandler( String protocol )
                {
                    Log.d( "oncreate", "Asking for stream handler for protocol: '" + protocol + "'" );
                    if ("icy".equals(protocol))
                        return new IcyURLStreamHandler();
                    return null;
                }
            });
        } catch (Throwable t) {
            Log.w("oncreate", "Cannot set the ICY URLStreamHandler - maybe already set ? - "+t);
        }
    }
    /**
     * START_STICKY asks the system to recreate the service after killing it, with a null intent;
     * the intent is only logged, since play and stop requests arrive as broadcasts instead.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("LocalService", "Received start id " + startId + ": " + intent);
        return(START_STICKY);
    }
    /**
     * Removes the notification, unregisters the receiver and the call listener registered in
     * onCreate, and stops the player.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        showing=false;
        mNM.cancel(ID_NOTIFIKACIJE);
        unregisterReceiver(receiver);
        tm.listen(callStateListener,PhoneStateListener.LISTEN_NONE);
        this.zaustaviPlayer();
    }

    /**
     * Creates mNotification as a marker that lets updateNotification run; its contentIntent is
     * null, so updateNotification supplies its own intent and posts the app name with "Ready..".
     */
    public  void showNotification(String title, String person, String message ) {
        Log.i("svcNOTIF", "SowNotif");
        CharSequence text = getText(R.string.app_name);

        Log.i("svcNOTIFALARM", "SowNotif");
        // Set the icon, scrolling text and timestamp
        mNotification = new Notification(R.drawable.ic_notif, text,
                System.currentTimeMillis());
        updateNotification();

    }

    /**
     * stopForeground(true) also removes the notification; clearing mNotification makes later
     * ACT_TEXT updates do nothing until showNotification runs again.
     */
    public void hideNotification() {
        showing = false;
        stopForeground( true );
        mNotification = null;
        Log.i("Svc-rec", "Mnotif=null");
    }

    public void updateNotification()
    {

        updateNotification(getResources().getString(R.string.app_name), "", "Ready..");
    }


    public void updateNotification(String title, String person, String message)
    {
        if( mNotification == null )
            return;

        NotificationManager mNM = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // After showNotification this is null, so the fallback PendingIntent opening Glavna is
        // used.
        PendingIntent pi = mNotification.contentIntent;
        if(pi == null)
        {
            Intent i = new Intent(mContext, Glavna.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            pi = PendingIntent.getActivity(mContext, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // For example, message "Ready.." with person "" gives "Ready..", and with person "DJ"
        // gives "Ready.. - DJ".
        String msg = message + (person.length() > 0 ? " - " + person : "");

        Notification notification;
        NotificationCompat.Builder mBuilder =new NotificationCompat.Builder(this);

        mBuilder    .setContentIntent(pi)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setTicker(title)
                .setPriority(Notification.PRIORITY_HIGH)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(false)
                .addAction(R.drawable.stop, "Stop", PendingIntent.getBroadcast(mContext, 0,
                        new Intent(ACT_STOP_PLAYER).setPackage(getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT))
                .setChannelId("main")
                .setContentText(msg);

        notification = mBuilder.build();

        // The same id, so startForeground takes over the notification just posted.
        mNM.notify(ID_NOTIFIKACIJE, notification);
        startForeground(ID_NOTIFIKACIJE, notification);
        showing = true;
        Log.e("notif",title+message);
    }




    /**
     * True only between playerStarted and the next start, stop, failure or posaljiBroadcast, since
     * each of those sets another status.
     */
    public static boolean DaLiSvira(){
        return playStatus == PlayStatus.PLAY;
    }

    /**
     * Returns null before the first start.
     */
    public static PlayStatus vratiPlayStatus(){
        return playStatus;
    }

    public static boolean vratiPlayStatusAudio(){
        return playStatusAudio;
    }


    /**
     * Clients bound from the same process get this instance through LocalBinder.getService.
     */
    private final IBinder mBinder = new LocalBinder();

    public class LocalBinder extends Binder {
        SvcNotif getService() {
            return SvcNotif.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {

        return mBinder;
    }

    private MultiPlayer uniPlayer;



    public void PosaljiPocetniBroadcast(){
    }



    /**
     * Tries the default alarm, then notification, then ringtone URI. If getRingtone returns null,
     * nothing plays and the dialog is not opened. FLAG_ACTIVITY_NEW_TASK is required to start an
     * activity from a service context.
     */
    private void PlayALarmLocal()
    {

        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        if (notification == null) {
            notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            if (notification == null) {
                // alert is null, using backup
                notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            }
        }
        if (ringtone!=null) {ringtone.stop();}
        ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);
        if(ringtone != null) {
            //// zvuk sada počinje....
            ringtone.play();

            Intent i = new Intent(getApplicationContext(), DijalogAktivnost.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
    }




    /**
     * Returns true if any WIFI or MOBILE network is both connected and available; other network
     * types do not count, and an empty list gives false.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean rez=false;
        if (cm != null) {

            NetworkInfo[] info = cm.getAllNetworkInfo();
            for (NetworkInfo netInfo : info) {
                if ((netInfo.getTypeName().equalsIgnoreCase("WIFI") || netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
                        && netInfo.isConnected() && netInfo.isAvailable())
                    rez=true;
            }
        }
        return rez;
    }

    /**
     * Starts only once the previous stream reports no sound. While it still sounds, the start is
     * tried again a second later, so the calling (main) thread is never held.
     */
    private void PlayStart(final String url) {
        // Each retry calls zaustaviPlayer again, and retries repeat every second for as long as
        // the flag stays true; the flag is cleared by the playerStopped callback.
        timerStop=false;
        this.zaustaviPlayer();
        // wait until the previous stream has gone silent
        if(mojaKontrolnaPromenljivaDaLiImaZvuka) {
            Log.i("poruka", "--------------------------->zaglavljuje");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PlayStart(url);
                }
            }, 1000);
            return;
        }
        if (uniPlayer == null) {
            this.uniPlayer = new MultiPlayer(this, 1000, 500);
        }
                    // Cleared before playAsync so that the first playerPCMFeedBuffer call of
                    // the new stream counts as its first sound.
                    mojaKontrolnaPromenljivaDaLiImaZvuka=false;
                Intent intent = new Intent( "tralalajko" ).putExtra( "some_msg", "StanicaStartovana");
                Log.i("poruka", "Iz servisa------------->stanica je startovana");
                // PREPARING lasts until playerStarted sets PLAY, or until a stop or an exception
                // sets STOP.
                playStatus = PlayStatus.PREPARING;

        // Any exception from the timer call or the broadcast is swallowed, so playAsync is still
        // reached.
        try { if (!prekoAlarma) {
            tk.pokreniTimer(10);
        }
            servis.sendBroadcast( intent );

                    }
                    catch(Exception e)
                    {  }
        // The player starts after StanicaStartovana and the timer, so a stream that fails at once
        // reports its failure after them.
        uniPlayer.playAsync(url);

             // For alarm starts, if no PCM buffer has arrived 4000 ms after playAsync, the
             // ringtone plays and prekoAlarma is cleared. If sound did arrive, prekoAlarma stays
             // true until the next ACT_PLAY_URL resets it. A deferred start schedules this check
             // only when it really starts.
             if(prekoAlarma) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mojaKontrolnaPromenljivaDaLiImaZvuka == false) {
                    Log.i("testiranje", "---------->Poziva play alarm local");
                    PlayALarmLocal();
                    prekoAlarma=false;
                }
            }
        }, 4000);
            }
        }



    /**
     * Only asks the player to stop and resets the display text; playStatus, the sound flag and the
     * notification change later in playerStopped. Exceptions from stop are swallowed.
     */
    public void zaustaviPlayer(){
        vrednostZaPrikaz = "-----";
        try{
            uniPlayer.stop();
            Log.i("rekurzija", "rekurzija");

        }
        catch(Exception e)
        { }

        Log.i("poruka", "iz callback-a salje da je zaustavljen");


    }

    // methods of PlayerCallback interface --------------------------------
    @Override
    public void playerAudioTrackCreated(AudioTrack atrack){}



    /**
     * Called for each decoded buffer. Only the first call after the flag was cleared broadcasts
     * StanicaAktivna, so that message goes out once per stream. When metadata is pending, it reads
     * the station name from the database on the calling thread, posts the template notification
     * and broadcasts informacije_o_streamu.
     */
    @Override
    public void playerPCMFeedBuffer( boolean isPlaying, int audioBufferSizeMs, int audioBufferCapacityMs ) {
        this.playStatusAudio = isPlaying;
        Log.i("provera", "playerPCMFeedBuffer");
            if(mojaKontrolnaPromenljivaDaLiImaZvuka==false) {
                Log.i("poruka", "poruka je poslata da je player pusten");
                Intent intent = new Intent("tralalajko").putExtra("some_msg", "StanicaAktivna");
                //uhvati prvi zvuk
                tk.ugasiTimer();
                sendBroadcast(intent);
            }
            mojaKontrolnaPromenljivaDaLiImaZvuka=true;
            if(trebaPrikazati ) {
                trebaPrikazati=false;
                DatabaseRadioStanica dataBase = new DatabaseRadioStanica(getApplicationContext());
                    // The name comes from prethodnopustena, the id of the last requested station.
                    ime_stanice=dataBase.vratiStanicuSaId_ijem(prethodnopustena).IME;
                dataBase.close();
                notifikacija.tickerText=getResources().getString(R.string.app_name);
                notifikacija.contentView.setTextViewText(R.id.ime_stanice, ime_stanice);
                Log.i("testiranje","updateuje tekst");
                // Posted with notify rather than startForeground, reusing the id of the foreground
                // notification, if one is shown.
                mNM.notify(ID_NOTIFIKACIJE, notifikacija);
                Intent broadcastIntent = new Intent();
                broadcastIntent.putExtra("stream_title", stream_title);
                broadcastIntent.putExtra("stream_url", stream_url);
                broadcastIntent.putExtra("stream_zanr", stream_zanr);
                broadcastIntent.setAction("informacije_o_streamu");
                mContext.sendBroadcast(broadcastIntent);
                    Log.i("testiranje","prosao je ovde---------> zove prikaziNotifikaciju");

            }
    }

    /**
     * Used for offline, non-alarm requests: it marks playback stopped and sends
     * StanicaZaustavljena without waiting for a player callback.
     */
    public void posaljiBroadcast(){
                vrednostZaPrikaz = "-----";
                playStatus = PlayStatus.STOP;
                Intent intent = new Intent( "tralalajko" ).putExtra( "some_msg", "StanicaZaustavljena");

                sendBroadcast(intent);
                trebaPrikazati=false;
                Log.i("poruka", "poruka je poslata da je player zaustavljen");
                tk.ugasiTimer();
    }




    @Override
    public void playerStarted() {
        Log.e("PLAYER", "started");
        this.playStatus = PlayStatus.PLAY;
    }

    /**
     * Resets the same state as playerException, and clearing the sound flag here lets a waiting
     * PlayStart retry go ahead.
     */
    @Override
    public void playerStopped( int perf ) {
        tk.ugasiTimer();
        trebaPrikazati=false;
        skloniNotifikaciju();
        Log.i("testiranje","prosao je ovde---------> zove ugasiNotifikaciju");



        Log.i("poruka", "iz callback-a salje da je zaustavljen");
        Log.e("PLAYER", "stopped");
        this.playStatus =PlayStatus.STOP;
        idTrenutneStaniceIzServisa = -1;
        mojaKontrolnaPromenljivaDaLiImaZvuka=false;

        vrednostZaPrikaz = "-----";

        Intent intent = new Intent("tralalajko").putExtra("some_msg", "StanicaZaustavljena");


        sendBroadcast(intent);
        Log.i("poruka", "poruka je poslata da je player zaustavljen");

    }
    /**
     * Cancelling an id that has nothing posted is harmless; any exception is ignored.
     */
    public void skloniNotifikaciju(){
        try {
            mNM.cancel(ID_NOTIFIKACIJE);}
        catch (Exception e){

        }
    }

    /**
     * Mirrors playerStopped but broadcasts "Player exception", so listeners can tell a failure
     * from a normal stop.
     */
    @Override
    public void playerException( final Throwable t ) {
        vrednostZaPrikaz = "-----";
        playStatus = PlayStatus.STOP;


        Intent intent = new Intent("tralalajko").putExtra("some_msg", "Player exception");

        sendBroadcast(intent);
        idTrenutneStaniceIzServisa = -1;
        mojaKontrolnaPromenljivaDaLiImaZvuka=false;
        tk.ugasiTimer();
        trebaPrikazati=false;
        skloniNotifikaciju();
        Log.i("poruka", "poruka je poslata da je player bacio izuzetak");



    }



    /**
     * Only one key is handled per call. For example, key "StreamTitle" with value "Song" shows
     * "Song", while a following "icy-genre" call clears the title, fills stream_zanr and shows the
     * untitled string. The views change here but are posted on the next PCM buffer.
     */
    @Override
    public void playerMetadata(String key, String value) {

        stream_title = ""; stream_url = ""; stream_zanr = "";

        if ("StreamTitle".equals(key) || "icy-name".equals(key) || "icy-description".equals(key))
            stream_title = value;
        else if ("StreamUrl".equals(key) || "icy-url".equals(key))
            stream_url = value;
        else if("icy-genre".equals(key))
            stream_zanr = value;
        else
            Log.i("informacije", "nema informacija");

        if (!stream_title.equals("")) {
           vrednostZaPrikaz = stream_title;
        } else if (!stream_url.equals("")) {
            vrednostZaPrikaz = stream_url;
        } else
            vrednostZaPrikaz = getResources().getString(R.string.untitled);
        notifikacija.contentView.setTextViewText(R.id.info_stanice, vrednostZaPrikaz);
        notifikacija.contentView.setTextViewText(R.id.ime_stanice, ime_stanice);
        trebaPrikazati=true;

    }



    /**
     * Raises the music volume one step every 500 ms up to the saved level, e.g. from 0 to 9 in
     * about 4.5 s. Each step is posted on uiHandler, so the main thread is free in between; a
     * volume that does not rise (a fixed-volume device) ends the ramp, and a new call cancels it.
     */
    public void postepenoPojacavaj(){
        // One step per call: read the volume, raise it by one and reschedule in 500 ms only if it
        // really rose.
        int trenutnaVrednostZvuka=AudioMojManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        Log.e("trenutnaVrednostZvuka",""+trenutnaVrednostZvuka);
        Log.e("curVolume",""+curVolume);
        // For example, with curVolume 4 and an outgoing call saving 7 at off hook, the target
        // becomes 7 and stays 7 for later restores.
        if (curVolume_OFFHOOK>curVolume){
            curVolume=curVolume_OFFHOOK;
        }
        if (trenutnaVrednostZvuka<curVolume){

            try {
                // Flags 0 change the volume without showing the system volume UI or playing a
                // sound.
                AudioMojManager.setStreamVolume(AudioManager.STREAM_MUSIC, trenutnaVrednostZvuka+1  , 0);
                int prethodnaVrednostZvuka=trenutnaVrednostZvuka;
                trenutnaVrednostZvuka=AudioMojManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                if (trenutnaVrednostZvuka>prethodnaVrednostZvuka) {
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            postepenoPojacavaj();
                        }
                    }, 500);
                }
                Log.i("poziv", "pojacava zvuk na: "+ Integer.toString(trenutnaVrednostZvuka));
            }  catch (Exception e)
            {
                // On any failure the volume jumps straight to the target.
                AudioMojManager.setStreamVolume(AudioManager.STREAM_MUSIC, curVolume , 0);
            }
        }
    }

    // Handles player and notification actions sent to the service
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive( Context context, Intent intent )
        {
            // onReceive runs on the main thread, so PlayStart and the posts created below use
            // main-thread Handlers.
            String action = intent.getAction();
            Log.i("Svc-rec IZ SERVISA", action);

            if( action.equals( ACT_show_NOTIF   ))
            {
                // ignored
            }

            else if( action.equals( ACT_hide_NOTIF ))
            {
                // Hide the notification
                hideNotification();
            }
            else if( action.equals( ACT_TEXT   ))
            {
                String s1, s2;
                s1 = intent.getStringExtra("TEXT1");
                s2 = intent.getStringExtra("TEXT2");

                updateNotification(s1,"",s2);
            }
            else if( action.equals( ACT_showALARM_NOTIF   ))
            {
                // ignored
            }
            else if( action.equals( ACT_PLAY_URL ))
            {
                // A missing id extra defaults to 0; pusten_iz_alarma equal to 5 marks the request
                // as an alarm.
                int idStanice1 = intent.getIntExtra("idStaniceZaPlay", 0);
                prekoAlarma = false;
                int pustenIzAlarma =intent.getIntExtra("pusten_iz_alarma", 0);

                if (pustenIzAlarma==5) {
                    prekoAlarma=true;
                    Log.i("testiranje", "----------> Pozvan preko alarma play");
                }
                DatabaseRadioStanica dataBase = new DatabaseRadioStanica(getApplicationContext());
                String streamURL = dataBase.vratiStanicuSaId_ijem(idStanice1).STREAM;
                dataBase.close();
                // Both ids are recorded before the URL is checked, so an empty stream address
                // still updates them while nothing plays.
                prethodnopustena=idStanice1;
                idTrenutneStaniceIzServisa = idStanice1;
                Log.i("provera_servisa", "----------------------->pozvao servis");

                if( !streamURL.equals("") )
                {
                    try
                    {
                        // Online, the stream starts. Offline, an alarm request plays the ringtone
                        // at once; any other request shows a toast, stops the player and sends
                        // StanicaZaustavljena 500 ms later through posaljiBroadcast.
                        if (isOnline())
                        {
                            PlayStart(streamURL);
                        }
                        else{
                            if (prekoAlarma){
                                PlayALarmLocal();
                                prekoAlarma=false;
                            }
                            else {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        posaljiBroadcast();
                                    }
                                }, 500);

                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.nema_interneta), Toast.LENGTH_SHORT).show();
                                zaustaviPlayer();
                            }
                        }

                        // Recorded even when offline and nothing was started.
                        lastUrl = streamURL;
                    }
                    catch( Exception ex )
                    {
                        ex.printStackTrace();
                    }
                }

            }else if(action.equals(ACT_STOP_PLAYER))
            {

                // Only stops the player; the status, notification and broadcasts are updated by
                // the playerStopped callback.
                zaustaviPlayer();}
            }
    };



    /**
     * Ringing and off-hook cancel a volume ramp still running and, while music plays, save the
     * current music volume and mute it. Idle restores it gradually after 1 s, but only if music
     * was playing at ringing or off-hook.
     */
    private class CallStateListener extends PhoneStateListener {
        public void onCallStateChanged(int state, String incomingNumber) {


            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    Log.e("MPR", "Its Idle, da li je svirao poziv:offhook:"+svirao_offhook+":"+svirao_offhook);

                    // Restores only if music was playing at ringing or off hook; the 1000 ms delay
                    // posts to uiHandler, so a new call event before it runs cancels it.
                    if (svirao_pa_pozvan || svirao_offhook) {
                    Log.e("POJACAVAJ!!!!!!!!!","idStanice"+prethodnopustena);
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                postepenoPojacavaj();
                            }
                        }, 1000);
                        Log.i("poziv","un_mutira");
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Log.e("MPR", "Its OffHook");
                    Log.e("MPR", "DaLiImaZvuka"+mojaKontrolnaPromenljivaDaLiImaZvuka);
                    if (mojaKontrolnaPromenljivaDaLiImaZvuka) {svirao_offhook=true;}
                    else{svirao_offhook=false;}
                    // Clears only uiHandler's posts, meaning ramp steps and a pending restore;
                    // PlayStart retries and the alarm check use their own Handlers and keep
                    // running.
                    uiHandler.removeCallbacksAndMessages(null);
                    // Only music that plays is muted, since idle restores only that.
                    if (!svirao_offhook) break;
                    try {
                        curVolume_OFFHOOK=AudioMojManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        AudioMojManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                        Log.i("poziv","mutira");


                    } catch (Exception e){}
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    Log.e("MPR", "DaLiImaZvuka"+mojaKontrolnaPromenljivaDaLiImaZvuka);

                    if (mojaKontrolnaPromenljivaDaLiImaZvuka) {svirao_pa_pozvan=true;}
                    else{svirao_pa_pozvan=false;}
                    uiHandler.removeCallbacksAndMessages(null);
                    if (!svirao_pa_pozvan) break;
                    try {
                        // Saving here replaces curVolume, so the restore aims for the volume heard
                        // just before the call rang.
                        curVolume=AudioMojManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                         AudioMojManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                        Log.i("poziv","mutira");

                    } catch (Exception e)
                    {}
                    break;
            }
        }

    }

}
