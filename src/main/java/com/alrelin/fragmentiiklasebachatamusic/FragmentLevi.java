/*
 * Builds the left side menu: it inflates the menu layout, attaches a banner ad from the shared
 * AdManager and wires each menu row to an action. Most rows pass the click straight to the hosting
 * FragmentChangeActivity (alarm, sleep timer, info, more apps, widget, bad-stream report). Share
 * and rate build their own intents. The report row is hidden when the current station's los_stream
 * flag is "1", or once a report has been sent. The newest instance is kept in a static field so
 * other code can reach the menu without a fragment lookup.
 */
package com.alrelin.fragmentiiklasebachatamusic;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.admob.AdManager;
import com.google.android.gms.ads.AdView;
import com.rallavo.dancemusic.R;

public class FragmentLevi extends Fragment {

    /**
     * Replaced on every onCreateView, so it always points to the most recently created menu, even
     * after an older one is detached.
     */
    public static FragmentLevi fragmentLevaLista;
    public String imeAplikacije;
    public int trenutnoAktivnaKategorija = 0;
    public ImageView favAktivniImg, sviAktivniImg, savedAktivniImg, aboutAppAktivanImg;
    public TextView brojFavorita, brojSacuvanih;
    public LinearLayout prijavi_ll;
    TextView vreme_slide_show_a_tv;
    public static int pozicijaKliknuteSlikeUTrAktNizu;
    FragmentChangeActivity instanca;
    private Fragment mContent;
    AdManager adManager;
    private AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        imeAplikacije = getResources().getString(R.string.app_name);
        View v = inflater.inflate(R.layout.lista_sa_leve_strane, null);
        fragmentLevaLista = this;
        // The host must be a FragmentChangeActivity; any other host makes this cast throw and view
        // creation fails.
        instanca = (FragmentChangeActivity) getActivity();
        adManager = AdManager.getInstance();


        // The banner is loaded for this activity first, and then the banner view held by the
        // shared AdManager is added to the lin_AdMob container at full width and wrapped height.
        AdManager.loadAdmobBanner3(getActivity());
        LinearLayout layout = (LinearLayout) v
                .findViewById(R.id.lin_AdMob);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(adManager.getBanne3(), params);


        prijavi_ll = (LinearLayout)v.findViewById(R.id.prijavi_ll_container);

        // Any exception here (no station, a null los_stream, a different host) is swallowed, and
        // the report row simply stays visible.
        try {
            if (((FragmentChangeActivity)getActivity()).vratiStanicu().los_stream.equals("1")){
                prijavi_ll.setVisibility(View.GONE);
            }
        }
        catch (Exception e){

        }

        RelativeLayout alarm = (RelativeLayout)v.findViewById(R.id.alarm_rl);

        // Each listener looks up getActivity() at click time, so the call goes to the activity
        // attached when the row is tapped.
        alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((FragmentChangeActivity)getActivity()).pokreniDijalogZaAlarm();

            }
        });


        RelativeLayout sleep_tmr = (RelativeLayout)v.findViewById(R.id.sleep_rl);

        sleep_tmr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((FragmentChangeActivity)getActivity()).pokreniDijalogZaSleepTimer();

            }
        });

        RelativeLayout appabout = (RelativeLayout)v.findViewById(R.id.appabout);

        appabout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ((FragmentChangeActivity)getActivity()).pokreniDijalogZaInfo();
            }
        });


        RelativeLayout appmore = (RelativeLayout)v.findViewById(R.id.appmore);

        appmore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ((FragmentChangeActivity)getActivity()).pozoviMoreApps();

            }
        });



        RelativeLayout appwidget = (RelativeLayout)v.findViewById(R.id.ad_widget_rl);

        appwidget.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
               ( (FragmentChangeActivity)getActivity()).pokreniDijalogZawidget();

            }
        });


        RelativeLayout prijavi  = (RelativeLayout)v.findViewById(R.id.prijavi);

        prijavi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // If posaljiBadStream throws, control jumps to the catch before the hide, so the
                // report row stays visible and can be tapped again.
                try {
                    ((FragmentChangeActivity) getActivity()).posaljiBadStream();

                    prijavi_ll.setVisibility(View.GONE);

                }
                catch (Exception e){

                }
            }
        });


        RelativeLayout share = (RelativeLayout)v.findViewById(R.id.share_rl);

        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The subject is the app name plus " android app", and the text is the store's web
                // address with this package name appended.
                share(
                        imeAplikacije + " android app",
                        "https://play.google.com/store/apps/details?id="
                                + getActivity().getPackageName());
            }
        });
        RelativeLayout rate = (RelativeLayout)v.findViewById(R.id.rate_rl);

        rate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The market: URI is tried first, and any exception from it falls back to the
                // store web page. Only the first attempt is guarded; a failure in the fallback is
                // not caught.
                try {
                    Uri myUri = Uri
                            .parse("market://details?id="
                                    + getActivity().getPackageName());
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, myUri);
                    startActivity(myIntent);
                } catch (Exception e) {

                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "https://play.google.com/store/apps/details?id="
                                    + getActivity().getPackageName()));
                    startActivity(i);
                }
            }
        });
        return v;
    }

    /**
     * Wraps the plain-text send intent in a chooser titled with the share string, so the user
     * picks the target app on each share.
     */
    public void share(String title, String url) {

        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");

        // Add data to the intent, the receiving app will decide
        // what to do with it.
        share.putExtra(Intent.EXTRA_SUBJECT, title);
        share.putExtra(Intent.EXTRA_TEXT, url);

        startActivity(Intent.createChooser(share,
                getResources().getString(R.string.share)));
    }

    public void updateStanja() {

    }

    /**
     * Does nothing while detached, and delegates to whichever of the two known host types is
     * attached; any other host is silently ignored.
     */
    private void switchFragment(Fragment fragment) {
        if (getActivity() == null)
            return;

        if (getActivity() instanceof FragmentChangeActivity) {
            FragmentChangeActivity fca = (FragmentChangeActivity) getActivity();
            fca.switchContent(fragment);
        } else if (getActivity() instanceof ResponsiveUIActivity) {
            ResponsiveUIActivity ra = (ResponsiveUIActivity) getActivity();
            ra.switchContent(fragment);
        }
    }


}
