/*
 * Shows a list of stations read from DatabaseRadioStanica and switches it between all stations and
 * favorites through favoriteActive. Tapping a row stores the station id in idZaIntent and
 * SvcNotif.prethodnopustena, sends the ACT_PLAY_URL broadcast when needed, and opens
 * FragmentChangeActivity either directly or after an interstitial. AdapterListeKlasa builds the
 * rows and puts native or house ads into rows 1, 4 and 9, using the managers it gets through
 * AdapterListeKlasaInterface. Broadcast receivers and onResume call updateujStanje, which syncs
 * the footer animation, the list and the two tab buttons with the SvcNotif static flags. Small
 * counters and flags are kept as text files in app-private storage through write and read, and
 * onCreate seeds several of them before later code parses them.
 */
package com.alrelin.fragmentiiklasebachatamusic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.admob.AdManager;
import com.custom.view.LoaderView;
import com.entrydata.EntryData;
import com.exitdialog.ExitDialog;
import com.flurry.android.FlurryAgent;
import com.geolokacija.helper.GeoLokacijaCallback;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.helper.InnerRecevier;
import com.helper.interstitial.InterstitialHelperNativeAdOnly;
import com.helper.nativeads.HouseAds.HouseAdItem;
import com.helper.nativeads.HouseAds.HouseAdsManager;
import com.helper.nativeads.NativeAdsManager;
import com.helper.nativeads.NativeAdsModel;
import com.rallavo.dancemusic.BaseActivity;
import com.rallavo.dancemusic.R;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements GeoLokacijaCallback so that a found country code can change postavkaReklama, through
 * PronasaoZemlju.
 */
