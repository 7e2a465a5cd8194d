package com.velvoto.vpn.ads

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.velvoto.vpn.R

/**
 * Loads a native ad, fills layoutRes's ad_headline, ad_body and ad_call_to_action from it and
 * shows it in container in place of what was there. A failed load leaves the container as it is.
 */
fun Activity.loadAndShowNativeAd(container: FrameLayout, layoutRes: Int, adUnitId: String) {
    NativeAd.load(this, adUnitId, AdRequest.Builder().build(), object : AdLoadCallback<NativeAd>() {
        override fun onAdLoaded(ad: NativeAd) {
            val adView = layoutInflater.inflate(layoutRes, container, false)
            adView.findViewById<TextView>(R.id.ad_headline).text = ad.headline
            adView.findViewById<TextView>(R.id.ad_body).text = ad.body
            adView.findViewById<TextView>(R.id.ad_call_to_action).text = ad.callToAction
            container.removeAllViews()
            container.addView(adView)
            container.visibility = View.VISIBLE
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
        }
    })
}
