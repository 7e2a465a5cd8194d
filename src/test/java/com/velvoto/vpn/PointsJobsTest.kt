/*
 * Exercises GetPointsActivity's timed reward and video reward, the daily check-in dialog and the
 * points purchase screen, reading the stored total back through Host.points. Before each test,
 * reset clears the interstitial fail counter and the shared rewarded ad, boots Host and sets the
 * total to 1000, so every expected total is 1000 plus what the test granted. Looper time moves
 * only through Host.idle. Cooldown end times and the last sign-in are kept in shared preferences,
 * and the tests edit those directly to place them in the past or the future.
 */
package com.velvoto.vpn

import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper
import billing.Billing
import com.velvoto.vpn.activities.GetPointsActivity
import com.velvoto.vpn.activities.HomeActivity
import com.velvoto.vpn.activities.InviteFriendsActivity
import com.velvoto.vpn.activities.PointsPurchaseActivity
import com.velvoto.vpn.ads.InterstitialAdClass
import com.velvoto.vpn.dialogs.DailyCheckInDialog
import com.velvoto.vpn.dialogs.PointsGiftDialogVideo
import com.velvoto.vpn.dialogs.VideoGiftPointsDialog
import com.velvoto.vpn.sign.widget.SignCreditResultView
import com.velvoto.vpn.sign.widget.SignUtil
import com.velvoto.vpn.util.DateJudgeUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Calendar

/** The get-points screen, the daily check-in and buying points. */
@RunWith(RobolectricTestRunner::class)
class PointsJobsTest {
    /**
     * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private val DAY = 86_400_000L
    /**
     * Created on first use, which comes after reset has booted Host.
     */
    private val db by lazy { RewardDataBaseHelper(Host.app) }

    @Before
    fun reset() {
        // These fields are static, so they are cleared before each test instead of carrying values
        // over from an earlier one.
        InterstitialAdClass.failCounter = 0
        HomeActivity.mRewardedAd = null
        Host.boot()
        db.updatePoints(1000)
    }

    /**
     * Starts the screen and loads an interstitial into it, idling so the load completes before the
     * test taps anything.
     */
    private fun points(): GetPointsActivity = Host.start(GetPointsActivity::class.java).also {
        InterstitialAdClass.getInstance().loadInterstitialAd(it)
        Host.idle()
    }

    private fun fragments(a: GetPointsActivity) = a.supportFragmentManager.fragments

