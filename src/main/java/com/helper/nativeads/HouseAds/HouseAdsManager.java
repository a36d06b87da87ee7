package com.helper.nativeads.HouseAds;

import android.app.Activity;

import java.util.HashMap;

/**
 * House ads for the ad rows of the station list, by position. This build ships no house ads, so
 * no position is marked and the rows hide their ad slot.
 */
public class HouseAdsManager {

    public interface HouseAdsManagerInterface {
        void loadedStateChanged();
    }

    private final HashMap<Integer, HouseAdItem> oznaceneReklame = new HashMap<Integer, HouseAdItem>();
    private HouseAdsManagerInterface listener;

    public HouseAdsManager(Activity activity) {
    }

    public void setHouseAdsManagerInterface(HouseAdsManagerInterface listener) {
        this.listener = listener;
    }

    public HouseAdItem ReturnHouseAdItemForPosition(int position) {
        return oznaceneReklame.get(position);
    }

    public void UnMarkAdForPosition(int position) {
        if (oznaceneReklame.remove(position) != null) {
            listener.loadedStateChanged();
        }
    }
}
