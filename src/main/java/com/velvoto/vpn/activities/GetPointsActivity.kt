/*
 * Runs a points screen backed by RewardDataBaseHelper, where the balance is the integer in column
 * 1 of the first row returned by getPoints(). Earnings go through updatePoints: a rewarded video
 * adds 500 and a two-minute cooldown button adds 200, and a daily check-in dialog is also offered.
 * The cooldown state lives in mTimeLeftInMillis, mTimerRunning and mEndTime. onStop saves that
 * state to preferences and onStart restores it, working out the remainder from the wall clock so
 * the countdown keeps going while the screen is away. The loaded rewarded ad is kept in
 * HomeActivity.mRewardedAd.
 */
package com.velvoto.vpn.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity
import com.velvoto.vpn.R
import com.velvoto.vpn.RewardDataBaseHelper
import com.velvoto.vpn.ads.loadAndShowNativeAd
import com.velvoto.vpn.dialogs.DailyCheckInDialog
import com.velvoto.vpn.dialogs.PointsGiftDialogVideo
import com.velvoto.vpn.dialogs.VideoGiftPointsDialog
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import java.util.Locale

class GetPointsActivity : AppCompatActivity() {
    private lateinit var btnPointsPackage: RelativeLayout
    private lateinit var btnInviteFriends: RelativeLayout
    /**
     * Only getPoints() fills this field. updatePoints declares its own local with the same name,
     * so this field is not refreshed when points are added.
     */
    var currentPoints: Int = 0
    private lateinit var txtPoints: TextView
    lateinit var btnWatchVideo: TextView
    private lateinit var btnWatchVideo_Continer: RelativeLayout
    var RewardDB: RewardDataBaseHelper? = null
    lateinit var btnGetTimerPoints: TextView
    var activity: Activity? = null
    var ad_frameLyt: FrameLayout? = null
    private lateinit var btnDailyCheckIn: RelativeLayout // Daily Check-In Button


    /**
     * Milliseconds still left on the cooldown. startTimer counts down from this value, onTick
     * keeps it current and resetTimer restores 120000.
     */
    private var mTimeLeftInMillis: Long = 0
    private var mTimerRunning = false
    /**
     * Wall-clock time at which the running countdown ends. onStop saves it so that onStart can
     * work out the remainder after the activity was stopped.
     */
    private var mEndTime: Long = 0
    private lateinit var timerpoint: RelativeLayout

    companion object {
        private const val START_TIME_IN_MILLIS: Long = 2 * 60 * 1000 // 2 minutes in milliseconds
    }

