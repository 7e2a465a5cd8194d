/*
 * Loads and shows one shared interstitial ad through the Google Mobile Ads SDK. loadInterstitialAd
 * stores a loaded ad in mInterstitialAd and retries failed loads. showInterstitialAdNew uses up
 * that stored ad, attaches full-screen callbacks and passes the outcome to the caller's close,
 * fail or show listener. Each dismissal clears the ad and starts the next load, so loads and shows
 * alternate. A handler created while loading runs a one-second fallback after show, so a caller
 * waiting on failListener still gets an answer when the SDK reports nothing.
 */
package com.velvoto.vpn.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.velvoto.vpn.R
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialAdClass {
    private val logTag = "interstitialAdFlow"
    @Volatile
    var mInterstitialAd: InterstitialAd? = null
        private set
    private var failListener: (() -> Unit)? = null
    /**
     * Set by either the showed callback or the failed-to-show callback; the fallback acts only
     * while it is still false.
     */
    private var adResponded = false
    // Set when the fallback ran the fail listener, so a late close does not run the next step again.
    private var fellBack = false
    /**
     * Bound to the looper of the thread that last loaded; show reaches it only with a stored ad,
     * which a load must have produced, so it is initialized by then.
     */
    private lateinit var handler: Handler

    // Falls back to the fail listener if the ad neither showed nor failed shortly after show() was called.
    private val fallbackCheck = Runnable {
        showInterstitialAdLog("checking safe operation ... ")
        if (!adResponded) {
            showInterstitialAdLog("safe operation needed , performing")
            mInterstitialAd = null
            fellBack = true
            failListener?.invoke()
        } else {
            showInterstitialAdLog("safe operation not needed")
        }
    }


    companion object {
        /**
         * Shared retry count, reset to zero only on the failure that reaches the limit, not on a
         * successful load.
         */
        var failCounter = 0

        @Volatile
        private var instance: InterstitialAdClass? = null
        /**
         * The second check inside the lock stops two racing threads from each creating an
         * instance.
         */
        fun getInstance(): InterstitialAdClass = instance ?: synchronized(this) {
            instance ?: InterstitialAdClass().also { instance = it }
        }
    }

    fun loadInterstitialAd(context: Context) {
        // The calling thread must have a Looper, such as the main thread, or the !! throws.
        handler = Handler(Looper.myLooper()!!)
        showInterstitialAdLog("Loading Ad ...")
        InterstitialAd.load(context,
            context.getString(R.string.INTERSTITIAL_AD_UNIT_ID),
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(ad: LoadAdError) {
                    mInterstitialAd = null
                    // Starting from 0, one request runs at most three loads: 0 becomes 1 and
                    // retries, 1 becomes 2 and retries, then 2 resets to 0 and stops.
                    if (failCounter < 2) {
                        failCounter++
                        loadInterstitialAd(context)
                    } else {
                        failCounter = 0
                    }
                    showInterstitialAdLog("Ad failed to load because $ad")
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    mInterstitialAd = ad
                    showInterstitialAdLog("Ad successfully loaded")
                }
            })
    }

    fun showInterstitialAdNew(activity: Activity, closeListener: (() -> Unit)? = null, failListener: (() -> Unit)? = null, showListener: (() -> Unit)? = null) {
        showInterstitialAdLog("Showing Ad ...")
        val interstitialAd = mInterstitialAd
        if (interstitialAd != null) {
            showInterstitialAdLog("Ad is not null , Calling show and setting listener ...")

            interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    showInterstitialAdLog("Ad closed by user")
                    mInterstitialAd = null
                    loadInterstitialAd(activity)
                    isInterstitialAdOnScreen = false
                    // Skipped when the fallback already ran failListener, so the caller's next
                    // step runs only once.
                    if (!fellBack) closeListener?.invoke()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    adResponded = true
                    showInterstitialAdLog("Ad failed to show")
                    mInterstitialAd = null
                    failListener?.invoke()
                }

                override fun onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent()
                    showInterstitialAdLog("Ad successfully showed")
                    isInterstitialAdOnScreen = true
                    adResponded = true
                    showListener?.invoke()
                }
            }
            // Reset before show so the fallback and dismissal judge only this showing.
            adResponded = false
            fellBack = false
            interstitialAd.show(activity)
            if (failListener != null) {
                showInterstitialAdLog("applying safe listener ... ")
                this.failListener = failListener
                // Removing first keeps just one check pending when show is called again within the
                // second.
                handler.removeCallbacks(fallbackCheck)
                handler.postDelayed(fallbackCheck, 1000)
            } else {
                showInterstitialAdLog("safe listener not required ... ")
            }
        } else {
            showInterstitialAdLog("Ad is null , not showing ...")
            failListener?.invoke()
        }
    }

    private fun showInterstitialAdLog(message: String) {
    }


}
