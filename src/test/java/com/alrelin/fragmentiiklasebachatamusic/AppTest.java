package com.alrelin.fragmentiiklasebachatamusic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;

import com.rallavo.dancemusic.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Plays the Android host for the tests as the start does: Glavna as the launcher activity and
 * the SvcNotif that it starts; records SvcNotif's "tralalajko" messages; runs stream servers on
 * 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    Application app;
    ActivityController<Glavna> glavnaKontroler;
    Glavna glavna;
    ServiceController<SvcNotif> servis;
    final List<String> poruke = new ArrayList<>();
    private final List<java.io.Closeable> serveri = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Before
    public void pokreniAplikaciju() {
        SvcNotif.prethodnopustena = -1;
        SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka = false;
        SvcNotif.vrednostZaPrikaz = "-----";
        SvcNotif.ringtone = null;
        app = RuntimeEnvironment.getApplication();
        mreza(true);
        postaviStream(0, "http://127.0.0.1:9/");
        glavnaKontroler = Robolectric.buildActivity(Glavna.class).setup();
        glavna = glavnaKontroler.get();
        servis = Robolectric.buildService(SvcNotif.class, shadowOf(app).getNextStartedService()).create();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                poruke.add(intent.getStringExtra("some_msg"));
            }
        }, new IntentFilter("tralalajko"));
        idle();
    }

    @After
    public void zaustavi() throws Exception {
        servis.destroy();
        for (java.io.Closeable s : serveri) {
            s.close();
        }
        // the players of this test end before the next test starts
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("MultiPlayer")) {
                t.join(5000);
            }
        }
    }

    /** The device's networks (Wi-Fi and mobile), all connected or none. */
    void mreza(boolean povezana) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo ni : cm.getAllNetworkInfo()) {
            ReflectionHelpers.setField(ni, "mTypeName", ni.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            shadowOf(ni).setConnectionStatus(povezana);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(int sekundi) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(sekundi));
    }

    /** Runs the main looper until the condition holds, for at most 10 s of real time. */
    static void cekaj(BooleanSupplier uslov) throws InterruptedException {
        long kraj = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (uslov.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < kraj);
            Thread.sleep(20);
        }
    }

    /** Builds the activity that the app started last, as Android would. */
    <T extends Activity> T otvori(Class<T> klasa) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(klasa.getName()));
        return Robolectric.buildActivity(klasa, intent).setup().get();
    }

    void tapniStanicu(int pozicija) {
        ListView lista = glavna.findViewById(R.id.staniceLV);
        shadowOf(lista).performItemClick(pozicija);
    }

    /** Station ids of the ACT_PLAY_URL broadcasts sent so far. */
    List<Integer> pustene() {
        List<Integer> ids = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (SvcNotif.ACT_PLAY_URL.equals(i.getAction())) {
                ids.add(i.getIntExtra("idStaniceZaPlay", -1));
            }
        }
        return ids;
    }

    boolean poslatStop() {
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (SvcNotif.ACT_STOP_PLAYER.equals(i.getAction())) {
                return true;
            }
        }
        return false;
    }

    /** The stream address of one station, or of all with id 0 (tests reach no outside host). */
    void postaviStream(int id, String adresa) {
        ContentValues v = new ContentValues();
        v.put("STREAM", adresa);
        DatabaseRadioStanica baza = new DatabaseRadioStanica(app);
        baza.getWritableDatabase().update("stanice", v, id == 0 ? null : "ID = ?", id == 0 ? null : new String[]{Integer.toString(id)});
        baza.close();
    }

    /**
     * A radio server on 127.0.0.1: after the delay it sends icy headers, then audio bytes in
     * blocks of 16 with the StreamTitle block after each, to each caller until it hangs up or the
     * server is closed (at most 30 s).
     */
    String stream(final long kasnjenjeMs, final String naslov) throws IOException {
        final ServerSocket server = new ServerSocket(0, 5, java.net.InetAddress.getLoopbackAddress());
        serveri.add(server);
        Thread t = new Thread(() -> {
            try {
                while (true) {
                    Socket s = server.accept();
                    Thread veza = new Thread(() -> emituj(server, s, kasnjenjeMs, naslov));
                    veza.setDaemon(true);
                    veza.start();
                }
            } catch (IOException e) {
                // the test has ended
            }
        });
        t.setDaemon(true);
        t.start();
        return "http://127.0.0.1:" + server.getLocalPort() + "/stream";
    }

    private static void emituj(ServerSocket server, Socket s, long kasnjenjeMs, String naslov) {
        try (Socket veza = s) {
            // each connection ends with its server, at the test's end
            for (long cekano = 0; cekano < kasnjenjeMs && !server.isClosed(); cekano += 50) {
                Thread.sleep(50);
            }
            OutputStream out = veza.getOutputStream();
            out.write(("HTTP/1.0 200 OK\r\nicy-name: Test FM\r\nicy-metaint: 16\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            byte[] meta = ("StreamTitle='" + naslov + "';").getBytes(StandardCharsets.UTF_8);
            byte[] blok = new byte[16 * ((meta.length + 15) / 16)];
            System.arraycopy(meta, 0, blok, 0, meta.length);
            long kraj = System.currentTimeMillis() + 30000;
            while (System.currentTimeMillis() < kraj && !server.isClosed()) {
                out.write(new byte[16]);
                out.write(blok.length / 16);
                out.write(blok);
                out.flush();
                Thread.sleep(50);
            }
        } catch (Exception e) {
            // the player hung up
        }
    }
}
