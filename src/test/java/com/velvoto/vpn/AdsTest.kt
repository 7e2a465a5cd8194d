package com.velvoto.vpn

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import com.velvoto.vpn.activities.*
import com.velvoto.vpn.ads.*
import com.google.android.gms.ads.MobileAds
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Interstitial, native ads and the home-tab counter through the ads stand-in. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val ads = InterstitialAdClass.getInstance()
    private var closed = 0
    private var failed = 0
    private fun show(a: Activity) = a.showAdmobInterstitial({ closed++ }, { failed++ })

    private fun dropAd() = InterstitialAdClass::class.java.getDeclaredField("mInterstitialAd").apply { isAccessible = true }.set(ads, null)

    @Before
    fun reset() {
        Host.boot()
        dropAd()
        InterstitialAdClass.failCounter = 0
        homeTabAdCounter = 0
    }

    /** The splash loads one; a show runs the close listener, loads the next, and no 1 s fallback follows. */
    @Test
    fun interstitialFromSplash() {
        val splash = Host.start(SplashActivity::class.java)
        Host.idle()
        val first = ads.mInterstitialAd!!
        show(splash)
        assertEquals(0, closed)
        Host.idle()
        assertEquals(1, closed)
        assertFalse(isInterstitialAdOnScreen)
        assertNotSame(first, ads.mInterstitialAd!!)
        Host.idle(1000)
        assertEquals(0, failed)
    }

    /** Three attempts then the counter resets; no ad: fail at once; a show reporting nothing: fail after 1 s. */
    @Test
    fun interstitialRules() {
        val a = Host.start(AgreeToPrivacyPolicy::class.java)
        MobileAds.failLoads = 4
        ads.loadInterstitialAd(a)
        Host.idle()
        assertEquals(1, MobileAds.failLoads)
        assertEquals(0, InterstitialAdClass.failCounter)
        assertNull(ads.mInterstitialAd)
        show(a)
        assertEquals(1, failed)
        ads.loadInterstitialAd(a) // fails once, retried
        Host.idle()
        assertNotNull(ads.mInterstitialAd)
        MobileAds.reportShow = false
        val slow = ads.mInterstitialAd!!
        show(a)
        Host.idle(999)
        assertEquals(1, failed)
        Host.idle(1)
        assertEquals(2, failed)
        assertEquals(0, closed)
        assertNull(ads.mInterstitialAd)
        slow.fullScreenContentCallback!!.run { onAdShowedFullScreenContent(); onAdDismissedFullScreenContent() }
        assertEquals(0, closed) // shown late, after the fallback: the caller's next step ran once
    }

    @Test
    fun nativeAdFillsItsSlot() {
        for ((cls, slot) in listOf(HomeActivity::class.java to R.id.frameLayout,
                GetPointsActivity::class.java to R.id.my_template, SettingsActivity::class.java to R.id.my_template)) {
            val container = Host.start(cls).findViewById<FrameLayout>(slot)
            Host.idle()
            assertEquals(listOf("Stand-in ad", "Open"), listOf(R.id.ad_headline, R.id.ad_call_to_action)
                .map { container.findViewById<TextView>(it).text.toString() })
            assertTrue(container.findViewById<TextView>(R.id.ad_body).text.startsWith("Stand-in ad for unit"))
            assertTrue(container.isShown)
        }
    }

    @Test
    fun homeTabAdEverySecondCall() {
        val a = Host.start(AgreeToPrivacyPolicy::class.java)
        ads.loadInterstitialAd(a)
        Host.idle()
        var next = 0
        a.showHomeTabAd { next++ }
        assertEquals(1, next)
        assertNotNull(ads.mInterstitialAd) // not shown
        a.showHomeTabAd { next++ }
        assertEquals(1, next)
        Host.idle()
        assertEquals(2, next) // after the ad closed
        assertEquals(0, homeTabAdCounter)
        a.showHomeTabAd { next++ }
        assertEquals(3, next)
        dropAd()
        a.showHomeTabAd { next++ } // the second call finds no ad
        assertEquals(4, next)
        ads.loadInterstitialAd(a)
        Host.idle()
        a.showHomeTabAd { next++ } // so the next one shows it
        assertEquals(4, next)
        Host.idle()
        assertEquals(5, next)
        assertEquals(0, homeTabAdCounter)
    }
}
