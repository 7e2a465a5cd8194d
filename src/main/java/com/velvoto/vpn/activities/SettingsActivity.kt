/*
 * Hub screen that shows a native ad and sends taps to the privacy policy, suggestions and
 * points-purchase screens, or to a store rating page. onCreate binds the views, fills the ad
 * container and attaches one click listener per row. rateApp builds its store link from APP_PNAME
 * in the companion. shareApp takes a View, the signature a layout onClick attribute expects.
 */
package com.velvoto.vpn.activities

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsControllerCompat
import com.velvoto.vpn.R
import com.velvoto.vpn.ads.loadAndShowNativeAd

class SettingsActivity : AppCompatActivity() {
    lateinit var btnPrivacyPolicy: ConstraintLayout
    private var native_container: FrameLayout? = null
    private lateinit var btnRateUs: ConstraintLayout
    private lateinit var btnSuggestion: ConstraintLayout
    private lateinit var btnPurchasePoints: ConstraintLayout



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more)
        window.statusBarColor = resources.getColor(R.color.app_color)
        WindowInsetsControllerCompat(
            window,
            window.decorView
        ).isAppearanceLightStatusBars = false



        btnRateUs = findViewById(R.id.btnRateUs)
        btnPrivacyPolicy = findViewById(R.id.btnPrivacyPolicy)
        btnSuggestion = findViewById(R.id.btnSuggestion)
        btnPurchasePoints=findViewById(R.id.constraintLayout8)
        native_container = findViewById(R.id.my_template)

        // black navigation bar
        window.setNavigationBarColor(Color.BLACK)


        // native_container!! throws if the layout has no my_template view. The ad layout and unit
        // id both come from resources, so changing either needs no code change.
        loadAndShowNativeAd(
            native_container!!,
            R.layout.layout_admob_native_ad_home_screen,
            getString(R.string.NATIVE_AD_UNIT_ID)
        )

        btnRateUs.setOnClickListener {
            rateApp()
        }



        // Each row starts its screen with an explicit Intent without finishing this activity, so
        // closing the started screen returns here.
        btnPrivacyPolicy.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    PrivacyPolicyActivity::class.java

                )
            )
        }

        btnSuggestion.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    SuggestionsActivity::class.java

                )
            )
        }

        btnPurchasePoints.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    PointsPurchaseActivity::class.java

                )
            )
        }







    }



    private fun rateApp() {
        //rating intents; with no store app the tap does nothing
        try {
            startActivity(
                Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("market://details?id=$APP_PNAME")
                )
            )
        } catch (e: ActivityNotFoundException) {
        }
    }


    /**
     * Combines NO_HISTORY and MULTIPLE_TASK, then picks NEW_DOCUMENT on Lollipop and above or
     * CLEAR_WHEN_TASK_RESET below it, because the flag is chosen by SDK level.
     */
    private fun rateIntentForUrl(url: String): Intent {
        val intent =
            Intent(Intent.ACTION_VIEW, Uri.parse(java.lang.String.format("%s?id=%s", url, this)))
        var flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            flags = flags or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        } else {
            flags = flags or Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
        }
        intent.addFlags(flags)
        return intent
    }

    companion object {
        private const val APP_PNAME = "com.velvoto.vpn"
        var FACEBOOK_URL = "https://www.facebook.com/2131886115/"
        var FACEBOOK_PAGE_ID = "2131886115"
    }

    /**
     * When the package com.facebook.katana is installed, returns an app link. At or above the
     * fixed version code, it wraps FACEBOOK_URL in a facewebmodal link; below that code, it uses
     * the page-id form. If getPackageInfo throws NameNotFoundException, the plain web URL is
     * returned.
     */
    fun getFacebookPageURL(context: Context): String {
        val packageManager = context.packageManager
        return try {
            val versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode
            if (versionCode >= 3002850) { //newer versions of fb app
                "fb://facewebmodal/f?href=$FACEBOOK_URL"
            } else { //older versions of fb app
                "fb://page/$FACEBOOK_PAGE_ID"
            }
        } catch (e: PackageManager.NameNotFoundException) {
            FACEBOOK_URL //normal web url
        }
    }

    /**
     * Sends a plain-text share through a system chooser, with the recommendation text and the
     * store link in the body. Any exception is caught and dropped, so a failure leaves the screen
     * unchanged.
     */
    fun shareApp(view: View) {
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            val shareSubject = "My application name"
            var shareBody = "\nLet me recommend you this application\n\n"
            shareBody = """
                ${shareBody}https://play.google.com/store/apps/details?id=com.velvoto.vpn
                
                
                """.trimIndent()
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject)
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
            startActivity(Intent.createChooser(shareIntent, "choose one"))
        } catch (e: Exception) {
        }
    }
}
