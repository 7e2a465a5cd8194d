// Stand-in for the Google Mobile Ads SDK: what its full-screen ads (interstitial, app-open, rewarded) share.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class FullScreenAd {
    private FullScreenContentCallback mCallback;

    public FullScreenContentCallback getFullScreenContentCallback() {
        return mCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        mCallback = callback;
    }

    /** Reports the ad shown, then the step during it (a reward, or null), then closed; nothing while reportShow is false. */
    protected void play(Runnable during) {
        if (!MobileAds.reportShow) return;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> { if (mCallback != null) mCallback.onAdShowedFullScreenContent(); });
        if (during != null) handler.post(during);
        handler.post(() -> { if (mCallback != null) mCallback.onAdDismissedFullScreenContent(); });
    }
}
