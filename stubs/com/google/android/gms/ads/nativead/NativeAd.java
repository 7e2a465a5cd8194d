// Stand-in for the Google Mobile Ads SDK native ad (com.google.android.gms.ads.nativead.NativeAd).
package com.google.android.gms.ads.nativead;

import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class NativeAd {
    private final String mAdUnitId;

    private NativeAd(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, AdLoadCallback<NativeAd> callback) {
        MobileAds.reportLoad(callback, new NativeAd(adUnitId));
    }

    /**
     * A fixed headline, unlike the SDK, which returns the headline of the loaded ad.
     */
    public String getHeadline() {
        return "Stand-in ad";
    }

    public String getBody() {
        return "Stand-in ad for unit " + mAdUnitId;
    }

    public String getCallToAction() {
        return "Open";
    }
}
