// Stand-in for the Google Mobile Ads SDK interstitial ad (com.google.android.gms.ads.interstitial.InterstitialAd).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAd extends FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        MobileAds.reportLoad(callback, new InterstitialAd());
    }

    /**
     * Draws nothing, unlike the SDK; it only reports the callbacks.
     */
    public void show(Activity activity) {
        play(null);
    }
}