    @Test
    fun getPointsScreen() {
        // The controller is kept so this first instance can later be paused, stopped and
        // destroyed, and a new instance then shows the cooldown survived.
        val controller = Robolectric.buildActivity(GetPointsActivity::class.java).setup()
        var a = controller.get()
        InterstitialAdClass.getInstance().loadInterstitialAd(a)
        Host.idle()
        assertEquals("1000", a.findViewById<TextView>(R.id.txtPoints).text.toString())
        var timer = a.findViewById<View>(R.id.timerpoint)
        ShadowChoreographer.setFrameDelay(Duration.ZERO) // a frame does not move the clock, so the countdown starts at 02:00
        timer.performClick()
        Host.idle()
        // The first timer tap grants 200 at once (1000 becomes 1200), shows a single
        // VideoGiftPointsDialog fragment and starts the two-minute countdown.
        assertEquals(1200, Host.points())
        val gift = fragments(a).single() as VideoGiftPointsDialog
        assertEquals("02:00", a.btnGetTimerPoints.text.toString())
        // After 30 s of looper time the countdown reads 01:30, and a tap during the countdown
        // grants nothing, so the total stays 1200.
        Host.idle(30_000)
        assertEquals("01:30", a.btnGetTimerPoints.text.toString())
        timer.performClick()
        Host.idle()
        assertEquals(1200, Host.points())
        // Accepting the reward dismisses the gift dialog, which leaves no fragments.
        gift.dialog!!.findViewById<View>(R.id.btnAcceptReward).performClick()
        Host.idle()
        assertTrue(fragments(a).isEmpty())

        controller.pause().stop().destroy()
        a = Host.start(GetPointsActivity::class.java)
        Host.idle()
        // The new instance resumes the countdown from saved state; the regex accepts any reading
        // from 01:40 to 01:59.
        assertTrue(a.btnGetTimerPoints.text.matches(Regex("01:[45]\\d")))
        timer = a.findViewById(R.id.timerpoint)
        timer.performClick()
        assertEquals(1200, Host.points())
        // After two minutes of looper time the button reads +200, and the next tap adds 200 again:
        // 1200 becomes 1400.
        Host.idle(120_000)
        assertEquals("+200", a.btnGetTimerPoints.text.toString())
        timer.performClick()
        Host.idle()
        assertEquals(1400, Host.points())

        // The watch-video row adds 500 (1400 becomes 1900) and shows a PointsGiftDialogVideo
        // fragment.
        a.findViewById<View>(R.id.btnWatchVideo_Continer).performClick()
        Host.idle()
        assertEquals(1900, Host.points())
        assertTrue(fragments(a).any { it is PointsGiftDialogVideo })

        a.findViewById<View>(R.id.btn_daily_check_in).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is DailyCheckInDialog)
        a.findViewById<View>(R.id.btnInviteFriends).performClick()
        // shadowOf(a) reads the activities started from this activity.
        assertEquals(InviteFriendsActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        a.findViewById<View>(R.id.btnPointsPackage).performClick()
        assertEquals(PointsPurchaseActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    /**
     * Opens the dialog and idles so its day cells are filled before the test reads them.
     */
    private fun openCheckIn(a: GetPointsActivity): DailyCheckInDialog {
        a.findViewById<View>(R.id.btn_daily_check_in).performClick()
        Host.idle()
        return ShadowDialog.getLatestDialog() as DailyCheckInDialog
    }

    private fun days(d: DailyCheckInDialog) = Host.texts(d.mSignScrollView)

    @Test
    fun dailyCheckIn() {
        val a = points()
        var d = openCheckIn(a)
        // Each day cell shows its number and its credit from SignUtil.getSignItems; on a fresh
        // account only the first cell is marked Today.
        assertEquals(SignUtil.getSignItems().mapIndexed { i, it -> "Day ${i + 1}\n+${it.credit}\n" + (if (i == 0) "Today" else "") }, days(d))
        assertEquals("Check in", d.btnCheckIn.text.toString())
        d.btnCheckIn.performClick()
        // While the check-in runs, the first cell shows dots in place of its credit, followed by
        // Checking in.
        assertEquals("Day 1\n...\nChecking in", days(d)[0])
        // After 10 s the button reads Checked in and the result view shows the 50 credited for day
        // 1. Two more seconds set the count to 1 and flip the view to the result view.
        Host.idle(10_000)
        assertEquals("Checked in", d.btnCheckIn.text.toString())
        assertEquals("50", d.mSignCreditResultView.findViewById<TextView>(R.id.credit).text.toString())
        Host.idle(2_000)
        assertEquals("1", d.findViewById<TextView>(R.id.tv_Number)!!.text.toString())
        assertTrue(d.findViewById<ViewFlipper>(R.id.view_flipper)!!.currentView is SignCreditResultView)
        // Collecting the reward adds the 50 (1000 becomes 1050) and closes the dialog.
        d.mSignCreditResultView.mBtnGetPoints.performClick()
        Host.idle()
        assertEquals(1050, Host.points())
        assertFalse(d.isShowing)

        // Reopened on the same day, the dialog shows the already-checked-in tip, and its button
        // only closes the dialog without adding points.
        d = openCheckIn(a)
        assertTrue(Host.texts(d.window!!.decorView).contains(a.getString(R.string.credit_daily_check_in_tips_already)))
        assertEquals("Got it", d.btnCheckIn.text.toString())
        d.btnCheckIn.performClick()
        assertFalse(d.isShowing)
        assertEquals(1050, Host.points())

        // The next day: the wall clock is the JVM's own, so the stored sign-in moves a day back instead.
        val prefs = a.getSharedPreferences("com.realvpn.free.prefs", Context.MODE_PRIVATE)
        // commit writes synchronously, so the dialog opened next already reads the moved time.
        prefs.edit().putLong("key_last_sign_in_time", prefs.getLong("key_last_sign_in_time", 0) - DAY).commit()
        d = openCheckIn(a)
        assertEquals("Check in", d.btnCheckIn.text.toString())
        // With yesterday's sign-in, check-in is offered again and the second day is marked Today.
        assertTrue(days(d)[1].endsWith("Today"))
    }

    @Test
    fun buyingPoints() {
        val a = Host.start(PointsPurchaseActivity::class.java)
        // The three price labels come from Billing's product details, in SKU order.
        assertEquals(listOf("\$0.99", "\$1.99", "\$3.99"), listOf(R.id.txtSku1Price, R.id.txtSku2Price, R.id.txtSku3Price).map { a.findViewById<TextView>(it).text.toString() })
        // Until Billing has the SKU marked paid, buying shows a failure toast and leaves the total
        // at 1000. After markPaid("points_5000") the same button adds 5000, giving 6000.
        a.findViewById<View>(R.id.btnSku2).performClick()
        Host.idle()
        assertEquals(1000, Host.points())
        assertEquals("Purchase not completed", ShadowToast.getTextOfLatestToast())
        Billing.markPaid("points_5000")
        a.findViewById<View>(R.id.btnSku2).performClick()
        Host.idle()
        assertEquals(6000, Host.points())
    }

    @Test
    fun checkInStates() {
        val d = DailyCheckInDialog(Host.start(GetPointsActivity::class.java), true, true)
        d.signItems = SignUtil.getSignItems()
        // Joins each item's status digit in day order, so a seven-day run reads as a
        // seven-character string.
        fun states() = d.signItems.joinToString("") { it.status.toString() }
        d.setItemStates(d.signItems, 3, 2)
        assertEquals("1112444", states())
        d.setItemStates(d.signItems, 7, 3)
        assertEquals("3444444", states())

        // refreshSignState reads SignInCount together with the last sign-in time. With a count of
        // 3: a sign-in today keeps the run, gives 150 and offers Got it; one a day back gives 200
        // and offers Check in; one two days back restarts at day one with 50. With a count of 7,
        // even yesterday's sign-in restarts at day one.
        val now = System.currentTimeMillis()
        d.SignInCount = 3
        d.refreshSignState(now)
        assertEquals("1134444" to 150, states() to d.pointsReward)
        assertEquals("Got it", d.btnCheckIn.text.toString())
        d.refreshSignState(now - DAY)
        assertEquals("1112444" to 200, states() to d.pointsReward)
        assertEquals("Check in", d.btnCheckIn.text.toString())
        d.refreshSignState(now - 2 * DAY)
        assertEquals("2444444" to 50, states() to d.pointsReward)
        d.SignInCount = 7
        d.refreshSignState(now - DAY)
        assertEquals("2444444", states())
    }

    @Test
    fun todayAndYesterday() {
        // Builds local midnight for today and for yesterday. isToday holds from today's midnight
        // onward, and isYesterday covers yesterday's midnight through the millisecond before
        // today's.
        val cal = Calendar.getInstance()
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0)
        cal.set(Calendar.MILLISECOND, 0)
        val today = cal.timeInMillis
        cal.add(Calendar.DAY_OF_YEAR, -1)
        val yesterday = cal.timeInMillis
        assertEquals(listOf(true, false, false), listOf(today, today - 1, today + DAY).map(DateJudgeUtil::isToday))
        assertEquals(listOf(false, true, true, false), listOf(today, today - 1, yesterday, yesterday - 1).map(DateJudgeUtil::isYesterday))
    }

    @Test
    fun cooldownRestore() {
        // Writes a running cooldown that ends 45.9 s from now before the screen starts, so the
        // screen resumes the countdown instead of offering the reward.
        val prefs = Host.app.getSharedPreferences("com.velvoto.vpn.PointsFragTimerPrefs", Context.MODE_PRIVATE)
        prefs.edit().putBoolean("timerRunning", true).putLong("endTime", System.currentTimeMillis() + 45_900).commit()
        var a = points()
        // A little time passes before the text is read, so any reading from 00:40 to 00:45 is
        // accepted; tapping then grants nothing.
        assertTrue(a.btnGetTimerPoints.text.matches(Regex("00:4[0-5]")))
        a.findViewById<View>(R.id.timerpoint).performClick()
        assertEquals(1000, Host.points())
        // An end time already in the past makes the next instance show +200 and grant it on the
        // first tap.
        prefs.edit().putBoolean("timerRunning", true).putLong("endTime", System.currentTimeMillis() - 1).commit()
        val c = Robolectric.buildActivity(GetPointsActivity::class.java).setup()
        a = c.get()
        assertEquals("+200", a.btnGetTimerPoints.text.toString())
        a.findViewById<View>(R.id.timerpoint).performClick()
        assertEquals(1200, Host.points())
        // This instance is paused and stopped before a fresh one is built; the fresh one's tap
        // grants nothing, so the total stays 1200.
        c.pause().stop()
        points().findViewById<View>(R.id.timerpoint).performClick() // the cooldown that tap started runs its 2 minutes
        assertEquals(1200, Host.points())
    }
}
