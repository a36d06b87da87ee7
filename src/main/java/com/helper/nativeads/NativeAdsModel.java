package com.helper.nativeads;

import android.view.View;

/**
 * A loaded native ad and the view it fills for a list row.
 */
public class NativeAdsModel {

    private final View adView;

    public NativeAdsModel(View adView) {
        this.adView = adView;
    }

    public View returnViewForInflatingInAdapter() {
        return adView;
    }
}
