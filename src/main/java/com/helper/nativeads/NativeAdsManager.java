package com.helper.nativeads;

import android.app.Activity;

import java.util.HashMap;

/**
 * Native ads for the ad rows of the station list, by list position. No native ad SDK is in this
 * build, so no position ever gets an ad and the rows take their no-ad path.
 */
public class NativeAdsManager {

    public interface NativeAdsManagerInterface {
        void nativeAdLoaded(int position);

        void nativeAdDestroyed(int position);

        void AdapterListElementClicked();
    }

    private final HashMap<Integer, NativeAdsModel> reklamePoPoziciji = new HashMap<Integer, NativeAdsModel>();
    private NativeAdsManagerInterface listener;

    public NativeAdsManager(Activity activity, boolean zaListu) {
    }

    public void setNativeAdsManagerInterface(NativeAdsManagerInterface listener) {
        this.listener = listener;
    }

    public void LoadNativeAds() {
    }

    public boolean isNativeAdForPositionLoaded(int position) {
        return reklamePoPoziciji.containsKey(position);
    }

    public NativeAdsModel returnNativeAdModelForPositionInList(int position) {
        return reklamePoPoziciji.get(position);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        reklamePoPoziciji.clear();
    }
}
