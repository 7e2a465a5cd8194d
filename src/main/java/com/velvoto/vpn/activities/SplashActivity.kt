package com.velvoto.vpn.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.velvoto.vpn.ApplicationClass
import com.velvoto.vpn.R
import com.velvoto.vpn.ads.loadAdmobInterstitial
import com.wang.avi.AVLoadingIndicatorView

class SplashActivity : AppCompatActivity() {
    var mAVLoadingIndicatorView: AVLoadingIndicatorView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        mAVLoadingIndicatorView = findViewById(R.id.aviLoader)
        mAVLoadingIndicatorView!!.smoothToShow()

        window.statusBarColor = resources.getColor(R.color.app_color)
        // Loading starts here so the interstitial has time to be ready before it is needed.
        loadAdmobInterstitial()
        // Reads true when the key is absent. This class only reads the flag and never writes it.
        if (isFirstLaunch()) {
            // If it's the first launch, navigate to the AgreeToPrivacyPolicy activity
            startActivity(Intent(this, AgreeToPrivacyPolicy::class.java))
            finish()
        } else {
            if (application is ApplicationClass) {
                val application = application as ApplicationClass
                // Navigation waits SPLASH_TIME_OUT (5000 ms) so an app-open ad can load.
                Handler(Looper.getMainLooper()).postDelayed({ // Show the ad (if available).
                    // Throws if instance or appOpenAdManager is null. While an ad is showing, this
                    // returns without navigating, and the posted task does not run again.
                    if (ApplicationClass.instance?.appOpenAdManager!!
                            .isShowingAd
                    ) {
                        return@postDelayed
                    }
                    // When isAlready is set, the ad is skipped and HomeActivity opens straight
                    // away.
                    if (ApplicationClass.isAlready) {
                        // Start HomeActivity and finish the SplashActivity.
                        startActivity(Intent(this@SplashActivity, HomeActivity::class.java))
                        finish()
                    } else {
                        // Here HomeActivity opens only from onShowAdComplete, so navigation
                        // depends on that callback firing.
                        application.showAdIfAvailable(
                            this@SplashActivity,
                            object : ApplicationClass.OnShowAdCompleteListener {
                                override fun onShowAdComplete() {
                                    // Start HomeActivity and finish the SplashActivity.
                                    startActivity(
                                        Intent(
                                            this@SplashActivity,
                                            HomeActivity::class.java
                                        )
                                    )
                                    finish()
                                }
                            })
                    }
                }, SPLASH_TIME_OUT.toLong())
            } else {
                // If the application cannot be cast to ApplicationClass, log an error message.
                Log.e("LOG_TAG", "Failed to cast application to ApplicationClass.")
                // Start HomeActivity and finish the SplashActivity.
                startActivity(Intent(this, HomeActivity::class.java))
                finish()
            }

        }

    }

    // Method to check if it's the first launch
    private fun isFirstLaunch(): Boolean {
        val sharedPreferences = getSharedPreferences("com.velvoto.vpn.DGPR", MODE_PRIVATE)
        return sharedPreferences.getBoolean("isFirstLaunch", true)
    }

    companion object {
        // This is the timer duration for the Splash screen (5 seconds).
        private const val SPLASH_TIME_OUT = 5000
    }
}
