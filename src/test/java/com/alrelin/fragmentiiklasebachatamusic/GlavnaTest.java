/*
 * Checks Glavna, the main list screen, on the AppTest host: the rows from its adapter, its layout
 * at a phone window size, the favourites and all-stations tabs, a tapped row and the now-playing
 * footer, the back dialog, the pages it opens and the loader. Rows are read through red, which
 * asks the adapter for a fresh view each time, so each read shows the adapter's current data.
 * Playback checks count ACT_PLAY_URL broadcasts with pustene and wait on the service's messages,
 * as in the other tests.
 */
package com.alrelin.fragmentiiklasebachatamusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.custom.view.LoaderView;
import com.rallavo.dancemusic.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

public class GlavnaTest extends AppTest {

    /**
     * Passes null as convertView, so the adapter builds a new row that is not attached to the
     * list.
     */
    private View red(int pozicija) {
        ListView lista = glavna.findViewById(R.id.staniceLV);
        return lista.getAdapter().getView(pozicija, null, lista);
    }

    private static String tekst(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * A fresh database gives 12 rows. Row 0 carries House Nation with no favourite flag, and rows
     * 1, 4 and 9 have their native_ad_wrapper gone.
     */
    @Test
    public void listsEveryStationOfTheDataFile() {
        ListAdapter adapter = ((ListView) glavna.findViewById(R.id.staniceLV)).getAdapter();
        assertEquals(12, adapter.getCount());
        View prvi = red(0);
        assertEquals("House Nation", tekst(prvi, R.id.ime_stanice));
        assertEquals("house, deep house", tekst(prvi, R.id.tagovi));
        assertEquals(R.drawable.stanica, shadowOf(((ImageView) prvi.findViewById(R.id.ikonicaStanice)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, prvi.findViewById(R.id.imgFavFlag).getVisibility());
        for (int pozicija : new int[]{1, 4, 9}) {
            assertEquals(View.GONE, red(pozicija).findViewById(R.id.native_ad_wrapper).getVisibility());
        }
    }

    @Test
    public void listAndNowPlayingBarFitAPhoneWindow() {
        // Measures and lays out the window at exactly 720 by 1280, so getHeight and
        // getLocationInWindow return real values. The list must get height, and the bar around
        // nowPlayingBtn1 must end, at its top plus its height, no lower than 1280.
        View prozor = glavna.getWindow().getDecorView();
        prozor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        prozor.layout(0, 0, 720, 1280);
        assertTrue(glavna.findViewById(R.id.staniceLV).getHeight() > 0);
        View traka = (View) glavna.findViewById(R.id.nowPlayingBtn1).getParent();
        int[] mesto = new int[2];
        traka.getLocationInWindow(mesto);
        assertTrue(traka.getHeight() > 0 && mesto[1] + traka.getHeight() <= 1280);
    }

    /**
     * Favourites start empty and show nema_favorita. Marking station 3 as a favourite in the
     * database and calling onResume lists only Techno Bunker. Back on all stations, its flag shows
     * at row 2, which is its id minus one.
     */
    @Test
    public void favouritesTabShowsOnlyFavourites() {
        glavna.findViewById(R.id.favorites_rl).performClick();
        assertEquals(0, ((ListView) glavna.findViewById(R.id.staniceLV)).getAdapter().getCount());
        assertEquals(View.VISIBLE, glavna.findViewById(R.id.nema_favorita).getVisibility());
        assertFalse(glavna.findViewById(R.id.favorites_rl).isEnabled());
        assertTrue(glavna.findViewById(R.id.stations_rl).isEnabled());

        DatabaseRadioStanica baza = new DatabaseRadioStanica(app);
        baza.postaviFavorit(3, true);
        baza.close();
        glavna.onResume();
        assertEquals(1, ((ListView) glavna.findViewById(R.id.staniceLV)).getAdapter().getCount());
        assertEquals("Techno Bunker", tekst(red(0), R.id.ime_stanice));
        assertEquals(View.GONE, glavna.findViewById(R.id.nema_favorita).getVisibility());

        glavna.findViewById(R.id.stations_rl).performClick();
        assertEquals(View.VISIBLE, red(2).findViewById(R.id.imgFavFlag).getVisibility());
        assertFalse(glavna.findViewById(R.id.stations_rl).isEnabled());
    }

    @Test
    public void tappedStationPlaysAndItsScreenOpens() throws Exception {
        // The server answers after 300 ms. Once StanicaAktivna arrives, row 2 and the now-playing
        // button show an AnimationDrawable while row 0 does not, so only the playing station is
        // animated.
        postaviStream(3, stream(300, "Song"));
        tapniStanicu(2);
        otvori(FragmentChangeActivity.class);
        idle();
        assertEquals(Arrays.asList(3), pustene());
        cekaj(() -> poruke.contains("StanicaAktivna"));
        assertTrue(((ImageView) red(2).findViewById(R.id.next_ili_animacija)).getDrawable() instanceof AnimationDrawable);
        assertFalse(((ImageView) red(0).findViewById(R.id.next_ili_animacija)).getDrawable() instanceof AnimationDrawable);
        assertTrue(((ImageView) glavna.findViewById(R.id.nowPlayingBtn1)).getDrawable() instanceof AnimationDrawable);

        // with an interstitial ready, the first counted tap still opens the station screen
        ReflectionHelpers.setField(glavna, "FBInterstitialUcitan", true);
        // otvori fails unless the activity started next is FragmentChangeActivity, so with
        // FBInterstitialUcitan set the tap must still open the station screen.
        tapniStanicu(0);
        otvori(FragmentChangeActivity.class);
    }

    @Test
    public void footerStartsTheLastStationOrTheFirst() {
        // prethodnopustena is -1 from setup, so the footer plays station 1. Once it is set to 5,
        // the next footer call plays station 5, and pustene reads 1, 5.
        glavna.AntenaTrenutnoAktivnaStanica(null);
        assertEquals(Arrays.asList(1), pustene());
        otvori(FragmentChangeActivity.class);

        SvcNotif.prethodnopustena = 5;
        glavna.AntenaTrenutnoAktivnaStanica(null);
        assertEquals(Arrays.asList(1, 5), pustene());
    }

    @Test
    public void backAsksAndLeavingStopsPlayback() {
        glavna.onBackPressed();
        AlertDialog dijalog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dijalog.isShowing());
        // Clearing first means poslatStop sees only what leaving sends. After destroy, a stop
        // broadcast must have been sent and updateTimerThread must no longer be queued on
        // customHandler.
        shadowOf(app).clearBroadcastIntents();
        dijalog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(glavna.isFinishing());
        glavnaKontroler.pause().stop().destroy();
        assertTrue(poslatStop());
        assertFalse(glavna.customHandler.hasCallbacks((Runnable) ReflectionHelpers.getField(glavna, "updateTimerThread")));
    }

    @Test
    public void moreAppsOurAppAndInfoOpenTheirPages() {
        // Only the web Uris get resolvers, so with activity checking on, the publisher page and
        // the app page open in their web form. The info item starts AktivnostZaInfoDiajloge with
        // staZove set to "info".
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.url_market2)));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        Intent webPublisher = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Rallavo"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(webPublisher, new ResolveInfo());

        glavna.findViewById(R.id.more_apps_rl).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(webPublisher.getData(), shadowOf(app).getNextStartedActivity().getData());

        glavna.findViewById(R.id.ImageView131).performClick();
        assertEquals(web.getData(), shadowOf(app).getNextStartedActivity().getData());

        glavna.findViewById(R.id.info_text).performClick();
        Intent info = shadowOf(app).getNextStartedActivity();
        assertEquals(AktivnostZaInfoDiajloge.class.getName(), info.getComponent().getClassName());
        assertEquals("info", info.getStringExtra("staZove"));
    }

    @Test
    public void loaderShowsOnceAfterTheAppStarts() {
        // The loader is visible after start and is hidden by a click on its first child. A second
        // Glavna built afterwards in the same test starts with it gone.
        LoaderView loader = glavna.findViewById(R.id.loader_view);
        assertEquals(View.VISIBLE, loader.getVisibility());
        loader.getChildAt(0).performClick();
        assertEquals(View.GONE, loader.getVisibility());

        Glavna druga = Robolectric.buildActivity(Glavna.class).setup().get();
        assertEquals(View.GONE, druga.findViewById(R.id.loader_view).getVisibility());
    }
}
