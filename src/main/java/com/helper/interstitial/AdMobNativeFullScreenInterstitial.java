/*
 * A FrameLayout that is shown and hidden as a full-screen native interstitial. LoadNativeAd
 * reports failure at once and leaves nativeAdLoaded false, so isNativeAdLoaded always returns
 * false. ShowInterstitial makes the view visible and reports it shown, while CloseInterstititial
 * hides it without calling the listener.
 */
package com.helper.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The full-screen view that shows a native ad as an interstitial. No native ad SDK is in this
 * build, so every load fails and the view stays hidden.
 */
public class AdMobNativeFullScreenInterstitial extends FrameLayout {

    public interface AdMobNativeFullScreenInterface {
        void onInterstitialLoaded();

        void onInterstitialFailedToLoad();

        void onInterstitalShown();

        void onInterstitialClosed();

        void OnNativeOpened();
    }

    private AdMobNativeFullScreenInterface listener;
    private boolean nativeAdLoaded = false;

    public AdMobNativeFullScreenInterstitial(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdMobNativeFullScreenInterface(AdMobNativeFullScreenInterface listener) {
        this.listener = listener;
    }

    public void LoadNativeAd(Activity activity, String adUnitId) {
        // The failure is reported synchronously, before LoadNativeAd returns. With no listener
        // set, nothing is told.
        nativeAdLoaded = false;
        if (listener != null) {
            listener.onInterstitialFailedToLoad();
        }
    }

    public boolean isNativeAdLoaded() {
        return nativeAdLoaded;
    }

    public void ShowInterstitial() {
        setVisibility(VISIBLE);
        if (listener != null) {
            listener.onInterstitalShown();
        }
    }

    public void CloseInterstititial() {
        setVisibility(GONE);
    }

    /**
     * Returns true only for VISIBLE; both INVISIBLE and GONE give false.
     */
    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }
}
