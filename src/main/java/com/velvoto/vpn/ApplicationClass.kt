/*
 * Sets up the application process at start and holds its single app-open ad. It initialises the
 * local certificate store, registers its key store provider, starts the mobile ads SDK and begins
 * loading an ad. Screens call showAdIfAvailable, which forwards to the one AppOpenAdManager. That
 * manager holds at most one loaded ad and two flags, and a show that is dismissed or fails to show
 * clears the ad and loads the next.
 */
package com.velvoto.vpn

import android.app.Activity
import android.app.Application
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import org.strongswan.android.security.LocalCertificateKeyStoreProvider
import org.strongswan.android.security.LocalCertificateStore
import java.security.Security

class ApplicationClass : Application() {
    lateinit var appOpenAdManager: AppOpenAdManager

    override fun onCreate() {
        super.onCreate()
        instance = this
        // The "LocalCertificateStore" key store type must exist before CountriesListActivity asks for it.
        LocalCertificateStore.init(this)
        Security.addProvider(LocalCertificateKeyStoreProvider())
        MobileAds.initialize(this) { }
        // The lateinit manager must be assigned before loadAd or any showAdIfAvailable call, or
        // reading it throws.
        appOpenAdManager = AppOpenAdManager()
        appOpenAdManager.loadAd(this)
    }

    fun showAdIfAvailable(activity: Activity, listener: OnShowAdCompleteListener) {
        appOpenAdManager.showAdIfAvailable(activity, listener)
    }

    interface OnShowAdCompleteListener {
        fun onShowAdComplete()
    }

    inner class AppOpenAdManager {
        private var appOpenAd: AppOpenAd? = null
        private var isLoadingAd = false
        var isShowingAd = false

        fun loadAd(context: Context) {
            // A call while a load is in flight or an ad is held does nothing, so repeated calls
            // never stack requests.
            if (isLoadingAd || appOpenAd != null) return
            isLoadingAd = true
            AppOpenAd.load(context, context.getString(R.string.OPEN_APP_AD_UNIT_ID), AdRequest.Builder().build(),
                object : AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAdLoaded(ad: AppOpenAd) {
                        appOpenAd = ad
                        isLoadingAd = false
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        // A failed load leaves appOpenAd null, so the next showAdIfAvailable
                        // reports completion at once and retries the load.
                        isLoadingAd = false
                    }
                })
        }

        /** With no ad loaded the listener is told at once and a new load starts. */
        fun showAdIfAvailable(activity: Activity, listener: OnShowAdCompleteListener) {
            // A call while an ad is on screen returns without ever calling its listener.
            if (isShowingAd) return
            val ad = appOpenAd
            if (ad == null) {
                listener.onShowAdComplete()
                loadAd(activity.applicationContext)
                return
            }
            ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() = done()
                override fun onAdFailedToShowFullScreenContent(error: AdError) = done()
                // Dismissal and failure to show both end here: the used ad is dropped, the flag is
                // cleared, the caller continues and a fresh ad is requested.
                private fun done() {
                    appOpenAd = null
                    isShowingAd = false
                    listener.onShowAdComplete()
                    loadAd(activity.applicationContext)
                }
            })
            // Set before show, so a call made during the show is turned away.
            isShowingAd = true
            ad.show(activity)
        }
    }

    companion object {
        var instance: ApplicationClass? = null
        var isAlready = false
    }
}
