/*
 * Drives the right panel for the current radio station: name, tags, website, a cached station
 * image, favourite state and a play/stop button that turns into a rotating loader while
 * connecting. Playback is never controlled directly. stopALL sends an ACT_STOP_PLAYER broadcast,
 * and the play listener sends ACT_PLAY_URL with the last played station id. Static fields of
 * SvcNotif are read to decide which state to show: whether sound is playing, the preparing status
 * and the label text. The fragment registers itself in FragmentChangeActivity.fd so the activity
 * can call back into it. Each call to updateStanja or stopALL replaces the play/stop button's
 * listener, so the button's action always matches the state last drawn.
 */
package com.alrelin.fragmentiiklasebachatamusic;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.admob.AdManager;
import com.google.android.gms.ads.AdView;
import com.rallavo.dancemusic.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Fragment_Desni extends Fragment {

    private AdView adView;

    public Typeface tf;
    TextView imeStanice, kategorijaStanice, sajtStanice, informacije_o_streamuTV, info_desni, settings;
    ImageView slikaradiostanice, loader_stop_i_play, zmaj, nowPlayingBtn, inidikator_favorite_img, nasbanner;
    TextView tekstZaFavorite;
    RelativeLayout rlLoader, add_to_favorites_wrap;
    FragmentChangeActivity instanca;
    RelativeLayout all_stations_rl, favorites_stations_rl, settings_rl, more_apps_rl;
    ImageView btn_back, btn_next, btn_prev;
    FrameLayout our_apps_rl;
    AdManager adManager;
    /**
     * True only between pokreniAnimacijuZaLoader and zaustaviAnimacijuZaLoader. It stops a second
     * start call from hiding the button again or stacking another rotation.
     */
    boolean loaderAktivan = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Set before any view exists and replaced on each view creation, so the activity always
        // reaches the newest panel.
        FragmentChangeActivity.fd = this;

        adManager = AdManager.getInstance();
        AdManager.loadIronSource(getActivity());

        // Kept for updateStanja and the click handlers. The cast throws if the host is not a
        // FragmentChangeActivity.
        instanca = (FragmentChangeActivity) getActivity();

        // With MODE_PRIVATE the file "trenutno" is replaced with "about_app" on every view
        // creation.
        write("about_app", "trenutno");

        View view = inflater.inflate(R.layout.fragment_desni, null);

        rlLoader = (RelativeLayout) view.findViewById(R.id.preloaderlay);

        imeStanice = (TextView) view.findViewById(R.id.ime_stanice);
        kategorijaStanice = (TextView) view.findViewById(R.id.tagovi);
        sajtStanice = (TextView) view.findViewById(R.id.adWidget);

        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
                getString(R.string.font_name));

        imeStanice.setTypeface(tf);
        kategorijaStanice.setTypeface(tf);
        sajtStanice.setTypeface(tf);

        slikaradiostanice = (ImageView) view.findViewById(R.id.ikonicaStanice);

        loader_stop_i_play = (ImageView) view.findViewById(R.id.imageView4);

        zmaj = (ImageView) view.findViewById(R.id.ImageView02);
        zmaj.setClickable(true);
        // Tapping the spinning loader cancels connecting. stopALL sets SvcNotif.vrednostZaPrikaz
        // to "-----", so the label then shows "-----".
        zmaj.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                stopALL(null);

                informacije_o_streamuTV.setText(SvcNotif.vrednostZaPrikaz);

            }
        });

        nowPlayingBtn = (ImageView) view.findViewById(R.id.nowPlayingBtn1);
        nasbanner = (ImageView) view.findViewById(R.id.ImageView131);

        inidikator_favorite_img = (ImageView) view
                .findViewById(R.id.indikator_favorita);

        tekstZaFavorite = (TextView) view.findViewById(R.id.textView3);

        TextView txtnowPlayingBtn = (TextView) view
                .findViewById(R.id.nowPlayingTxt);

        tekstZaFavorite.setTypeface(tf);

        txtnowPlayingBtn.setTypeface(tf);

        TextView t01 = (TextView) view.findViewById(R.id.TextView01);

        t01.setTypeface(tf);

        TextView t04 = (TextView) view.findViewById(R.id.textView4);

        t04.setTypeface(tf);

        TextView t05 = (TextView) view.findViewById(R.id.TextView12);

        t05.setTypeface(tf);

        TextView t06 = (TextView) view.findViewById(R.id.share);

        t06.setTypeface(tf);

        TextView t07 = (TextView) view.findViewById(R.id.TextView10);

        t07.setTypeface(tf);

        TextView t08 = (TextView) view.findViewById(R.id.TextView09);

        t08.setTypeface(tf);

        informacije_o_streamuTV = (TextView) view.findViewById(R.id.setAsAlarm);
        informacije_o_streamuTV.setTypeface(tf);

        all_stations_rl = (RelativeLayout) view.findViewById(R.id.sve_stanice_rl);
        favorites_stations_rl = (RelativeLayout) view.findViewById(R.id.favorites_stations_rl);

        // The two rows differ only in the flag: false asks for all stations, true for favourites.
        all_stations_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vratiNazad(false);
            }
        });

        favorites_stations_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vratiNazad(true);
            }
        });

        add_to_favorites_wrap = (RelativeLayout) view.findViewById(R.id.addtofavwrap);

        more_apps_rl = (RelativeLayout) view.findViewById(R.id.more_apps_rl);
        our_apps_rl = (FrameLayout) view.findViewById(R.id.our_apps_rl);

            // The second banner is loaded, and its view is placed centred in our_apps_rl at its
            // own wrapped size.
            AdManager.loadAdmobBanner2(getActivity());

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);
            our_apps_rl.addView(adManager.getBanne2(), params);

        Handler hoo = new Handler();

        hoo.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 15 * 1000);


        more_apps_rl.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("InflateParams")
            @Override
            public void onClick(View v) {

                // Only the OK button leads to pozoviMoreApps; Cancel just closes the dialog.
                AlertDialog.Builder alert = new AlertDialog.Builder(
                        getActivity());
                alert.setMessage("Would you like to see more apps?");
                alert.setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int whichButton) {
                                pozoviMoreApps();
                            }
                        });
                alert.setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int whichButton) {
                                // Canceled.
                            }
                        });

                alert.create().show();
            }
        });

        RelativeLayout downloads_wrap = (RelativeLayout) view
                .findViewById(R.id.downloadWrap);
        downloads_wrap.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("InflateParams")
            @Override
            public void onClick(View v) {

                ((KlasaAplikacije) getActivity().getApplication()).ga.KliknutMoreRingtones();

                // The tap is first recorded through the application's ga object, then an
                // interstitial is shown right away through AdManager.
                adManager.showInterstitialWithoutTimer(getActivity());

            }
        });

        info_desni = (TextView) view.findViewById(R.id.info_text_desni);
        info_desni.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Log.e("INFO DESNI", "INFO");
                pokreniDijalogZaInfo();
            }
        });

        settings = (TextView) view.findViewById(R.id.settings_text_desni);
        settings.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The settings text and the settings row do the same thing, and both go through
                // toggle_uj, which swallows failures.
                toggle_uj();
            }
        });

        settings_rl = (RelativeLayout) view.findViewById(R.id.settings);
        settings_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                toggle_uj();
            }
        });

        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

            }
        }, 1000 * 2);

        // Runs before the view is returned, so the panel opens already matching the service's
        // current play state and station.
        updateStanja();

        // With no sound, updateStanja has just sent a stop broadcast and hidden the spinner. While a
        // station is still connecting, this call shows the spinner again, so the panel opens in the
        // loading state.
        if (!SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka && SvcNotif.playStatus == SvcNotif.PlayStatus.PREPARING) {

            pokreniAnimacijuZaLoader();
        }

        return view;
    }

    /**
     * Writes the bytes of url as the whole content of the private file named place. Any I/O error
     * is printed and otherwise ignored.
     */
    public void write(String url, String place) {
        try {
            FileOutputStream fOut = getActivity().openFileOutput(place, Context.MODE_PRIVATE);
            fOut.write(url.getBytes());
            fOut.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true if at least one network of type WIFI or MOBILE is both connected and available.
     * The loop does not stop at the first match, and an empty array leaves the result false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getActivity()
                .getSystemService(getActivity().CONNECTIVITY_SERVICE);
        boolean connected = false;
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            for (NetworkInfo anInfo : info) {
                if ((anInfo.getTypeName().equalsIgnoreCase("WIFI") || anInfo
                        .getTypeName().equalsIgnoreCase("MOBILE"))
                        && anInfo.isConnected() && anInfo.isAvailable())
                    connected = true;
            }
        }
        return connected;
    }


    /**
     * In the sound branch the loader is stopped and the button becomes a stop button. In the
     * silent branch stopALL sends a stop broadcast on every call and installs the play listener.
     * Both branches then fill in the station fields from instanca.vratiStanicu().
     */
    public void updateStanja() {

        if (SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka) {
            pokreniAnimacijuZaFooter();
            zaustaviAnimacijuZaLoader();

            // While sound is playing, the label shows the service's current stream text rather
            // than the "-----" placeholder.
            informacije_o_streamuTV.setText(SvcNotif.vrednostZaPrikaz);

            loader_stop_i_play.setImageResource(R.drawable.btn_stop);
            loader_stop_i_play.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    stopALL(null);

                    informacije_o_streamuTV.setText(SvcNotif.vrednostZaPrikaz);

                }
            });
        } else {

            stopALL(null);

            // stopALL has just set vrednostZaPrikaz to "-----", so this shows the placeholder.
            informacije_o_streamuTV.setText(SvcNotif.vrednostZaPrikaz);
            loader_stop_i_play.setClickable(true);
            zaustaviAnimacijuZaLoader();

        }

        Log.i("testiraj", "zove update stanja");

        DatabaseElementStanica trenutnaStanica = instanca.vratiStanicu();

        imeStanice.setText(trenutnaStanica.IME);
        kategorijaStanice.setText(trenutnaStanica.tagovi);
        sajtStanice.setText(trenutnaStanica.website);

        File dir = this.getActivity().getFilesDir();
        File file = new File(dir.getAbsolutePath() + "/"
                + getResources().getString(R.string.app_name));
        File nefaj = null;
        // Creates the app-named folder under the files directory if it is missing. The image is
        // then looked up there by the station's adresaSlike, for example
        // filesDir/<app_name>/<adresaSlike>.
        file.mkdirs();

        nefaj = new File(file, trenutnaStanica.adresaSlike);
        // If no cached file exists at that path, the bundled default station drawable is shown
        // instead.
        if (nefaj.exists()) {
            slikaradiostanice.setImageURI(Uri.fromFile(nefaj));
        } else {
            slikaradiostanice.setImageResource(R.drawable.stanica);
        }

        // The icon and label reflect the favourite state at the moment of this update only; the
        // tap listener below keeps them in step afterwards.
        if (instanca.daLijefavorit() == true) {
            inidikator_favorite_img
                    .setImageResource(R.drawable.add_to_favorites_pressed);
            tekstZaFavorite.setText(instanca.getResources().getString(
                    R.string.remove_from_favorites));
        } else {
            inidikator_favorite_img
                    .setImageResource(R.drawable.add_to_favorites_normal);
            tekstZaFavorite.setText(instanca.getResources().getString(
                    R.string.add_to_favorites));
        }

        // Each tap re-reads daLijefavorit, so repeated taps alternate between removing and adding.
        // Each one stores the new value, swaps the icon and label, and shows a short toast.
        add_to_favorites_wrap.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (instanca.daLijefavorit() == true) {
                    // ako je stanica vec favorit sada treba da se ukloni
                    instanca.postaviFavoritNaVrednost(false);

                    inidikator_favorite_img
                            .setImageResource(R.drawable.w_favorites_selector_gornji);
                    Toast toast = Toast.makeText(
                            instanca,
                            instanca.getResources().getString(
                                    R.string.sklonjen_favorit),
                            Toast.LENGTH_SHORT);
                    toast.show();
                    tekstZaFavorite.setText(instanca.getResources().getString(
                            R.string.add_to_favorites));

                } else {
                    // ako ovo nije favoritna stanica onda should add to
                    // favorites
                    instanca.postaviFavoritNaVrednost(true);
                    inidikator_favorite_img
                            .setImageResource(R.drawable.add_to_favorites_pressed);

                    Toast toast = Toast
                            .makeText(instanca, instanca.getResources()
                                    .getString(R.string.dodat_favorit),
                                    Toast.LENGTH_SHORT);
                    toast.show();

                    tekstZaFavorite.setText(instanca.getResources().getString(
                            R.string.remove_from_favorites));
                }
            }
        });
    }

    /**
     * Spins zmaj around its own centre, one full turn every 700 ms, without end. The play/stop
     * button is hidden and made unclickable so no second play request can start while connecting.
     * A call while the loader is already running changes nothing.
     */
    public void pokreniAnimacijuZaLoader() {

        if (loaderAktivan == false) {
            Animation animation = new RotateAnimation(0.0f, 360.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            animation.setRepeatCount(Animation.INFINITE);

            animation.setDuration(700);
            loader_stop_i_play.setVisibility(View.GONE);
            rlLoader.setVisibility(View.VISIBLE);

            zmaj.setVisibility(View.VISIBLE);
            zmaj.startAnimation(animation);
            loader_stop_i_play.setVisibility(View.GONE);
            loader_stop_i_play.setClickable(false);
            loaderAktivan = true;
        }
    }

    public void pokreniDijalogZaInfo() {
        ukljuciInfoView();
    }


    public void ukljuciInfoView() {
        Intent i = new Intent(getActivity(), AktivnostZaInfoDiajloge.class);
        i.putExtra("staZove", "info");
        startActivity(i);
    }

    /**
     * Runs the reset even when no loader is active. When there is no sound it also puts "-----" in
     * the label, so stale stream text is not left behind.
     */
    public void zaustaviAnimacijuZaLoader() {
        loaderAktivan = false;
        loader_stop_i_play.setVisibility(View.VISIBLE);
        loader_stop_i_play.setClickable(true);
        rlLoader.setVisibility(View.INVISIBLE);
        zmaj.setVisibility(View.GONE);
        zmaj.clearAnimation();
        zmaj.setAnimation(null);

        if (!SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka) {
            informacije_o_streamuTV.setText("-----");
        }

        Log.i("beskonacno", "prolazi ovde");
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Clears the shared display text before broadcasting the stop. It then resets the footer icon
     * to a static frame and turns the button into a play button with a fresh listener. The View
     * parameter is not read.
     */
    public void stopALL(View v) {
        SvcNotif.vrednostZaPrikaz = "-----";

        Intent i = new Intent();
        i.setAction("com.nimaxy.sportsradiostations.ACT_STOP_PLAYER");
        getActivity().sendBroadcast(i);

        nowPlayingBtn.clearAnimation();
        nowPlayingBtn.setAnimation(null);

        nowPlayingBtn
                .setImageResource(R.drawable.btn_now_playing_anim_4);

        loader_stop_i_play.setClickable(true);
        loader_stop_i_play.setImageResource(R.drawable.btn_play);

        loader_stop_i_play.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Disabling the button at once keeps a quick second tap from queueing another play
                // request before the loader hides it.
                loader_stop_i_play.setClickable(false);
                try {

                    Log.i("treciklik", "zove iz desnog fragmenta funkciju ZvekniReklamu");
                } catch (Exception e) {

                }

                try {
                    // The loader is shown first. After 300 ms the play broadcast carries
                    // SvcNotif.prethodnopustena as idStaniceZaPlay, so playback resumes the last
                    // played station. Any exception while scheduling is swallowed.
                    pokreniAnimacijuZaLoader();

                    Handler ha = new Handler();

                    ha.postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            Intent i = new Intent();
                            i.setAction("com.nimaxy.sportsradiostations.ACT_PLAY_URL");
                            i.putExtra("idStaniceZaPlay",
                                    SvcNotif.prethodnopustena);

                            instanca.sendBroadcast(i);

                        }
                    }, 300);
                } catch (Exception e) {

                }



            }
        });
    }

    /*Poziva iz funkcije updateStanja da bi nowplaying footer bio fensi*/
    public void pokreniAnimacijuZaFooter() {

        ((FragmentChangeActivity) getActivity())
                .pokreniAnimaciju(nowPlayingBtn);
    }

    /**
     * Broadcasts "sveStanice_ili_favoriti" with the favoriti flag when the application's ga is
     * set; otherwise it starts an activity with the same intent. onBackPressed then closes this
     * panel. Any exception (detached fragment, no matching activity) is swallowed, and in that
     * case the back step is skipped.
     */
    public void vratiNazad(boolean MarkedAsFavorite) {

        Intent intent = new Intent();
        intent.setAction("sveStanice_ili_favoriti");
        intent.putExtra("favoriti", MarkedAsFavorite);

        try {
            if (((KlasaAplikacije)getActivity().getApplication()).ga!= null) {
                getActivity().sendBroadcast(intent);

            } else {
                getActivity().startActivity(intent);

            }


            getActivity().onBackPressed();
        }
        catch (Exception e){

        }



    }

    /**
     * First searches the market: URI for the publisher_id string. Only if no activity handles it
     * does it open the developer page on the web, and that fallback call is not guarded.
     */
    public void pozoviMoreApps() {
        String publisherId = getActivity().getResources().getString(
                R.string.publisher_id);
        Uri myUri = Uri
                .parse("market://search?q=pub:"
                        + publisherId);
        Intent myIntent = new Intent(Intent.ACTION_VIEW, myUri);
        try {
            startActivity(myIntent);
        } catch (ActivityNotFoundException e) {
            Uri myUri2 = Uri.parse("https://play.google.com/store/apps/developer?id="
                    + publisherId);
            myIntent = new Intent(Intent.ACTION_VIEW, myUri2);
            startActivity(myIntent);
        }
    }

    /**
     * Same fallback pattern as pozoviMoreApps, but with the url_market1 and url_market2 strings.
     */
    public void pozoviOurApp() {
        Uri myUri = Uri.parse(getString(R.string.url_market1));
        Intent myIntent = new Intent(Intent.ACTION_VIEW, myUri);
        try {
            startActivity(myIntent);
        } catch (ActivityNotFoundException e) {
            Uri myUri2 = Uri.parse(getString(R.string.url_market2));
            myIntent = new Intent(Intent.ACTION_VIEW, myUri2);
            startActivity(myIntent);
        }
    }

    /**
     * Does the same as tapping the all-stations row.
     */
    public void btn_back(View v) {

        vratiNazad(false);

    }

    public void btn_next(View v) {
    }

    public void btn_prev(View v) {
    }

    /**
     * Sets the label directly from x. Unlike stopALL, it leaves SvcNotif.vrednostZaPrikaz
     * unchanged, so a later updateStanja may overwrite this text.
     */
    public void updatujInformacijeOstreamu(String x) {

        Log.i("informacije", "iz fd-------------->" + x);

        informacije_o_streamuTV.setText(x);
    }

    /**
     * Asks the host activity to toggle. When the fragment is detached or the host is another type,
     * the exception is swallowed and nothing happens.
     */
    public void toggle_uj() {
        try {

            ((FragmentChangeActivity) getActivity())
                    .toggle();
        } catch (Exception e) {

        }
    }
}