public class Glavna extends BaseActivity implements GeoLokacijaCallback {
    public static final String LOKACIJA_ON_RESUME = "ONRESUME";
    public static final String LOKACIJA_POCETAK = "POCETAK";
    public static final String LOKACIJA_TRECI_KLIK = "TRECIKLIK";
    private static final String MOB_CORE_HASH_ID = "YOUR_MOBCORE_HASH_ID";
    /**
     * Filled from resources in onCreate before ucitajReklameNapocetku runs, because
     * ucitajGoogleadMob reads it as the ad unit id of the first interstitial.
     */
    private static String adMobinterstitial_broj = null;
    private static boolean f_imaReklama = false;
    private static boolean f_imaReklama_admob = false;
    static final String Adcolony_APP_ID = "YOUR_ADCOLONY_APP_ID";
    static final String Adcolony_ZONE_ID = "YOUR_ADCOLONY_ZONE_ID";
    /**
     * onKeyDown writes the code of each non-back key it receives here.
     */
    static int countB = 0;
    public static boolean f_AdColony = false;
    public static int f_AdColony_preskoci;
    /**
     * Set to the running instance in onCreate; NastaviLanacMoPub and the AdMob close listener
     * finish this instance when pozvanOglazNaIzlazu is true.
     */
    public static Glavna instancaKlase = null;
    /**
     * True from onCreate until the first onResume clears it.
     */
    public static boolean onResNemaReklama = false;
    private AudioManager AudioMojManager;
    private Dialog InfoDialog;
    TextView TextView09;
    TextView TextView10;
    TextView TextView12;
    AdManager adManager;
    private AdapterListeKlasa alk;
    private boolean f_adcolony_svirao;
    private DatabaseRadioStanica bazaStanica;
    Bitmap bitmap;
    public RelativeLayout favorites_rl;
    public ImageView infoIkonica;
    InnerRecevier innerReceiver;
    FragmentChangeActivity instanca;
    public ListView listaStanicaLV;
    /**
     * Both lists are reloaded from bazaStanica in onCreate and on each onResume; adapter positions
     * index into whichever one favoriteActive selects.
     */
    public ArrayList<DatabaseElementStanica> listaSvihFavorita;
    public ArrayList<DatabaseElementStanica> listaSvihStanica;
    private AdView mAdView;
    private BroadcastReceiver mReceiver;
    private int maksimalnaJacina;
    public RelativeLayout more_apps_rl;
    public RelativeLayout stations_rl;
    public Typeface tf;
    TextView share;
    public ImageView slikafavorita;
    public ImageView slikaStanice;
    private LoaderView loaderView;
    Dialog dijalogLoader;
    public TextView info;
    private ImageView slikaUFooteru;
    private BroadcastReceiver receiverFavoriti_ili_SveStanice;
    private int curVolume;
    public int pom;
    /**
     * loaderPrviPut is true only when the file "loaderPrviPut" read as empty during onCreate;
     * pozvanOglazNaIzlazu makes an AdMob close or NastaviLanacMoPub(false) finish the activity.
     */
    private boolean loaderPrviPut = false,pozvanOglazNaIzlazu=false;
    private boolean otisaoUPozadinuZbogGoogleaIliMopubaIliFB_a = false;
    /**
     * Starts at 2; OdrediPostavkuReklama sets it to 1 only for Staticke.ZEMLJA_UK, both from the
     * stored country code in onCreate and from PronasaoZemlju.
     */
    int postavkaReklama=2;
    /**
     * Chooses the data source for the adapter; the tab clicks, the "sveStanice_ili_favoriti"
     * receiver and the launch extra "favoriti" set it.
     */
    public boolean favoriteActive=false;
    public String trenutna_lokacija=LOKACIJA_POCETAK;
    private boolean f_izadji_iz_app=false;
    Handler hn2=new Handler(Looper.getMainLooper());
    Handler hn3=new Handler(Looper.getMainLooper());
    Dialog splashDijalog;
    /**
     * BannerPlayer sets 3 when fBReady is true, 2 when adMobReady is true, and 1 when it falls
     * back to the img_banner image.
     */
    private int kojiBanerPrikazan=1;
    /**
     * Read by BannerPlayer; nasBready makes sure the banner drawable is set only once over all the
     * timer ticks.
     */
    private boolean adMobReady=false,fBReady=false,nasBready=false;
    ImageView img_banner;
    /**
     * Created with no Looper argument, so it binds to the thread that builds the activity;
     * updateTimerThread is posted on it and removed in onDestroy.
     */
    Handler customHandler = new Handler();
    /**
     * Reposts itself every 40000 ms (40 s) on customHandler, so the banner choice is re-evaluated
     * until onDestroy removes it. The first run is posted 3 s after onCreate.
     */
    private Runnable updateTimerThread = new Runnable() {

        public void run() {
           BannerPlayer();
            customHandler.postDelayed(this, 40000);
        }

    };
    /**
     * Priority is fBReady, then adMobReady, then the image banner. For example, with fBReady false
     * and adMobReady true it picks 2 and hides img_banner, whatever nasBready holds.
     */
    private void BannerPlayer() {
        if(fBReady)
        {
            kojiBanerPrikazan=3;
            img_banner.setVisibility(View.GONE);
        }
        else if(adMobReady)
        {
            kojiBanerPrikazan=2;
            img_banner.setVisibility(View.GONE);
        }
        else
        {
            if(!nasBready)
            {
                // Setting the flag first means later ticks skip setImageResource and only set
                // visibility.
                nasBready=true;
                img_banner.setImageResource(R.drawable.banner);
            }
            kojiBanerPrikazan=1;
            img_banner.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Activities are created through their no-argument constructor, which passes
     * R.string.changing_fragments to BaseActivity as the title resource.
     */
    public Glavna() {
        super(R.string.changing_fragments);
    }

    /**
     * Lets a caller choose the title resource that BaseActivity receives.
     */
    public Glavna(int titleRes) {
        super(titleRes);
    }

    /**
     * Sets both static ad flags to true and always returns true.
     */
    private boolean imareklama() {
        f_imaReklama_admob = true;
        f_imaReklama = true;
        return true;
    }

    boolean stationOpened=false;
    Activity activity=this;

    private boolean sviraoPrePoziva=false;

    /**
     * loadFBInterstitialAd and loadFBInterstitialAd_more set these to false; the click handlers
     * and ZoviInterstitialPostavkuBZaMoreRingtones read them.
     */
    private boolean FBInterstitialUcitan=false;
    private boolean FBInterstitialUcitan_more=false;
    /**
     * Set by a row click that goes through CbShowLogic. When an AdMob interstitial closes or an
     * IronSource interstitial shows successfully, a true value starts FragmentChangeActivity with
     * idZaIntent, and the flag is then cleared.
     */
    private boolean NastaviActivityPosleAD;
    String idAplikacije,imeAplikacije;
    HouseAdsManager houseAdsManager;
    NativeAdsManager nativeAdsManager;
    FrameLayout our_apps_rl;
    InterstitialHelperNativeAdOnly interstitialHelperNativeAdOnly ;

    @Override
    protected void onStart() {
        // The analytics ID comes from resources, and the session opened here is closed in onStop.
        String flurryId = getResources().getString(R.string.flurryAnalyticsID);
        FlurryAgent.init(this, flurryId);
        FlurryAgent.onStartSession(this, flurryId);
        Log.i("Flurry", "onStart");
        super.onStart();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Show the loader only once
                if (read("zaoncreatejedared").equals("0")) {
                    // Writing "1" before showing the loader means later onStart calls find "1" and
                    // skip the loader.
                    write("1", "zaoncreatejedared");
                    loaderView.ShowLoader();
                }
            }
        });
    }

    @Override
    protected void onStop() {
        // Marks gaStop right away, then after 300 ms sets zoviNaOnResume if fcaStop is true;
        // onResume reads that flag and resets it to false.
        FlurryAgent.onEndSession(this);
        Log.i("Flurry", "onStop");
        ((KlasaAplikacije) getApplication()).gaStop = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (((KlasaAplikacije) getApplication()).fcaStop) {
                    ((KlasaAplikacije) getApplication()).zoviNaOnResume = true;
                }
            }
        }, 300);
        super.onStop();
    }

    private void prikazi_FB_BAnner() {
        Log.e("prikazi_FB_BAnner","prikazi_FB_BAnner");
    }

    /**
     * Row views for listaStanicaLV. alkCustomAdapterInterface must be set before the first
     * getView, because ad rows call its manager getters.
     */
    public class AdapterListeKlasa extends BaseAdapter {

        AdapterListeKlasaInterface alkCustomAdapterInterface;
        /**
         * Assigns the same field as setAlkCustomAdapterInterface; onCreate uses the latter.
         */
        public void setRingtoneCustomAdapterInterface(AdapterListeKlasaInterface alki)
        {
            alkCustomAdapterInterface=alki;
        }
        @Override
        public int getCount() {
            // Besides the row count, this toggles the nema_favorita label. In favorites mode with
            // 0 favorites it returns 0 and shows the label; in all-stations mode the label is
            // always hidden.
            TextView nemaFavorita=(TextView)findViewById(R.id.nema_favorita);
            if(favoriteActive){
                if(listaSvihFavorita.size()==0)
                    nemaFavorita.setVisibility(View.VISIBLE);
                else
                    nemaFavorita.setVisibility(View.GONE);

                return listaSvihFavorita.size();
            }

            nemaFavorita.setVisibility(View.GONE);
            return listaSvihStanica.size();
        }

        @Override
        public String getItem(int position) {
            return "bilo sta";
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row, so an ad view that is already placed must be detached
            // from its old row before it goes into the new wrapper.
            View view = getLayoutInflater().inflate(R.layout.stanica_element_liste, null);
            ImageView ikonicaStanice = (ImageView) view.findViewById(R.id.ikonicaStanice);
            final ImageView linkRingtona = (ImageView) view.findViewById(R.id.next_ili_animacija);
            ImageView imgFavFlag = (ImageView) view.findViewById(R.id.imgFavFlag);
            TextView imeStaniceElementa = (TextView) view.findViewById(R.id.ime_stanice);
            TextView tagoviTVa = (TextView) view.findViewById(R.id.tagovi);
            RelativeLayout native_ad_wrapper = (RelativeLayout) view.findViewById(R.id.native_ad_wrapper);
            RelativeLayout rl1=(RelativeLayout) view.findViewById(R.id.rl1);

            Typeface tf1 = Typeface.createFromAsset(getAssets(), getString(R.string.font_name));
            imeStaniceElementa.setTypeface(tf1);
            tagoviTVa.setTypeface(tf1);

            // Rows 1, 4 and 9 carry an ad slot
            if(position == 1 || position == 4 || position == 9) {

                // Ad rows get the same click steps as the list's OnItemClickListener in onCreate,
                // attached to rl1 inside the row.
                rl1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("PokreniSTANICU", String.valueOf(position));
                        write("0","mobCValue");
                        // pom keeps the id from before the overwrite. Later the play broadcast is
                        // sent only if the SvcNotif flag is false or the id changed: for example,
                        // pom 5 and tap 7 sends it, while pom 5 and tap 5 with the flag true does
                        // not.
                        pom=SvcNotif.prethodnopustena;
                        Log.i("poruka","kliknut element");
                        if (favoriteActive) {

                            idZaIntent = listaSvihFavorita.get(position).ID;
                        } else {

                            idZaIntent = listaSvihStanica.get(position).ID;
                        }
                        SvcNotif.prethodnopustena=idZaIntent;

                        // If any interstitial is ready, CbShowLogic decides between opening the
                        // station screen now or calling ZoviSmartWallUlaz; if none is ready, the
                        // screen opens directly.
                        if(ad_mob_interstitialAd.isLoaded()||FBInterstitialUcitan|| IronSource.isInterstitialReady()){
                            CbShowLogic();
                            NastaviActivityPosleAD=true;
                        }
                        else {
                            Intent otisaoNaFAC = new Intent(getApplicationContext(), FragmentChangeActivity.class);
                            otisaoNaFAC.putExtra("updatesamozaUlaz", idZaIntent);
                            startActivity(otisaoNaFAC);
                            stationOpened = true;
                        }


                        if(!SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka || pom != idZaIntent)
                            pokreniStanicu();


                    }});
                // A loaded native ad for the position wins. Otherwise the house ad manager's item
                // for that position is used, and the wrapper is hidden when neither exists.
                if (alkCustomAdapterInterface.ReturnNativeAdsManager().isNativeAdForPositionLoaded(position)) {
                    InsertNativeInstallAdInView(position, native_ad_wrapper);
                    native_ad_wrapper.setVisibility(View.VISIBLE);
                } else {
                    HouseAdItem hai = alkCustomAdapterInterface.ReturnHouseAdmanager().ReturnHouseAdItemForPosition(position);

                    if (hai != null) {
                        InsertHouseAd(hai, native_ad_wrapper);
                        native_ad_wrapper.setVisibility(View.VISIBLE);
                    } else {
                        native_ad_wrapper.setVisibility(View.GONE);
                    }
                }
            }
            else
            {
                native_ad_wrapper.setVisibility(View.GONE);
            }
            if (favoriteActive) {
                imeStaniceElementa.setText(listaSvihFavorita.get(position).IME);
                tagoviTVa.setText(listaSvihFavorita.get(position).tagovi);
                // Station images are files in dir, the app_name folder under getFilesDir, named by
                // adresaSlike; a missing file falls back to R.drawable.stanica.
                File f = new File(dir, listaSvihFavorita.get(position).adresaSlike);
                if (f.exists()) {
                    ikonicaStanice.setImageURI(Uri.fromFile(f));
                } else
                    ikonicaStanice.setImageResource(R.drawable.stanica);
                // The antenna animation runs only on the row whose ID equals
                // SvcNotif.prethodnopustena while SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka is
                // true; other rows clear any animation and show next_btn.
                if (SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka && SvcNotif.prethodnopustena == listaSvihFavorita.get(position).ID) {
                    pokreniAnimacijuZaListElement(linkRingtona);
                } else {
                    linkRingtona.clearAnimation();
                    linkRingtona.setAnimation(null);
                    linkRingtona.setImageResource(R.drawable.next_btn);
                }
                // The favorite flag is never shown in favorites mode; in all-stations mode it
                // depends on FAVORITE.
                imgFavFlag.setVisibility(View.GONE);
            } else {
                imeStaniceElementa.setText(listaSvihStanica.get(position).IME);
                tagoviTVa.setText(listaSvihStanica.get(position).tagovi);
                File f = new File(dir, listaSvihStanica.get(position).adresaSlike);

                if (f.exists()) {

                    ikonicaStanice.setImageURI(Uri.fromFile(f));
                } else
                    ikonicaStanice.setImageResource(R.drawable.stanica);
                if (SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka && SvcNotif.prethodnopustena == listaSvihStanica.get(position).ID) {
                    pokreniAnimacijuZaListElement(linkRingtona);
                } else {
                    linkRingtona.clearAnimation();
                    linkRingtona.setAnimation(null);
                    linkRingtona.setImageResource(R.drawable.next_btn);
                }
                // FAVORITE is compared as the string "1", so any other value, such as "0", hides
                // the flag.
                if (listaSvihStanica.get(position).FAVORITE.equals("1")) {
                    imgFavFlag.setVisibility(View.VISIBLE);
                } else {
                    imgFavFlag.setVisibility(View.GONE);
                }
            }

            return view;

        }

        public void setAlkCustomAdapterInterface(AdapterListeKlasaInterface alkCustomAdapterInterface) {
            this.alkCustomAdapterInterface=alkCustomAdapterInterface;
        }

        /**
         * Does nothing when the manager has no model for the position. An Android View with a
         * parent cannot be added to another ViewGroup, so the ad view is first removed from its
         * old parent. The exception when there is no parent is swallowed.
         */
        private void InsertNativeInstallAdInView(final int position, ViewGroup native_ad_wrapper) {

            NativeAdsModel nativeAdsModelPos = alkCustomAdapterInterface.ReturnNativeAdsManager().returnNativeAdModelForPositionInList(position);
            if (nativeAdsModelPos != null) {
                View adView = nativeAdsModelPos.returnViewForInflatingInAdapter();
                try {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                } catch (Exception e) {
                }
                try {
                    native_ad_wrapper.removeAllViews();
                } catch (Exception e) {
                }
                native_ad_wrapper.addView(adView);
            }
        }

        private void InsertHouseAd(HouseAdItem hai, ViewGroup native_ad_wrapper) {
            View hacv = hai.getHouseAdCustomView();
            // The custom view is filled in if needed before it is moved into this row's wrapper.
            hai.IfNotPopulatedPopulateCustomView();
            try {
                ((ViewGroup) hacv.getParent()).removeView(hacv);
            } catch (Exception e) {
            }

            try {
                native_ad_wrapper.removeAllViews();
            } catch (Exception e) {
            }
            // The wrapper is cleared first, so it holds only this house ad view.
            native_ad_wrapper.addView(hacv);
        }


    }

    /**
     * Gives the adapter its click hook and the two ad managers; onCreate implements it by
     * returning the activity's own managers.
     */
    public interface AdapterListeKlasaInterface {
        void AdapterListElementClicked();

        HouseAdsManager ReturnHouseAdmanager();

        NativeAdsManager ReturnNativeAdsManager();
    }

    public File dir;
    ExitDialog exitDialog;
    @Override
    public void onBackPressed() {
        // Back never finishes the activity here; it only opens the exit dialog.
        exitDialog.showExitDialog();
    }

    /**
     * Every receiver registered in onCreate is unregistered here, since unregistering one that is
     * not registered throws. The database opened in onCreate is closed, the banner timer is
     * removed, and playback is stopped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; the native ad manager is released before the database is
        // closed.
        nativeAdsManager.onDestroy();

        bazaStanica.close();

        ((KlasaAplikacije) getApplication()).ga = null;

        Log.i("poruka", "prolaziOvde na on destroy");
        stopALL(null);
        ((KlasaAplikacije) getApplication()).animacija = null;
        ((KlasaAplikacije) getApplication()).animacijaelementaliste = null;

        customHandler.removeCallbacks(updateTimerThread);
        unregisterReceiver(mReceiver);
        unregisterReceiver(receiverFavoriti_ili_SveStanice);
        if (innerReceiver != null)
            unregisterReceiver(innerReceiver);

    }
    float scale ;
    int sirinaFULL;
    int sirinaSL;
    int visinaSL;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Orientation, the no-title feature and fullscreen flags are all set before super.onCreate
        // and setContentView, since requestWindowFeature must come before content is added.
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        trenutna_lokacija = LOKACIJA_POCETAK;
        adMobinterstitial_broj = getResources().getString(R.string.AdMob_InterstitialID);
        // Listens for ACTION_CLOSE_SYSTEM_DIALOGS; onDestroy unregisters it if it is not null.
        innerReceiver = new InnerRecevier();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(innerReceiver, intentFilter);

        String countryCode = PreferenceManager.getDefaultSharedPreferences(this).getString(Staticke.KLJUC_INTERNA_MEMORIJA_COUNTRY_CODE,
        Staticke.ZEMLJA_NIJE_PRONADJENA);
        // With no stored country code, postavkaReklama keeps its default of 2.
        if(!countryCode.equals(Staticke.ZEMLJA_NIJE_PRONADJENA))
        {
            postavkaReklama=OdrediPostavkuReklama(countryCode);
        }

        // read returns "" for a missing file, so only the first launch sees loaderPrviPut as true
        // and writes the marker file.
        if (read("loaderPrviPut").equals(""))
        {
            loaderPrviPut=true;
            write("ucitaoLoadeR","loaderPrviPut");
        }
        else
            loaderPrviPut=false;

        // The counter files get "0" when missing, so later Integer.valueOf calls on them, such as
        // the one in CbShowLogic, get a number.
        write("1","rate");
        if(read("rate_no_more").equals(""))
            write("0","rate_no_more");
        if(read("broj_klikova").equals(""))
            write("0","broj_klikova");
        if(read("tip_ciklusa").equals(""))
            write("0","tip_ciklusa");
        if(read("cbFile").equals(""))
            write("0","cbFile");

        ((KlasaAplikacije) getApplication()).zoviNaOnResume = false;
        ((KlasaAplikacije) getApplication()).gaStop = false;

        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_glavna);

        Typeface tf = Typeface.createFromAsset(getAssets(), getString(R.string.font_name));
        TextView12 = (TextView) findViewById(R.id.TextView12);
        TextView12.setTypeface(tf);
        share = (TextView) findViewById(R.id.share);
        share.setTypeface(tf);
        TextView10 = (TextView) findViewById(R.id.TextView10);
        TextView10.setTypeface(tf);
        TextView09 = (TextView) findViewById(R.id.TextView09);
        TextView09.setTypeface(tf);

        onResNemaReklama=true;
        instancaKlase = this;
        ((KlasaAplikacije) getApplication()).brojacReklama = 1;
        String idLBToast = read("timerIntentId");
        // timerIntentId is reset to "0" when it is missing or above 1000; for example "1001"
        // becomes "0" and "1000" is kept.
        if (idLBToast.equals(""))
        write("0","timerIntentId");

        else if(Integer.valueOf(idLBToast) > 1000)
            write("0","timerIntentId");



       exitDialog=new ExitDialog(this);
        // The AdManager singleton must run createAd before getNativeInterstitialAd here and
        // getBanner below.
        adManager = AdManager.getInstance();
        adManager.createAd(this);
        interstitialHelperNativeAdOnly=adManager.getNativeInterstitialAd();



        ucitajReklameNapocetku();
        loaderView=(LoaderView)findViewById(R.id.loader_view);
        // When KlasaAplikacije.onCreatedShowed is set, the first Continue click only clears it and
        // shows nothing. After that, the native interstitial is tried, and
        // AdManager.showInterstitialWithoutTimer is the fallback when CallInterstitial returns
        // false.
        loaderView.setOnContinueClickListener(new LoaderView.OnContinueClickListener(){

            @Override
            public void ContinueButtonClicked() {
                if(KlasaAplikacije.onCreatedShowed)
                {
                    KlasaAplikacije.onCreatedShowed = false;
                    return;
                }

                boolean mogaoCall = interstitialHelperNativeAdOnly.CallInterstitial(Glavna.this,"not used");
                if(!mogaoCall)
                {
                    Log.e("!!!","nema Native");
                    adManager.showInterstitialWithoutTimer(Glavna.this);
                }
            }
        });


        splashDijalog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        splashDijalog.setContentView(R.layout.prvi);
        splashDijalog.setTitle("");
        splashDijalog.setCancelable(false);
        splashDijalog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        boolean zaoncreatejedared=read("zaoncreatejedared").equals("0");


        dijalogLoader = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dijalogLoader.setContentView(R.layout.loader_dijalog);
        dijalogLoader.setTitle("");
        dijalogLoader.setCancelable(false);
        dijalogLoader.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        Handler handler1=new Handler();
        // Closes the splash dialog 8000 ms after onCreate; a failure to dismiss is caught and
        // logged.
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("create","Splash OFF");
                try{
                    splashDijalog.dismiss();
                }catch (Exception e){e.printStackTrace();}
            }
        },8000);

        // Continue calls ZoviSmartWallUlaz, then dismisses both dialogs 500 ms later, each in its
        // own try so one failure does not block the other.
        dijalogLoader.findViewById(R.id.continue_dialog_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               ZoviSmartWallUlaz();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            dijalogLoader.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try{
                            splashDijalog.dismiss();
                        }catch (Exception e){e.printStackTrace();}

                    }
                },500);

            }
        });




        img_banner = (ImageView) findViewById(R.id.ImageView131);
        // The image banner opens the url_market1 store link.
        img_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pozoviOurApp(null);
            }
        });
        imeAplikacije = getResources().getString(R.string.app_name);
        idAplikacije = getResources().getString(R.string.app_id);
        our_apps_rl = (FrameLayout) findViewById(R.id.our_apps_rl);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The AdManager banner fills the width of our_apps_rl and takes the height it needs.
        our_apps_rl.addView(adManager.getBanner(), params);


        prikazi_FB_BAnner();






        scale = getResources().getDisplayMetrics().density;
        // sirinaSL and visinaSL are a fifth of the screen width, so a 1080 px wide screen gives a
        // 216 x 216 px size.
        sirinaFULL = sirinaSL = getResources().getDisplayMetrics().widthPixels;

        sirinaSL /= 5;
        visinaSL = sirinaSL;

        Log.i("onCreate","Pozvan Interstitial");

        Intent otvorioSam = getIntent();

        slikaStanice = (ImageView) findViewById(R.id.ImageView16);
        slikafavorita = (ImageView) findViewById(R.id.ImageView14);
        favorites_rl = (RelativeLayout) findViewById(R.id.favorites_rl);
        stations_rl = (RelativeLayout) findViewById(R.id.stations_rl);
        // All-stations mode is the default, so its tab starts disabled; updateujStanje later
        // enables whichever tab is not active.
        stations_rl.setEnabled(false);
        more_apps_rl = (RelativeLayout) findViewById(R.id.more_apps_rl);
        our_apps_rl = (FrameLayout) findViewById(R.id.our_apps_rl);
        favorites_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Switching tabs only sets the mode; updateujStanje redraws the list and swaps
                // which tab is enabled.
                favoriteActive=true;
                updateujStanje();

            }
        });
        stations_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favoriteActive=false;
                updateujStanje();
            }
        });
        more_apps_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation before leaving for the store; Cancel does nothing.
                AlertDialog.Builder alert = new AlertDialog.Builder(Glavna.this);
                alert.setMessage("Would you like to see more apps?");
                alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        pozoviMoreApps();
                    }
                });
                alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                    }
                });
                alert.create().show();
            }
        });
        ((KlasaAplikacije) getApplication()).ga = this;
        // Starts SvcNotif with the application context, so the service is not tied to this
        // activity's context.
        getApplicationContext().startService(new Intent(getApplicationContext(), SvcNotif.class));


        info = (TextView) findViewById(R.id.info_text);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pokreniDijalogZaInfo();

            }
        });

        // Opened here and closed in onDestroy; both lists are loaded before the adapter is
        // attached.
        bazaStanica = new DatabaseRadioStanica(this);
        listaSvihFavorita = bazaStanica.vratiSveFavorite();
        listaSvihStanica = bazaStanica.vratiSveStanice();

        listaStanicaLV = (ListView) findViewById(R.id.staniceLV);
        nativeAdsManager = new NativeAdsManager(this, true);
        houseAdsManager = new HouseAdsManager(this);
        houseAdsManager.setHouseAdsManagerInterface(new HouseAdsManager.HouseAdsManagerInterface() {
            @Override
            public void loadedStateChanged() {
                alk.notifyDataSetChanged();
            }
        });
        nativeAdsManager.setNativeAdsManagerInterface(new NativeAdsManager.NativeAdsManagerInterface() {
            @Override
            public void nativeAdLoaded(int position) {
                // A native ad that loads for a position unmarks the house ad for the same
                // position, and the redraw then shows the native ad.
                houseAdsManager.UnMarkAdForPosition(position);
                alk.notifyDataSetChanged();



            }

            @Override
            public void nativeAdDestroyed(int position) {
                alk.notifyDataSetChanged();

            }

            @Override
            public void AdapterListElementClicked() {

            }

        });
        // alk has to exist before LoadNativeAds runs, because nativeAdLoaded and nativeAdDestroyed
        // call alk.notifyDataSetChanged.
        alk = new AdapterListeKlasa();
        alk.setAlkCustomAdapterInterface(new AdapterListeKlasaInterface() {
            @Override
            public void AdapterListElementClicked() {

                Log.e("REKLAMA", "ITEM_CLICK");

            }

            @Override
            public NativeAdsManager ReturnNativeAdsManager() {
                return nativeAdsManager;
            }

            @Override
            public HouseAdsManager ReturnHouseAdmanager() {
                return houseAdsManager;
            }
        });
        nativeAdsManager.LoadNativeAds();
        listaStanicaLV.setAdapter(alk);

        slikaUFooteru = (ImageView) findViewById(R.id.nowPlayingBtn1);

        IntentFilter intentFeq = new IntentFilter("sveStanice_ili_favoriti");
        receiverFavoriti_ili_SveStanice = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only updates favoriteActive; the list changes at the next updateujStanje or
                // redraw.
                if (intent.getBooleanExtra("favoriti", false)) {
                    favoriteActive = true;
                } else {
                    favoriteActive = false;
                }
            }
        };
        registerReceiver(receiverFavoriti_ili_SveStanice, intentFeq);


        IntentFilter intentFilterPoruka = new IntentFilter("tralalajko");
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                try {

                    // Both message outcomes run updateujStanje. An intent without "some_msg" makes
                    // message null, and the catch block absorbs the exception.
                    String message = intent.getStringExtra("some_msg");
                    if (message.equalsIgnoreCase("StanicaAktivna")) {

                        Log.i("poruka", "GlavnaActivity----> Stanica je pustena");

                        updateujStanje();
                    } else {

                        Log.i("poruka", "GlavnaActivity----> Stanica je ugasena ili nema audiozvuka");
                        updateujStanje();
                    }
                } catch (Exception e) {
                }
            }
        };

        registerReceiver(mReceiver, intentFilterPoruka);
        File filesDir = getFilesDir();
        // Station images are looked up in this folder; mkdirs creates it when it is missing.
        dir = new File(filesDir.getAbsolutePath() + "/" + getResources().getString(R.string.app_name));
        dir.mkdirs();
        // Same steps as the ad-row click in AdapterListeKlasa: store ids, choose the ad or the
        // direct path, then play if needed.
        listaStanicaLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                Log.e("PokreniSTANICU", String.valueOf(position));
                write("0","mobCValue");
                pom=SvcNotif.prethodnopustena;
                Log.i("poruka","kliknut element");
                if (favoriteActive) {

                    idZaIntent = listaSvihFavorita.get(position).ID;
                } else {

                    idZaIntent = listaSvihStanica.get(position).ID;
                }
                SvcNotif.prethodnopustena=idZaIntent;

                if(ad_mob_interstitialAd.isLoaded()||FBInterstitialUcitan||IronSource.isInterstitialReady()){
                    Log.e("REKLAMA2", "TEST!");
                    CbShowLogic();
                    NastaviActivityPosleAD=true;
                }
                else {
                    Intent otisaoNaFAC = new Intent(getApplicationContext(), FragmentChangeActivity.class);
                    otisaoNaFAC.putExtra("updatesamozaUlaz", idZaIntent);
                    startActivity(otisaoNaFAC);
                    stationOpened = true;
                }


                if(!SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka || pom != idZaIntent)
                    pokreniStanicu();

            }
        });

        // A "favoriti" extra on the launch intent sets the starting mode; without it the mode
        // stays false.
        if (otvorioSam.hasExtra("favoriti")) {
            favoriteActive = otvorioSam.getBooleanExtra("favoriti", false);
        }

        // The first banner choice runs 3 s after onCreate, and updateTimerThread then repeats it.
        customHandler.postDelayed(updateTimerThread, 3000);
    }
    /**
     * Broadcasts ACT_STOP_PLAYER and resets the footer image to btn_now_playing_normal; the View
     * parameter is not used, so callers pass null.
     */
    public void stopALL(View v) {
        Intent i = new Intent();
        i.setAction("com.nimaxy.sportsradiostations.ACT_STOP_PLAYER");
        getApplicationContext().sendBroadcast(i);


        zaustaviAnimaciju(slikaUFooteru);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and opens the exit dialog. Any other key is stored in countB and handed
        // to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            exitDialog.showExitDialog();
            return true;

        } else if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if((keyCode == KeyEvent.KEYCODE_BACK) && countB != 4)
            {
                Toast.makeText(this, "Tap once more to stop music, close application and remove notifications.", Toast.LENGTH_LONG).show();
                countB = keyCode;
                return true;
            }
            else if ((keyCode == KeyEvent.KEYCODE_BACK) && countB == 4){

                stopALL(null);
                this.finish();
                countB=0;
                return true;
            }
            else
            {
                countB = keyCode;
                return super.onKeyDown(keyCode, event);
            }

        } else {
            countB = keyCode;
            Log.e("kd4",Integer.toString(keyCode));
            return super.onKeyDown(keyCode, event);

        }
    }

    public void pokreniAnimaciju(ImageView slika_stanice) {

        // Sets the animation-list drawable and keeps its AnimationDrawable in the Application. The
        // start is posted so it runs after the view is laid out, and the null check skips it if
        // zaustaviAnimaciju cleared the reference first.
        slika_stanice.setImageResource(R.anim.now_playing_animation);
        ((KlasaAplikacije) getApplication()).animacija = (AnimationDrawable) slika_stanice.getDrawable();
        slika_stanice.post(new Runnable() {
            @Override
            public void run() {
                if (((KlasaAplikacije) getApplication()).animacija != null) {
                    ((KlasaAplikacije) getApplication()).animacija.start();
                }
            }
        });


    }

    public void zaustaviAnimaciju(ImageView slika_stanice) {

        ((KlasaAplikacije) getApplication()).animacija = null;
        slika_stanice.clearAnimation();
        slika_stanice.setAnimation(null);
        slika_stanice.setImageResource(R.drawable.btn_now_playing_normal);
    }


    public void pokreniAnimacijuZaListElement(ImageView slikaAnimacije) {
        // Same posted start pattern as pokreniAnimaciju, using the animacijaelementaliste slot so
        // the row animation and the footer animation do not replace each other.
        slikaAnimacije.setImageResource(R.anim.antenna_animation);
        ((KlasaAplikacije) getApplication()).animacijaelementaliste = (AnimationDrawable) slikaAnimacije.getDrawable();
        slikaAnimacije.post(new Runnable() {
            @Override
            public void run() {
                if (((KlasaAplikacije) getApplication()).animacijaelementaliste != null) {
                    ((KlasaAplikacije) getApplication()).animacijaelementaliste.start();
                }
            }
        });
    }

    public void zaustaviAnimacijuElementaListe(ImageView slika_stanice, int ikona) {

        // Clears the row animation and its shared reference, then shows next_btn again.
        slika_stanice.clearAnimation();
        slika_stanice.setAnimation(null);
        ((KlasaAplikacije) getApplication()).animacijaelementaliste = null;
        slika_stanice.setImageResource(R.drawable.next_btn);
    }


    /**
     * Starts the footer animation when SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka is true;
     * otherwise it calls stopALL, which also sends the stop broadcast. It then redraws the list
     * and disables the tab of the active mode: with favoriteActive true the favorites tab is
     * disabled and the stations tab enabled. Exceptions are swallowed.
     */
    public void updateujStanje() {

        try {


            if (SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka) {
                pokreniAnimaciju(slikaUFooteru);
            } else {
                stopALL(null);
            }
            alk.notifyDataSetChanged();
            if(favoriteActive)
            {
                favorites_rl.setEnabled(false);
                slikafavorita.setEnabled(false);
                stations_rl.setEnabled(true);
                slikaStanice.setEnabled(true);
            }
            else
            {
                favorites_rl.setEnabled(true);
                slikafavorita.setEnabled(true);
                stations_rl.setEnabled(false);
                slikaStanice.setEnabled(false);
            }

        } catch (Exception e) {
        }


    }


    public void AntenaTrenutnoAktivnaStanica(View view) {

        // When the flag is false it plays SvcNotif.prethodnopustena, using 1 when that is -1. The
        // station screen opens either way, and stationOpened makes the next onResume show an
        // interstitial.
        if (!SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka)     {
            if (SvcNotif.prethodnopustena == -1) {
                SvcNotif.prethodnopustena = 1;
            }
            idZaIntent=SvcNotif.prethodnopustena;
            pokreniStanicu();
        }
        Intent glavniFrames = new Intent(this,FragmentChangeActivity.class);
        startActivity(glavniFrames);
        stationOpened=true;



    }

    public int idZaIntent;
    /**
     * Broadcasts ACT_PLAY_URL with idZaIntent. The analytics event takes the station name from
     * SvcNotif.prethodnopustena, so callers set both ids to the same value first, as the click
     * handlers do.
     */
    public void pokreniStanicu(  ) {

        Intent i = new Intent();
        i.setAction("com.nimaxy.sportsradiostations.ACT_PLAY_URL");
        i.putExtra("idStaniceZaPlay",idZaIntent);
        getApplicationContext().sendBroadcast(i);
        Log.i("prolaz", "ProlaziOvde");

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("stanica", vratiStanicu().IME);
        FlurryAgent.logEvent("Pokrenut", params);


    }

    public DatabaseElementStanica vratiStanicu() {
        // Looks up the station by SvcNotif.prethodnopustena, not by idZaIntent.
        return bazaStanica.vratiStanicuSaId_ijem(SvcNotif.prethodnopustena);
    }



    public void pozoviMoreApps() {
        String publisher_id = getResources().getString(R.string.publisher_id);
        // Tries the market: search for the publisher first and falls back to the https store page
        // when no activity handles the market URI.
        Uri uri = Uri.parse("market://search?q=pub:"+publisher_id);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW,uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            uri = Uri.parse("https://play.google.com/store/apps/developer?id=" + publisher_id);
            goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(goToMarket);
        }
    }

    public void pozoviOurApp(View view) {
        // Same fallback scheme as pozoviMoreApps, using the two url_market string resources.
        Uri uri = Uri.parse(getString(R.string.url_market1));
        Intent goToMarket = new Intent(Intent.ACTION_VIEW,uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            uri = Uri.parse(getString(R.string.url_market2));
            goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(goToMarket);
        }
    }

    public void pokreniDijalogZaInfo() {

        ukljuciInfoView();

    }
    public void ukljuciInfoView()
    {
        // Opens AktivnostZaInfoDiajloge with staZove set to "info".
        Intent i=new Intent(this, AktivnostZaInfoDiajloge.class);
        i.putExtra("staZove", "info");
        startActivity(i);
    }

    @Override
    public void onPause() {
        super.onPause();
        nativeAdsManager.onPause();

    }




    @Override
    protected void onResume() {
        Log.e("onResume","Glavna_onResume");


        // The app-open ad is shown at most once per set of KlasaAplikacije.onResumeFlag, since the
        // flag is cleared right after.
        if(KlasaAplikacije.onResumeFlag)
        {
            KlasaAplikacije.appOpenManagerResume.showAdIfAvailable();
            KlasaAplikacije.onResumeFlag=false;
        }
        AdManager.onResume(this);
        // Coming back after opening the station screen shows one interstitial and clears
        // stationOpened.
        if(stationOpened)
        {
            stationOpened=false;
            AdManager.showInterstitial(this);
        }

        nativeAdsManager.onResume();
        // Lists are reloaded so changes to favorites made on other screens show up here.
        listaSvihFavorita = bazaStanica.vratiSveFavorite();
        listaSvihStanica = bazaStanica.vratiSveStanice();
        updateujStanje();
        super.onResume();

        if (((KlasaAplikacije) getApplication()).zoviNaOnResume) {
            // brojacReklama starts at 1 in onCreate and goes up on each resume; the even-count
            // branch only logs.
            if (((KlasaAplikacije) getApplication()).brojacReklama % 2 == 0) {
                Log.e("testiranjeresume", "zove na on resume u glavnoj");
            }

        }
        ((KlasaAplikacije) getApplication()).brojacReklama++;
        ((KlasaAplikacije) getApplication()).zoviNaOnResume = false;
        onResNemaReklama = false;
        if (SvcNotif.mojaKontrolnaPromenljivaDaLiImaZvuka) {
            Log.e("Radi_stream", "Vrati NOW PLAY");

        }


    }

    /**
     * Adds one to the "commercial_counter" file and returns true only when the new value is
     * exactly 3. For example, a stored "2" writes "3" and returns true, while "3" writes "4" and
     * returns false, because the counter is never reset. The file must already hold an integer, or
     * Integer.valueOf throws NumberFormatException.
     */
    public  boolean TeciKlikProveri() {
        String ddd = read("commercial_counter");
        int deljivo=Integer.valueOf(ddd)+1;
        String deljiv = Integer.toString(deljivo);
        write(deljiv, "commercial_counter");
        if (deljivo == 3)
            return true;
        else
            return false;
    }

    /**
     * Counts station clicks that arrive while an interstitial is ready, kept in the file "cbFile".
     * With a stored "0" the first two calls store 1 and 2 and open the station screen. The third
     * call stores 3, resets the file to "0" and calls ZoviSmartWallUlaz instead. onCreate seeds
     * the file with "0", since Integer.valueOf throws NumberFormatException on the empty string
     * that read returns for a missing file.
     */
    private void CbShowLogic() {

        Log.i("chartB","ChartB in");

        String cbFileStanje=read("cbFile");
        int cbFileValue=Integer.valueOf(cbFileStanje)+1;
        String cbValue =Integer.toString(cbFileValue);
        write(cbValue, "cbFile");

        Log.i("Glavna chartB", "cbValue=" +cbValue);



        if(cbFileValue>2) {


            Log.i("chartB","Smartwall pozvan");
            write("0","cbFile");

            ZoviSmartWallUlaz();

        } else{

            Intent otisaoNaFAC = new Intent(getApplicationContext(), FragmentChangeActivity.class);
            otisaoNaFAC.putExtra("updatesamozaUlaz", idZaIntent);
            startActivity(otisaoNaFAC);
            stationOpened = true;

        }
    }
    public void ZoviSmartWallUlaz()
    {

    }


    /**
     * Replaces the whole file each time, in MODE_PRIVATE, with the bytes of id in the platform
     * default charset; I/O errors are printed and otherwise ignored.
     */
    public  void write(String id,String nazivFajla){
        FileOutputStream f;
        try {
            f = openFileOutput(nazivFajla, MODE_PRIVATE);
            f.write(id.getBytes());
            f.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns "" when the file is missing or reading fails. Otherwise it decodes a buffer sized by
     * available() with the default charset, and callers compare the result with "" and "0".
     */
    public String read(String fileName) {
        FileInputStream f;
        String string="";
        try {
            f = openFileInput(fileName);
            byte[] byteArray=new byte[f.available()];
            while(f.read(byteArray)!=-1)
            {

            }
            f.close();
            string=string+(new String(byteArray));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return string;
    }
    /**
     * True if at least one network named WIFI or MOBILE is both connected and available; false
     * when the ConnectivityManager is null.
     */
    public boolean isOnline() {
        boolean vrati = false;
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            for (NetworkInfo ni : netInfo) {
                if (ni.getTypeName().equalsIgnoreCase("WIFI") || ni.getTypeName().equalsIgnoreCase("MOBILE"))
                    if (ni.isConnected() && ni.isAvailable())
                        vrati = true;
            }
        }
        return vrati;
    }
    public void ucitajReklameNapocetku()
    {

        // Both AdMob interstitials are requested here, before IronSource is set up with
        // EntryData.ironsource_key and its listener.
        ucitajGoogleadMob(this);
        loadFBInterstitialAd();
        loadFBInterstitialAd_more();
        IronSource.init(this, EntryData.ironsource_key);
        IronSource.setInterstitialListener(new InterstitialListener() {

            @Override
            public void onInterstitialAdReady() {
            }

            @Override
            public void onInterstitialAdOpened() {

            }


            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

            }

            @Override
            public void onInterstitialAdClicked() {

            }

            // Opens the pending station screen once the IronSource ad shows successfully, then
            // clears the pending flag.
            @Override
            public void onInterstitialAdShowSucceeded() {
                if(NastaviActivityPosleAD){
                    Intent otisaoNaFAC = new Intent(getApplicationContext(), FragmentChangeActivity.class);
                    otisaoNaFAC.putExtra("updatesamozaUlaz", idZaIntent);
                    startActivity(otisaoNaFAC);
                    stationOpened = true;
                }
                NastaviActivityPosleAD=false;
            }

            @Override
            public void onInterstitialAdClosed() {


                // Requests the next IronSource interstitial as soon as one closes, so
                // IronSource.isInterstitialReady can become true again.
                IronSource.loadInterstitial();
            }
        });
    }
    /**
     * true returns at once; false finishes instancaKlase, but only when pozvanOglazNaIzlazu is
     * true.
     */
    public void NastaviLanacMoPub(boolean moreRintonesUse) {

        if(moreRintonesUse)
        return;

        if(pozvanOglazNaIzlazu)
        {
            if(instancaKlase!=null)
                Glavna.instancaKlase.finish();
        }
    }
    private void loadFBInterstitialAd()
    {
        FBInterstitialUcitan=false;
    }
    private void loadFBInterstitialAd_more()
    {
        FBInterstitialUcitan_more=false;
    }
    private InterstitialAd ad_mob_interstitialAd,ad_mob_interstitialAd_Download;

    public void ucitajGoogleadMob(Activity aktivnost) {

        // Two separate interstitial units, each with its own AdRequest; only the first gets a
        // listener, set after loadAd in postaviListenereZaGoogleAdMob.
        ad_mob_interstitialAd = new InterstitialAd(aktivnost);
        ad_mob_interstitialAd.setAdUnitId(adMobinterstitial_broj);
        ad_mob_interstitialAd_Download = new InterstitialAd(aktivnost);
        ad_mob_interstitialAd_Download.setAdUnitId(getResources().getString(R.string.AdMob_InterstitialID_DownloadButton));

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        AdRequest adRequest_more = new AdRequest.Builder()

                .build();

        ad_mob_interstitialAd.loadAd(adRequest);
        ad_mob_interstitialAd_Download.loadAd(adRequest_more);
        postaviListenereZaGoogleAdMob();
    }
    public void postaviListenereZaGoogleAdMob() {

        ad_mob_interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
                // Set when the AdMob interstitial opens.
                otisaoUPozadinuZbogGoogleaIliMopubaIliFB_a = true;
            }

            @Override
            public void onAdClosed() {
                // Closing the ad finishes a deferred station open by starting
                // FragmentChangeActivity with idZaIntent, then the exit check may finish the
                // activity.
                if(NastaviActivityPosleAD){
                    Intent otisaoNaFAC = new Intent(getApplicationContext(), FragmentChangeActivity.class);
                    otisaoNaFAC.putExtra("updatesamozaUlaz", idZaIntent);
                    startActivity(otisaoNaFAC);
                    stationOpened = true;
                }
                if(pozvanOglazNaIzlazu)
                {
                    if(instancaKlase!=null)
                        instancaKlase.finish();
                }
                NastaviActivityPosleAD=false;
            }
        });

    }


    @Override
    public void PronasaoZemlju(String codeZemlje) {
        Toastuj("Country code je: " + codeZemlje);
        // Saving the code lets the next onCreate compute postavkaReklama without waiting for this
        // callback; apply writes in the background.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString(Staticke.KLJUC_INTERNA_MEMORIJA_COUNTRY_CODE, codeZemlje).apply();
        postavkaReklama = OdrediPostavkuReklama(codeZemlje);
    }

    public void Toastuj(final String s) {

    }
    int OdrediPostavkuReklama(String codeZemlje) {

        // For example, a code equal to Staticke.ZEMLJA_UK returns 1, and any other code returns 2.
        if(codeZemlje.equals(Staticke.ZEMLJA_UK))
            return 1;
        else
            return 2;

    }

    @Override
    public void GreskaUPronalazenjuZemlje() {

    }
    public void setujDefaultStanje()
    {

    }

    public void ZoviInterstitialPostavkuBZaMoreRingtones() {

        // Tries the ad sources in order: a loaded download interstitial, then the FB flag, then
        // IronSource. When none is ready it ends with NastaviLanacMoPub(true), which returns
        // without doing anything.
        if(ad_mob_interstitialAd_Download.isLoaded())
        {
            setujDefaultStanje();
            ad_mob_interstitialAd_Download.show();
        }
        else {

            // A new AdMob load is requested when the download interstitial was not ready, so a
            // later call may find it loaded.
            ucitajGoogleadMob(this);
            if (FBInterstitialUcitan_more) {
                setujDefaultStanje();
                Log.e("More..", "FB");
            } else {
                loadFBInterstitialAd_more();
                if (IronSource.isInterstitialReady()){
                    setujDefaultStanje();
                    IronSource.showInterstitial();
                }
                else
                    NastaviLanacMoPub(true);
            }
        }
    }
    public void KliknutMoreRingtones() {

    }

}
