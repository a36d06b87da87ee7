/*
 * Drives the station screen, FragmentChangeActivity, on the AppTest host. Each test taps a row of
 * Glavna's list, builds the activity that the tap started with otvori, and then clicks its views
 * and checks texts, drawables and visibility. Playback checks point a station's stream at a local
 * stream server. They then wait through cekaj for the service's "tralalajko" messages, such as
 * StanicaAktivna or StanicaZaustavljena, so the screen is read only after the message that drives
 * it. Other tests check the intents the screen starts, the favourite and bad-stream flags kept in
 * the station table, and the sliding side menu.
 */
package com.alrelin.fragmentiiklasebachatamusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallavo.dancemusic.BuildConfig;
import com.rallavo.dancemusic.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


public class FragmentChangeActivityTest extends AppTest {

    /**
     * The screen under test, set by otvoriStanicu or directly by a test. tekst, slika, klik and
     * ucitava all read it, so it must be assigned before any of them runs.
     */
    private FragmentChangeActivity stanica;

    /**
     * The argument is a list position, not a station id: in these tests row n holds station id n +
     * 1, so tapping position 1 plays the stream set for id 2.
     */
    private FragmentChangeActivity otvoriStanicu(int pozicija) {
        tapniStanicu(pozicija);
        stanica = otvori(FragmentChangeActivity.class);
        // Runs the work the new screen posted on the main looper before the test reads its views.
        idle();
        return stanica;
    }

    private String tekst(int id) {
        return ((TextView) stanica.findViewById(id)).getText().toString();
    }