    /**
     * Only startTimer assigns this. onStop reads it only while mTimerRunning is true, and that
     * holds only once startTimer has run.
     */
    private lateinit var countDownTimer: CountDownTimer // Declare countDownTimer as a property

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_point)
        getWindow().setStatusBarColor(getResources().getColor(R.color.app_color))
        val windowInsetsController =
            WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView())
        windowInsetsController.isAppearanceLightStatusBars = false

        txtPoints = findViewById(R.id.txtPoints)
        btnWatchVideo = findViewById(R.id.btnWatchVideo)
        btnWatchVideo_Continer = findViewById(R.id.btnWatchVideo_Continer)
        timerpoint = findViewById(R.id.timerpoint)
        btnGetTimerPoints = findViewById(R.id.btn_getTimerPoints)
        btnInviteFriends = findViewById(R.id.btnInviteFriends)
        btnPointsPackage = findViewById(R.id.btnPointsPackage)
        ad_frameLyt = findViewById(R.id.my_template)
        btnDailyCheckIn = findViewById(R.id.btn_daily_check_in) // Initialize the Daily Check-In Button




        getWindow().setNavigationBarColor(Color.WHITE)
        activity = this
        loadAndShowNativeAd(
            ad_frameLyt!!,
            R.layout.layout_admob_native_ad_home_screen,
            getString(R.string.NATIVE_AD_UNIT_ID)
        )
        //variable for Reward System
        RewardDB = RewardDataBaseHelper(getApplicationContext())
        // With no rows the label keeps its layout text. Otherwise it shows column 1 of the first
        // row as "Points  N", which onResume, running right after, replaces with the bare number.
        val res = RewardDB!!.getPoints()!!
        if (res.getCount() == 0) {
        } else {
            val buffer = StringBuffer()
            if (res.moveToFirst()) {
                buffer.append("" + res.getString(1).toInt())
                txtPoints.setText("Points  $buffer")
            }
        }
        res.close()

        // Each tap starts a fresh load, and LoadRewardedAds shows the ad from onAdLoaded rather
        // than here. This branch only sets the button label or attaches callbacks to an ad already
        // held.
        btnWatchVideo_Continer.setOnClickListener(View.OnClickListener { view ->
            LoadRewardedAds()
            // When no ad is held yet, the button reads "Loading" until onAdLoaded shows the ad or
            // onAdFailedToLoad sets "Failed".
            if (HomeActivity.mRewardedAd == null) {
                btnWatchVideo.setText("Loading")
            } else {
                if (HomeActivity.mRewardedAd != null) {
                    HomeActivity.mRewardedAd!!.setFullScreenContentCallback(object :
                        FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent()
                            btnWatchVideo.setText("Loading")
                        }

                        override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                            super.onAdFailedToShowFullScreenContent(p0)
                            btnWatchVideo.setText("Loading")
                        }
                    })
                }
            }
        })

        getPoints()


        btnDailyCheckIn.setOnClickListener { view ->
            showDailyCheckInDialog()
        }

        // Taps while the countdown runs are ignored. Otherwise the cooldown starts and the 200
        // points are granted at once, not when the countdown ends.
        timerpoint.setOnClickListener(View.OnClickListener { view ->
            if (!mTimerRunning) {
                startTimer()
                showTimerPointsGift()
            }
        })
        //onInviteclick
        btnInviteFriends.setOnClickListener(View.OnClickListener { view ->
            val intent = Intent(this, InviteFriendsActivity::class.java)
            startActivity(intent)
        })

        //Buy Points
        btnPointsPackage.setOnClickListener(
            View.OnClickListener { view: View? ->
                val intent =
                    Intent(this, PointsPurchaseActivity::class.java)
                startActivity(intent)
            })
    }

    /**
     * Only refreshes currentPoints from the stored balance and leaves the label alone. An empty
     * table leaves currentPoints unchanged.
     */
    fun getPoints() {
        val res = RewardDB!!.getPoints()!!
        if (res.getCount() == 0) {
        } else {
            val buffer = StringBuffer()
            if (res.moveToFirst()) {
                buffer.append(res.getString(1))
                currentPoints = buffer.toString().toInt()
            }
        }
        res.close()
    }


    /**
     * Runs after onCreate and on every return to this screen. The label therefore ends up as the
     * plain number, for example "750", and picks up points changed on other screens.
     */
    public override fun onResume() {
        super.onResume()
        val res = RewardDB!!.getPoints()!!
        if (res.getCount() == 0) {
        } else {
            val buffer = StringBuffer()
            if (res.moveToFirst()) {
                buffer.append("" + res.getString(1).toInt())
                txtPoints.setText(buffer.toString())
            }
        }
        res.close()
    }

    /**
     * This is a read-modify-write on the stored balance, read from column 1 of the first row. An
     * empty result counts as 0, so the new total is just intPoints. The label shows the new total.
     */
    fun updatePoints(intPoints: Int) {
        val currentPoints: Int
        val res = RewardDB!!.getPoints()!!
        val buffer = StringBuffer()
        if (res.moveToFirst()) {
            buffer.append(res.getString(1))
            currentPoints = buffer.toString().toInt()
        } else {
            currentPoints = 0
        }
        res.close()
        val newPoints = currentPoints + intPoints
        RewardDB!!.updatePoints(newPoints)
        txtPoints.setText(newPoints.toString())
    }

    private fun startTimer() {
        // Recording the end as now plus the remaining time lets onStart rebuild the countdown.
        // With 120000 ms left at time T, mEndTime becomes T + 120000.
        mEndTime = System.currentTimeMillis() + mTimeLeftInMillis

        // Ticks every 1000 ms. Each tick stores the remainder, so onStop can save it even partway
        // through the count.
        countDownTimer = object : CountDownTimer(mTimeLeftInMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                mTimeLeftInMillis = millisUntilFinished
                updateCountDownText()
            }

            // The order matters here. Clearing mTimerRunning before updateTimerButton makes the
            // button show "+200" and become clickable, and resetTimer then readies the next 120000
            // ms run.
            override fun onFinish() {
                mTimerRunning = false
                updateTimerButton()
                resetTimer()
            }
        }.apply { start() }

        mTimerRunning = true
        updateTimerButton()
    }

    private fun resetTimer() {
        mTimeLeftInMillis = START_TIME_IN_MILLIS
    }

    @SuppressLint("DefaultLocale")
    private fun updateCountDownText() {
        // Whole seconds are split into minutes and seconds, so 75000 ms gives 75 s and is shown as
        // 01:15.
        val minutes = (mTimeLeftInMillis / 1000).toInt() / 60
        val seconds = (mTimeLeftInMillis / 1000).toInt() % 60

        val timeLeftFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
        btnGetTimerPoints.text = timeLeftFormatted
    }

    private fun updateTimerButton() {
        if (mTimerRunning) {
            btnGetTimerPoints.isClickable = false
        } else {
            btnGetTimerPoints.text = "+200"
            btnGetTimerPoints.isClickable = true
        }
    }

    public override fun onStop() {
        super.onStop()
        // onStart starts the countdown again from the saved end time.
        if (mTimerRunning) countDownTimer.cancel()

        // endTime is saved alongside millisLeft because millisLeft alone goes stale while the
        // activity is stopped.
        val preferences = getSharedPreferences("com.velvoto.vpn.PointsFragTimerPrefs", MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putLong("millisLeft", mTimeLeftInMillis)
        editor.putBoolean("timerRunning", mTimerRunning)
        editor.putLong("endTime", mEndTime)
        editor.apply()
    }

    public override fun onStart() {
        super.onStart()
        val preferences = getSharedPreferences("com.velvoto.vpn.PointsFragTimerPrefs", MODE_PRIVATE)
        // On first run nothing is saved, so the cooldown starts at 120000 ms and not running. The
        // label is first set to 02:00, and updateTimerButton then replaces it with "+200".
        mTimeLeftInMillis = preferences.getLong("millisLeft", START_TIME_IN_MILLIS)
        mTimerRunning = preferences.getBoolean("timerRunning", false)

        updateCountDownText()
        updateTimerButton()

        if (mTimerRunning) {
            mEndTime = preferences.getLong("endTime", 0)
            // The time left is the saved end minus now. For example, if 45000 ms have passed since
            // a 120000 ms countdown began, 75000 ms remain and the timer restarts from there. A
            // negative result restores the full 2 minutes and the timer is treated as stopped.
            mTimeLeftInMillis = mEndTime - System.currentTimeMillis()

            if (mTimeLeftInMillis < 0) {
                resetTimer()
                mTimerRunning = false
                updateCountDownText()
                updateTimerButton()
            } else {
                startTimer()
            }
        }
    }

    /**
     * Points are written before the dialog opens, so the balance is already updated when the gift
     * dialog shows.
     */
    private fun showTimerPointsGift() {
        updatePoints(200)
        val video_gift = VideoGiftPointsDialog.newInstance()
        video_gift.show(supportFragmentManager, "fragment_alert")
    }

    /**
     * Only shows the dialog. The 500 points are added by the reward callback that calls this.
     */
    private fun showRewardPointsGift() {
        val video_gift = PointsGiftDialogVideo.newInstance()
        video_gift.show(supportFragmentManager, "fragment_alert")
    }

    private fun showDailyCheckInDialog() {
           // activity holds this instance, set in onCreate, and the cast to FragmentActivity holds
           // because AppCompatActivity extends it.
           var dailyCheckInDialog = DailyCheckInDialog(activity as FragmentActivity?, true, true)
           dailyCheckInDialog.show()
    }

//RewardedAds....
    fun LoadRewardedAds() {
        val adRequest = AdRequest.Builder().build()

        // Loads a new rewarded ad on every call and shows it as soon as it loads. Points are added
        // only in the reward callback, which the ads SDK calls when the user earns the reward.
        RewardedAd.load(
            this,
            getString(R.string.REWARDED_VIDEO_AD_UNIT_ID),
            adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    Log.e("TAG", "onAdFailedToLoadRews: " + adError.message)
                    btnWatchVideo.setText("Failed")
                }

                override fun onAdLoaded(mRAd: RewardedAd) {
                    super.onAdLoaded(mRAd)
                    Log.e("TAG", "REw: loaded")
                    // Storing the ad on HomeActivity lets the click handler see it on later taps,
                    // where it attaches its full-screen callbacks.
                    HomeActivity.mRewardedAd = mRAd
                    if (HomeActivity.mRewardedAd != null) {
                        HomeActivity.mRewardedAd!!.show(this@GetPointsActivity) {
                            showRewardPointsGift()
                            updatePoints(500)
                        }
                    }
                }
            }
        )

    }
}
