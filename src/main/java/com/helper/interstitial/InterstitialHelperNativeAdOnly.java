/*
 * Wraps a single full-screen native ad view taken from the host activity's layout. Loading finds
 * the view and attaches a listener once, then requests an ad. A show request displays the ad if
 * one is loaded and otherwise starts a new load. Closing the ad drops the view reference, so the
 * next load finds the view and attaches the listener again. Back presses close a visible ad first.
 */
package com.helper.interstitial;

import android.app.Activity;

import com.rallavo.dancemusic.BuildConfig;
import com.rallavo.dancemusic.R;

public class InterstitialHelperNativeAdOnly {

    public interface InterstitialHelperInterface {
        public void InterstitialClosed();
        public void ImageUseInterstitialFinished();
        public void OnNativeOpened();
    }

    /**
     * Optional listener; the close callback checks it for null before use.
     */
    InterstitialHelperInterface interstitialHelperInterface;
    public void setInterstitialHelperInterface(InterstitialHelperInterface i) {
        interstitialHelperInterface = i;
    }

    public Activity activityInstance = null;
    AdMobNativeFullScreenInterstitial adMobNativeFullScreenInterstitial;
    public InterstitialHelperNativeAdOnly(Activity a) {
        activityInstance = a;
    }


    public void LoadAllInterstititalsOnStart() {
        loadNativeFullScreenInterstitial();

    }


    /**
     * Returns true only when a loaded ad was shown; otherwise a load starts and false lets the
     * caller go on without an ad.
     */
    public boolean CallInterstitial(Activity a, final String invokeFrom) {
        if (CustomNativeInterstitialReadyAnPlayed()) {
            return true;
        } else {
            return false;

        }
    }



    private void loadNativeFullScreenInterstitial() {

        // With no activity, nothing is looked up or loaded.
        if (activityInstance != null) {
            if (adMobNativeFullScreenInterstitial == null) {
                // The view lookup and listener setup run only while the reference is null.
                adMobNativeFullScreenInterstitial = activityInstance.findViewById(R.id.native_fullscreen_interstitial);
                adMobNativeFullScreenInterstitial.setAdMobNativeFullScreenInterface(new AdMobNativeFullScreenInterstitial.AdMobNativeFullScreenInterface() {
                    @Override
                    public void onInterstitialLoaded() {

                    }

                    @Override
                    public void onInterstitialFailedToLoad() {}

                    @Override
                    public void onInterstitalShown() {

                    }

                    // Setting the reference to null makes the next load find the view and attach a
                    // new listener.
                    @Override
                    public void onInterstitialClosed() {
                        adMobNativeFullScreenInterstitial.CloseInterstititial();
                        adMobNativeFullScreenInterstitial = null;
                        if (interstitialHelperInterface != null) {
                            interstitialHelperInterface.InterstitialClosed();
                        }
                    }

                    @Override
                    public void OnNativeOpened() {
                        interstitialHelperInterface.OnNativeOpened();
                    }
                });
            }

            // A load is requested on every call, even when the view was already set up.
            adMobNativeFullScreenInterstitial.LoadNativeAd(activityInstance, BuildConfig.AdMob_Native_unified);
        }
    }

    /**
     * Shows the ad only when the view exists and reports a loaded ad.
     */
    private boolean CustomNativeInterstitialReadyAnPlayed() {
        if (adMobNativeFullScreenInterstitial != null && adMobNativeFullScreenInterstitial.isNativeAdLoaded()) {
            adMobNativeFullScreenInterstitial.ShowInterstitial();
            return true;
        } else {
            loadNativeFullScreenInterstitial();
            return false;
        }

    }



    /**
     * Returns true when it closed a visible ad, so the caller can consume the back press.
     */
    public boolean onBackPressed() {

        boolean isNativeFullscreenVisible = false;
        if (adMobNativeFullScreenInterstitial != null && adMobNativeFullScreenInterstitial.isVisible()) {
            isNativeFullscreenVisible = true;
            adMobNativeFullScreenInterstitial.CloseInterstititial();
        }

        return isNativeFullscreenVisible;
    }

}