    private int slika(int id) {
        // Gives the resource id the drawable was created from, so tests can compare it with
        // R.drawable constants rather than with drawable objects.
        return shadowOf(((ImageView) stanica.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void klik(int id) {
        // The idle lets handlers that the click posted run before the test reads the views.
        stanica.findViewById(id).performClick();
        idle();
    }

    /**
     * True only while the preloader is visible and the play/stop image is gone; any other mix of
     * the two reads as not loading.
     */
    private boolean ucitava() {
        return stanica.findViewById(R.id.preloaderlay).getVisibility() == View.VISIBLE
                && stanica.findViewById(R.id.imageView4).getVisibility() == View.GONE;
    }

    /**
     * The server holds its headers for 1000 ms, so the screen still loads at the first check.
     * After StanicaAktivna the stop image shows and the StreamTitle text reaches setAsAlarm.
     * stopALL brings back the play image and the same "-----" text that setup puts in
     * SvcNotif.vrednostZaPrikaz.
     */
    @Test
    public void showsTheStationAndFollowsThePlayer() throws Exception {
        postaviStream(2, stream(1000, "Artist - Song"));
        otvoriStanicu(1);
        assertEquals("Trance Energy", tekst(R.id.ime_stanice));
        assertEquals("trance, uplifting", tekst(R.id.tagovi));
        assertEquals("http://trance.example.com", tekst(R.id.adWidget));
        assertEquals(R.drawable.stanica, slika(R.id.ikonicaStanice));
        assertTrue(ucitava());

        cekaj(() -> poruke.contains("StanicaAktivna"));
        assertFalse(ucitava());
        assertEquals(R.drawable.btn_stop, slika(R.id.imageView4));
        cekaj(() -> tekst(R.id.setAsAlarm).equals("Artist - Song"));

        glavna.stopALL(null);
        cekaj(() -> poruke.contains("StanicaZaustavljena"));
        assertEquals(R.drawable.btn_play, slika(R.id.imageView4));
        assertEquals("-----", tekst(R.id.setAsAlarm));
    }

    @Test
    public void stopThenPlayRestartsTheSameStation() throws Exception {
        postaviStream(3, stream(1000, "Song"));
        otvoriStanicu(2);
        cekaj(() -> poruke.contains("StanicaAktivna"));
        klik(R.id.imageView4);
        cekaj(() -> poruke.contains("StanicaZaustavljena"));
        assertEquals(R.drawable.btn_play, slika(R.id.imageView4));

        // pre marks where the next ACT_PLAY_URL lands in pustene. The second click shows the
        // loader at once, but the request is only counted after idleFor(1) advances the looper a
        // second.
        int pre = pustene().size();
        klik(R.id.imageView4);
        assertTrue(ucitava());
        idleFor(1);
        assertEquals(pre + 1, pustene().size());
        assertEquals(3, (int) pustene().get(pre));
        // The first StanicaAktivna came before the stop, so a last index past the stop's index
        // means a new StanicaAktivna arrived after it.
        cekaj(() -> poruke.lastIndexOf("StanicaAktivna") > poruke.indexOf("StanicaZaustavljena"));
    }

    @Test
    public void screenMadeAnewWhileSilentOffersPlayEvenIfLeftAtOnce() throws Exception {
        // Starts station 1 through the footer. Its stream is still the one setup set, and the test
        // waits for the service's Player exception before checking that the screen is not loading.
        glavna.AntenaTrenutnoAktivnaStanica(null);
        // Built through a kept controller so the same screen can be recreated and later torn down.
        ActivityController<FragmentChangeActivity> ekran =
                Robolectric.buildActivity(FragmentChangeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        stanica = ekran.get();
        cekaj(() -> poruke.contains("Player exception"));
        assertFalse(ucitava());

        // the phone turned: the screen is made anew while nothing plays or connects
        ekran.recreate();
        stanica = ekran.get();
        idle();
        assertFalse(ucitava());
        assertTrue(stanica.findViewById(R.id.imageView4).isClickable());

        // play, then the screen left before the request goes out
        stanica.findViewById(R.id.imageView4).performClick();
        assertTrue(ucitava());
        // The screen is destroyed straight after the click, yet idleFor(1) still sends the
        // request. pustene then holds station 1 twice: once from the footer call and once from
        // this click.
        ekran.pause().stop().destroy();
        idleFor(1);
        assertEquals(Arrays.asList(1, 1), pustene());
    }

    /**
     * Row 3 is station 4. Adding shows the dodat_favorit toast, swaps the label and stores "1" in
     * FAVORITE. After Glavna.onResume, its favourites tab lists exactly this one station.
     */
    @Test
    public void favouriteToggleAddsAndRemovesTheStation() {
        otvoriStanicu(3);
        assertEquals(app.getString(R.string.add_to_favorites), tekst(R.id.textView3));
        klik(R.id.addtofavwrap);
        assertEquals(app.getString(R.string.dodat_favorit), ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.remove_from_favorites), tekst(R.id.textView3));
        assertEquals("1", stanica.vratiStanicu().FAVORITE);
        glavna.onResume();
        glavna.findViewById(R.id.favorites_rl).performClick();
        assertEquals(1, glavna.listaStanicaLV.getAdapter().getCount());

        klik(R.id.addtofavwrap);
        assertEquals(app.getString(R.string.sklonjen_favorit), ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.add_to_favorites), tekst(R.id.textView3));
        glavna.onResume();
        // The favourites tab chosen above is still selected, so this count is of favourites and
        // drops to 0 once the station is removed.
        assertEquals(0, glavna.listaStanicaLV.getAdapter().getCount());
    }

    /**
     * Each tab button finishes the screen, and after Glavna.onResume that tab's button is
     * disabled, which marks it as selected. The first screen is finished, so a second one is
     * opened from the footer call.
     */
    @Test
    public void tabButtonsReturnToThatTab() {
        otvoriStanicu(0);
        klik(R.id.favorites_stations_rl);
        assertTrue(stanica.isFinishing());
        glavna.onResume();
        assertFalse(glavna.findViewById(R.id.favorites_rl).isEnabled());

        glavna.AntenaTrenutnoAktivnaStanica(null);
        stanica = otvori(FragmentChangeActivity.class);
        klik(R.id.sve_stanice_rl);
        assertTrue(stanica.isFinishing());
        glavna.onResume();
        assertFalse(glavna.findViewById(R.id.stations_rl).isEnabled());
    }

    @Test
    public void settingsOpensAndClosesTheSideMenu() {
        otvoriStanicu(0);
        klik(R.id.settings);
        // idleFor(1) lets the menu's open and close run their course before the menu state and the
        // frame's visibility are read.
        idleFor(1);
        assertTrue(stanica.getSlidingMenu().isMenuShowing());
        assertEquals(View.VISIBLE, stanica.findViewById(R.id.menu_frame).getVisibility());
        klik(R.id.settings_text_desni);
        idleFor(1);
        assertFalse(stanica.getSlidingMenu().isMenuShowing());
        assertEquals(View.INVISIBLE, stanica.findViewById(R.id.menu_frame).getVisibility());
    }

    /**
     * The more-apps dialog's positive button starts the market search Uri, the info item starts an
     * activity with staZove set to "info", and the download item starts no activity.
     */
    @Test
    public void moreAppsInfoAndDownloadsOfThePanel() {
        otvoriStanicu(0);
        klik(R.id.more_apps_rl);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Uri.parse("market://search?q=pub:Rallavo"), shadowOf(app).getNextStartedActivity().getData());

        klik(R.id.info_text_desni);
        assertEquals("info", shadowOf(app).getNextStartedActivity().getStringExtra("staZove"));

        klik(R.id.downloadWrap);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void menuMoreAppsAndRateFallBackToTheWeb() {
        otvoriStanicu(0);
        klik(R.id.appmore);
        assertEquals(Uri.parse("market://search?q=pub:Rallavo"), shadowOf(app).getNextStartedActivity().getData());
        klik(R.id.rate_rl);
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), shadowOf(app).getNextStartedActivity().getData());

        // With checkActivities(true) and resolvers only for the web Uris, the market intents no
        // longer resolve. The same clicks must then start the web pages instead.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Rallavo"));
        Intent webRate = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(webRate, new ResolveInfo());
        klik(R.id.appmore);
        assertEquals(web.getData(), shadowOf(app).getNextStartedActivity().getData());
        klik(R.id.rate_rl);
        assertEquals(webRate.getData(), shadowOf(app).getNextStartedActivity().getData());
    }

