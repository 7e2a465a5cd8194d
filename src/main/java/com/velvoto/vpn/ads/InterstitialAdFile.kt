/*
 * Exposes the shared interstitial singleton as Context and Activity extensions and adds per-screen
 * gates that decide when an ad is tried. Each gate sends both the close and the fail outcome to
 * the same onAdClose, so the caller's continuation runs whether or not an ad appeared.
 */
package com.velvoto.vpn.ads

import android.app.Activity
import android.content.Context

/**
 * Set true by the showed callback and false on dismissal in InterstitialAdClass.
 */
var isInterstitialAdOnScreen = false


fun Context.loadAdmobInterstitial() {
    InterstitialAdClass.getInstance().loadInterstitialAd(this)
}

fun Activity.showAdmobInterstitial(closeListener: (() -> Unit)? = null, failListener: (() -> Unit)? = null, showListener: (() -> Unit)? = null) {
    InterstitialAdClass.getInstance().showInterstitialAdNew(this, closeListener, failListener, showListener)
}

var showSplashAd = false

// Each of the following shows an interstitial from the second call on; the counter resets once an ad is
// shown, so after a call that shows none the next call tries again.
var homeTabAdCounter = 0
/**
 * onAdClose runs exactly once per call: directly when the counter is below two, otherwise from
 * either the close or the fail listener. The close listener is skipped after a fallback, so the
 * two never both fire.
 */
fun Activity.showHomeTabAd(onAdClose: (() -> Unit)? = null) {
    if (++homeTabAdCounter >= 2) {
            showAdmobInterstitial(
                closeListener = { onAdClose?.invoke() },
                failListener = { onAdClose?.invoke() },
                showListener = { homeTabAdCounter = 0 })
        }
    else{
        onAdClose?.invoke()
    }
}

var homeSitesAdCounter = 0
fun Activity.showHomeSitesAd(onAdClose: (() -> Unit)? = null) {
    if (++homeSitesAdCounter >= 2) {
            showAdmobInterstitial(
                closeListener = { onAdClose?.invoke() },
                failListener = { onAdClose?.invoke() },
                showListener = { homeSitesAdCounter = 0 })

    }
    else{
        onAdClose?.invoke()
    }
}

var micSearchAdCounter = 0
fun Activity.showMicSearchAd(onAdClose: (() -> Unit)? = null) {
    if (++micSearchAdCounter >= 2) {
        showAdmobInterstitial(
            closeListener = { onAdClose?.invoke() },
            failListener = { onAdClose?.invoke() },
            showListener = { micSearchAdCounter = 0 })
    }
    else{
        onAdClose?.invoke()
    }
}

var edSearchAdCounter = 0
fun Activity.showEdSearchAd(onAdClose: (() -> Unit)? = null) {
    if (++edSearchAdCounter >= 2) {
            showAdmobInterstitial(
                closeListener = { onAdClose?.invoke() },
                failListener = { onAdClose?.invoke() },
                showListener = { edSearchAdCounter = 0 })
    }
    else{
        onAdClose?.invoke()
    }
}
