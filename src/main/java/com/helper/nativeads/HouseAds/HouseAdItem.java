package com.helper.nativeads.HouseAds;

import android.view.View;

/**
 * One house ad (an ad for the publisher's own app) and the view that shows it in a list row.
 */
public class HouseAdItem {

    private final View houseAdCustomView;
    private boolean populated = false;

    public HouseAdItem(View houseAdCustomView) {
        this.houseAdCustomView = houseAdCustomView;
    }

    public View getHouseAdCustomView() {
        return houseAdCustomView;
    }

    public void IfNotPopulatedPopulateCustomView() {
        populated = true;
    }
}