    /**
     * The about item opens AktivnostZaInfoDiajloge, whose first content child is a TextView that
     * must contain both the app name and BuildConfig.VERSION_NAME.
     */
    @Test
    public void aboutShowsNameAndVersion() {
        otvoriStanicu(0);
        klik(R.id.appabout);
        AktivnostZaInfoDiajloge info = otvori(AktivnostZaInfoDiajloge.class);
        View sadrzaj = ((android.view.ViewGroup) info.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((TextView) sadrzaj).getText().toString().contains(app.getString(R.string.app_name)));
        assertTrue(((TextView) sadrzaj).getText().toString().contains(BuildConfig.VERSION_NAME));
    }

    /**
     * Reporting row 5 (station 6) hides its report row and stores "1" in los_stream. Reopening it
     * keeps the row hidden, while row 6 still shows it, so the flag belongs to one station.
     */
    @Test
    public void reportedBadStreamHidesItsRow() {
        otvoriStanicu(5);
        assertEquals(View.VISIBLE, stanica.findViewById(R.id.prijavi_ll_container).getVisibility());
        klik(R.id.prijavi);
        assertEquals(View.GONE, stanica.findViewById(R.id.prijavi_ll_container).getVisibility());
        assertEquals("1", stanica.vratiStanicu().los_stream);

        otvoriStanicu(5);
        assertEquals(View.GONE, stanica.findViewById(R.id.prijavi_ll_container).getVisibility());
        otvoriStanicu(6);
        assertEquals(View.VISIBLE, stanica.findViewById(R.id.prijavi_ll_container).getVisibility());
    }

    @Test
    public void shareSendsTheStoreLink() {
        otvoriStanicu(0);
        // The share item starts an ACTION_CHOOSER whose EXTRA_INTENT carries the subject and, as
        // text, the store details link built from this package name.
        klik(R.id.share_rl);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Dance Music Radio android app", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
