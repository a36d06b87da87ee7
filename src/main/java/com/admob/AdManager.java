/*
 * Keeps one shared AdManager that holds the banners and interstitials for the app's screens.
 * createAd builds the first banner, loads the AdMob interstitial and starts the native
 * interstitial helper loading. loadAdmobBanner2 and loadAdmobBanner3 fill the other two banners on
 * the same shared instance. showInterstitial lets a show through only after
 * RAZMAK_IZMEDJU_REKLAMA_MS has passed since poslednjiPrikaz. showInterstitialWithoutTimer prefers
 * a loaded AdMob interstitial, falls back to IronSource, and stamps poslednjiPrikaz whenever
 * either one is shown.
 */
package com.admob;

import android.app.Activity;
import android.view.View;

import com.entrydata.EntryData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.helper.interstitial.InterstitialHelperNativeAdOnly;
import com.ironsource.mediationsdk.IronSource;
import com.rallavo.dancemusic.BuildConfig;

/**
 * The app's ads: a banner for each screen (a view has one parent), the AdMob interstitial and the
 * native full-screen interstitial. showInterstitial keeps a minimum time between two interstitials.
 */
public class AdManager {

    /**
     * 60 * 1000 = 60000 ms, so showInterstitial skips any interstitial asked for within a minute
     * of the last one shown.
     */
    private static final long RAZMAK_IZMEDJU_REKLAMA_MS = 60 * 1000;
    /**
     * Created on the first getInstance call and then reused by every static method for the life of
     * the process.
     */
    private static AdManager instance;

    private AdView banner, banner2, banner3;
    private InterstitialAd interstitialAd;
    private InterstitialHelperNativeAdOnly nativeInterstitialAd;
    /**
     * Wall-clock time of the last interstitial shown. It starts at 0, so the first
     * showInterstitial call always passes the gap check.
     */
    private long poslednjiPrikaz;

    /** No app-open ad is loaded in this build, so there is never one to show. */
    public static class AppOpenManager {
        public void showAdIfAvailable() {
        }
    }

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Each call replaces the banner and both interstitials. Until the first call, banner and
     * interstitialAd are null, so getBanner returns null and showInterstitialWithoutTimer can only
     * use IronSource.
     */
    public void createAd(Activity activity) {
        banner = noviBaner(activity);
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(BuildConfig.AdMob_Interstitial);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        nativeInterstitialAd = new InterstitialHelperNativeAdOnly(activity);
        nativeInterstitialAd.LoadAllInterstititalsOnStart();
    }

    /**
     * Makes a fresh AdView on each call because a view can have only one parent, and starts its
     * load at once with a default request.
     */
    private static AdView noviBaner(Activity activity) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(BuildConfig.AdMob_Banner);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    public InterstitialHelperNativeAdOnly getNativeInterstitialAd() {
        return nativeInterstitialAd;
    }

    public View getBanner() {
        return banner;
    }

    public View getBanne2() {
        return banner2;
    }

    public View getBanne3() {
        return banner3;
    }

    public static void loadAdmobBanner2(Activity activity) {
        getInstance().banner2 = noviBaner(activity);
    }

    public static void loadAdmobBanner3(Activity activity) {
        getInstance().banner3 = noviBaner(activity);
    }

    /**
     * Initializes IronSource with the EntryData key and starts loading its interstitial.
     * showInterstitialWithoutTimer uses it only when the AdMob one is not loaded.
     */
    public static void loadIronSource(Activity activity) {
        IronSource.init(activity, EntryData.ironsource_key);
        IronSource.loadInterstitial();
    }

    public static void onResume(Activity activity) {
        AdManager m = getInstance();
        // The null check covers a resume before createAd. An ad that is already loaded is not
        // requested again.
        if (m.interstitialAd != null && !m.interstitialAd.isLoaded()) {
            m.interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public static void showInterstitial(Activity activity) {
        AdManager m = getInstance();
        // Example: with a show at t=1000000, a call at t=1030000 gives 30000 < 60000 and shows
        // nothing. At t=1060000 the difference is exactly 60000, so it shows.
        if (System.currentTimeMillis() - m.poslednjiPrikaz >= RAZMAK_IZMEDJU_REKLAMA_MS) {
            m.showInterstitialWithoutTimer(activity);
        }
    }

    public void showInterstitialWithoutTimer(Activity activity) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            // The time is stamped only when something is actually shown. If neither network is
            // ready, the next call tries again without waiting out the gap.
            poslednjiPrikaz = System.currentTimeMillis();
            interstitialAd.show();
        } else if (IronSource.isInterstitialReady()) {
            poslednjiPrikaz = System.currentTimeMillis();
            IronSource.showInterstitial();
        }
    }
}
