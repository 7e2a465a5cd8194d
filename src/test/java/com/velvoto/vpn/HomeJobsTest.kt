/*
 * Drives Home and the screens around it, using Host.idle to advance the main looper's clock to
 * timed steps. Helper functions read shared preferences by file name, the next started activity
 * and the latest dialog still showing. home builds HomeActivity with the install gift marked as
 * given unless a gift is requested. reset boots the app again and clears the connected and
 * isAlready flags, so each test starts disconnected.
 */
package com.velvoto.vpn

import android.app.Dialog
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.ViewFlipper
import com.velvoto.vpn.activities.*
import com.velvoto.vpn.ads.InterstitialAdClass
import com.velvoto.vpn.dialogs.*
import com.velvoto.vpn.vpn.Constant
import com.google.android.gms.ads.MobileAds
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Consent and later launch, Home, free points, rate prompt. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    private fun prefs(name: String) = Host.app.getSharedPreferences(name, 0)
    /**
     * nextStartedActivity removes the intent it returns, so each call sees only the activities
     * started since the previous call.
     */
    private fun started(): String? = shadowOf(Host.app).nextStartedActivity?.component?.className
    /**
     * A dismissed dialog counts as none, so null means nothing is on screen.
     */
    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
    private fun View.byText(t: String) = ArrayList<View>().also { findViewsWithText(it, t, View.FIND_VIEWS_WITH_TEXT) }[0]
    private fun home(gift: Boolean = false) = Robolectric.buildActivity(HomeActivity::class.java).also {
        // commit writes synchronously, so the flag is stored before setup runs Home's onCreate.
        if (!gift) prefs("com.velvoto.vpn.MainActivityPrefsFirstLaunch").edit().putBoolean("isFirstLaunch", false).commit()
        it.setup()
    }

    @Before
    fun reset() {
        Host.boot()
        Constant.isVpnConnected = false
        ApplicationClass.isAlready = false
    }

    /** Robolectric's ViewAnimator swaps children without animating: play the flip as a device draws it. */
    private fun flip(d: Dialog) = d.findViewById<ViewFlipper>(R.id.view_flipper)!!.run { currentView.startAnimation(inAnimation) }

    @Test
    fun consentCloseLinkAgree() {
        val c = Host.start(AgreeToPrivacyPolicy::class.java)
        c.privacyPolicyLink!!.performClick()
        assertEquals(PrivacyPolicyActivity::class.java.name, started())
        c.cancelImageView!!.performClick()
        // The close icon switches to its pressed drawable before the screen finishes.
        assertEquals(R.drawable.icon_call_dialog_cancel_pressed, shadowOf(c.cancelImageView!!.drawable).createdFromResId)
        assertTrue(c.isFinishing)
        // Closing without agreeing leaves the consent key unwritten.
        assertFalse(prefs("com.velvoto.vpn.DGPR").contains("isFirstLaunch"))
        val a = Host.start(AgreeToPrivacyPolicy::class.java)
        a.btnAgree!!.performClick()
        assertFalse(prefs("com.velvoto.vpn.DGPR").getBoolean("isFirstLaunch", true))
        assertEquals(HomeActivity::class.java.name, started())
    }

    /** Later launch: 5 s wait; the app-open ad shows then Home; none ready: Home at once; isAlready: straight on. */
    @Test
    fun laterLaunchWaitsThroughAppOpenAd() {
        // Marks consent as given so the splash takes the later-launch path.
        prefs("com.velvoto.vpn.DGPR").edit().putBoolean("isFirstLaunch", false).commit()
        val manager = (Host.app as ApplicationClass).appOpenAdManager
        fun launch(): String? {
            shadowOf(Host.app).clearNextStartedActivities()
            // The deadline is 5 s after the splash starts. Host.idle stops one millisecond short
            // to show nothing started early, then tasks run one at a time up to the deadline.
            val due = SystemClock.uptimeMillis() + 5000
            Host.start(SplashActivity::class.java)
            Host.idle(due - 1 - SystemClock.uptimeMillis())
            assertNull(started())
            while (SystemClock.uptimeMillis() < due) shadowOf(Looper.getMainLooper()).runOneTask()
            return started()
        }
        // With an ad ready, nothing starts at the deadline: the ad is on screen and Home waits for
        // it to close.
        assertNull(launch())
        assertTrue(manager.isShowingAd)
        // Makes the manager's reload after this ad fail, so the next launch finds no ad.
        MobileAds.failLoads = 1 // the reload after this ad fails
        Host.idle()
        assertFalse(manager.isShowingAd)
        assertEquals(HomeActivity::class.java.name, started())
        // With no ad, showAdIfAvailable reports completion at once and Home starts at the
        // deadline.
        assertEquals(HomeActivity::class.java.name, launch()) // no ad ready
        Host.idle() // reload succeeds
        // With isAlready set, Home starts with no ad shown even though a new one has loaded.
        ApplicationClass.isAlready = true
        assertEquals(HomeActivity::class.java.name, launch())
        assertFalse(manager.isShowingAd)
    }

    /** Points, install gift once (closes itself, clears the flag), second visit adds nothing. */
    @Test
    fun homeGiftOnFirstVisitOnly() {
        // gift = true leaves the first-launch flag unset, so Home offers the install gift.
        val first = home(gift = true).get()
        assertEquals("Points: 1200", first.txtPointsText!!.text.toString())
        val gift = dialog() as InstallGiftPointsDialog
        flip(gift)
        Host.idle(800)
        assertTrue(Host.texts(gift.window!!.decorView).contains("+1200"))
        // The dialog is still open at 3700 ms after the flip and closed by 3900 ms, which places
        // its self-close between those two times.
        Host.idle(2900)
        assertTrue(gift.isShowing)
        Host.idle(200)
        assertFalse(gift.isShowing)
        assertFalse(prefs("com.velvoto.vpn.MainActivityPrefsFirstLaunch").getBoolean("isFirstLaunch", true))
        val second = Host.start(HomeActivity::class.java)
        assertEquals(1, ShadowDialog.getShownDialogs().count { it is InstallGiftPointsDialog })
        // Exactly one row in the points table shows the gift was inserted only once.
        assertEquals(1, RewardDataBaseHelper(Host.app).points.count)
        assertEquals("Points: 1200", second.txtPointsText!!.text.toString())
    }

    @Test
    fun homeControlsOpenScreens() {
        val h = home().get()
        val root = h.window.decorView
        for (id in listOf(R.id.btnConnect, R.id.selectCountrylay, R.id.selectCountry)) {
            h.findViewById<View>(id).performClick()
            assertEquals(CountriesListActivity::class.java.name, started())
        }
        h.findViewById<View>(R.id.buyPointslay).performClick()
        assertEquals(PointsPurchaseActivity::class.java.name, started())
        root.byText("Settings").performClick()
        assertEquals(SettingsActivity::class.java.name, started())
        root.byText("Get Points").performClick()
        assertEquals(GetPointsActivity::class.java.name, started())
        // While connected, Get Points shows a toast and starts nothing.
        Constant.isVpnConnected = true
        root.byText("Get Points").performClick()
        assertNull(started())
        assertEquals("disconnect Pevious Connection", ShadowToast.getTextOfLatestToast())
        Constant.isVpnConnected = false
        // With no active network, connect shows a toast instead of opening the country list.
        shadowOf(Host.app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        h.findViewById<View>(R.id.btnConnect).performClick()
        assertNull(started())
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast())
    }

    /** +50 after the interstitial; cooldown: try-again dialog, survives a restart of Home, ends; connected: toast. */
    @Test
    fun freePointsAndCooldown() {
        // Seeds 300 so the +50 award reads as 350.
        RewardDataBaseHelper(Host.app).insertPoints(300)
        val c1 = home()
        val h = c1.get()
        InterstitialAdClass.getInstance().loadInterstitialAd(h)
        Host.idle()
        // Taps the points package and returns whichever dialog is then showing, or null.
        fun tap(a: HomeActivity) = a.findViewById<View>(R.id.points_package).performClick().let { dialog() }
        val free = tap(h) as FreeRandomPointsDialog
        free.findViewById<View>(R.id.btn_credit_get)!!.performClick()
        Host.idle()
        assertEquals(350, Host.points())
        assertFalse(free.isShowing)
        val later = tap(h) as TryAgainLaterDialog
        // The try-again dialog closes itself between 1400 and 1500 ms after the tap.
        Host.idle(1400)
        assertTrue(later.isShowing)
        Host.idle(100)
        assertFalse(later.isShowing)
        c1.pause().stop()
        // A fresh Home instance must still see the cooldown that is running.
        val c2 = home()
        assertTrue(tap(c2.get()) is TryAgainLaterDialog)
        // Advancing by the full cooldown length makes the free dialog available again.
        Host.idle(Constant.START_TIME_IN_MILLIS)
        assertTrue(tap(c2.get()) is FreeRandomPointsDialog)
        dialog()!!.dismiss()
        c2.pause().stop()
        // Sets the stored end time one millisecond in the past, so the next Home finds the
        // cooldown already over when it starts.
        prefs("com.velvoto.vpn.HomeTimerPrefs").edit().putLong("HendTime", System.currentTimeMillis() - 1).commit()
        val c3 = home()
        val h3 = c3.get() // the cooldown ended while Home was stopped
        assertTrue(tap(h3) is FreeRandomPointsDialog)
        dialog()!!.dismiss()
        Constant.isVpnConnected = true
        assertNull(tap(h3))
        assertEquals("Please Disconnect Vpn get reward", ShadowToast.getTextOfLatestToast())
        Constant.isVpnConnected = false
        c3.pause().stop()
        assertTrue(tap(home().get()) is TryAgainLaterDialog) // the cooldown that tap started runs its full length
    }

    /** The app reads the wall clock, which Robolectric leaves running: the first launch is dated back instead. */
    private fun daysAgo(days: Long) = prefs("apprater").edit().putLong("date_firstlaunch", System.currentTimeMillis() - days * 86_400_000L).commit()
    /**
     * The latest showing dialog counts as the rate prompt only if it contains the rate button.
     */
    private fun rate(): Dialog? = dialog()?.takeIf { it.findViewById<View>(R.id.btn_RateNow) != null }

    /** Third Home launch 3 days after the first: rate prompt; close closes, rate opens the market. */
    @Test
    fun ratePromptThroughHome() {
        home()
        daysAgo(3)
        // The second launch has enough days but too few launches, so no prompt appears.
        home()
        assertNull(rate())
        // The third launch, 3 days after the first, brings the prompt.
        home()
        rate()!!.findViewById<View>(R.id.btnClose).performClick()
        assertNull(rate())
        // Closing did not set never-again, so the prompt shows again on the next launch.
        home()
        shadowOf(Host.app).clearNextStartedActivities()
        rate()!!.findViewById<View>(R.id.btn_RateNow).performClick()
        val market = shadowOf(Host.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, market.action)
        // Rate now opens a view intent at the market URI for this package and closes the prompt.
        assertEquals("market://details?id=com.velvoto.vpn", market.dataString)
        assertNull(rate())
    }

    /** 3 launches within 3 days: none; after: shown; never-again is stored and ends it. */
    @Test
    fun ratePromptRules() {
        val a = Host.start(AgreeToPrivacyPolicy::class.java)
        // Counts one launch and dismisses any prompt that appears, so the next check starts clear.
        fun launch() = AppRaterDialogClass.app_launched(a).let { rate()?.also { it.dismiss() } }
        // With the first launch dated only 2 days back, three launches still stay under the day
        // limit.
        daysAgo(2)
        repeat(3) { assertNull(launch()) } // 3 launches within 3 days
        daysAgo(3)
        AppRaterDialogClass.app_launched(a)
        shadowOf(Host.app).checkActivities(true) // no store app: rate now just closes the prompt
        rate()!!.findViewById<View>(R.id.btn_RateNow).performClick()
        assertNull(rate())
        // Rate now did not end the prompts, so the next launch shows it again.
        AppRaterDialogClass.app_launched(a)
        rate()!!.findViewById<View>(R.id.btn_neverShowAgain).performClick()
        assertNull(rate())
        assertTrue(prefs("apprater").getBoolean("dontshowagain", false))
        assertNull(launch())
    }
}
