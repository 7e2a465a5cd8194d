// Stand-in for the Google Mobile Ads SDK entry point (com.google.android.gms.ads.MobileAds).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** Test control: the next failLoads ad loads fail. */
    public static int failLoads;
    /** Test control: when false, show() reports nothing at all. */
    public static boolean reportShow = true;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    /** Reports a load on the main looper: a failure while failLoads is above 0, else the stand-in ad. */
    public static <T> void reportLoad(AdLoadCallback<T> callback, T ad) {
        boolean fail = failLoads > 0;
        if (fail) failLoads--;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) callback.onAdFailedToLoad(new LoadAdError("No fill"));
            else callback.onAdLoaded(ad);
        });
    }
}
