// Stand-in for the Google Mobile Ads SDK rewarded ad (com.google.android.gms.ads.rewarded.RewardedAd).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private FullScreenContentCallback mCallback;

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        boolean fail = MobileAds.failLoads > 0;
        if (fail) MobileAds.failLoads--;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) callback.onAdFailedToLoad(new LoadAdError("No fill"));
            else callback.onAdLoaded(new RewardedAd());
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        mCallback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (!MobileAds.reportShow) return;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> { if (mCallback != null) mCallback.onAdShowedFullScreenContent(); });
        handler.post(() -> listener.onUserEarnedReward(new RewardItem()));
        handler.post(() -> { if (mCallback != null) mCallback.onAdDismissedFullScreenContent(); });
    }
}
