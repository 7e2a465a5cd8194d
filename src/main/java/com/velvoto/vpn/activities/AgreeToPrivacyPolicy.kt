/*
 * Shows the first-launch consent screen with three actions. Agreeing stores the consent flag,
 * restyles and disables the agree button, opens HomeActivity and finishes this screen. The close
 * icon swaps to its pressed image and finishes without storing anything. The policy link opens
 * PrivacyPolicyActivity while this screen stays underneath.
 */
package com.velvoto.vpn.activities

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.WindowInsetsControllerCompat
import com.velvoto.vpn.R

class AgreeToPrivacyPolicy : Activity() {
    var btnAgree: Button? = null
    var cancelImageView: ImageView? = null
    var privacyPolicyLink: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_firstlaunch)
        getWindow().statusBarColor = getResources().getColor(R.color.app_color)
        val windowInsetsController =
            WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView())
        windowInsetsController.isAppearanceLightStatusBars = false
        btnAgree = findViewById<Button>(R.id.btnAgree)
        cancelImageView = findViewById<ImageView>(R.id.cancelImageView)
        privacyPolicyLink = findViewById<TextView>(R.id.privacyPolicyLink)

        // agreeToPrivacyPolicy runs before HomeActivity starts, so the flag is already set when
        // home reads it. finish() removes this screen from the back stack, so Back from home does
        // not return here.
        btnAgree!!.setOnClickListener { view ->
            agreeToPrivacyPolicy()
            //Open Home Page
            val intent = Intent(this@AgreeToPrivacyPolicy, HomeActivity::class.java)
            startActivity(intent)
            finish()
        }

        cancelImageView!!.setOnClickListener { view ->
            cancelImageView!!.setImageDrawable(
                getResources().getDrawable(R.drawable.icon_call_dialog_cancel_pressed)
            )
            finish()
        }

        privacyPolicyLink!!.setOnClickListener { view ->
            val intent = Intent(this@AgreeToPrivacyPolicy, PrivacyPolicyActivity::class.java)
            startActivity(intent)
            // The link text turns grey after it is tapped, marking it as visited, and nothing here
            // resets it on return.
            privacyPolicyLink!!.setTextColor(getResources().getColor(R.color.colorThemeGrey))
        }
    }



    /**
     * Records consent by writing isFirstLaunch = false to the "com.velvoto.vpn.DGPR" preferences.
     * apply() updates the in-memory value at once, so HomeActivity can already read the new flag.
     */
    private fun agreeToPrivacyPolicy() {
        val prefs = getSharedPreferences("com.velvoto.vpn.DGPR", MODE_PRIVATE)
        val edit: SharedPreferences.Editor? = prefs.edit()
        if (edit != null) {
            edit.putBoolean("isFirstLaunch", false)
            edit.apply()
        }
        btnAgree!!.background = getResources().getDrawable(R.drawable.layout_bg_light)
        btnAgree!!.setClickable(false)
        btnAgree!!.setTextColor(getResources().getColor(R.color.colorThemeDarkBlue))
    }
}
