/*
 * Feedback screen with two actions: the feedback button opens an email draft to a fixed recipient
 * through a mailto SENDTO intent, and the close button finishes the activity. Both views are
 * looked up once in onCreate and used null-safely, so a layout missing either id leaves that
 * action unbound.
 */
package com.velvoto.vpn.activities

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import androidx.core.view.WindowInsetsControllerCompat
import com.velvoto.vpn.R

class SuggestionsActivity : Activity() {

    var btnClose: ImageView? = null
    var feedbackButton: Button? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.webview_suggestions)
        getWindow().setStatusBarColor(getResources().getColor(R.color.app_color))
        WindowInsetsControllerCompat(
            window,
            window.decorView
        ).isAppearanceLightStatusBars = false


        btnClose = findViewById(R.id.btnClose)
        // The lookup uses the id feebackButton as spelled, so renaming it in the layout needs the
        // same change here.
        feedbackButton = findViewById(R.id.feebackButton)


        feedbackButton?.setOnClickListener {
            val recipient = "feedback@mail.example"
            val intent = Intent(Intent.ACTION_SENDTO)
            // ACTION_SENDTO with a mailto URI targets email apps. With none installed, the tap
            // does nothing.
            intent.data = Uri.fromParts("mailto", recipient, null)
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            }
        }

        btnClose?.setOnClickListener {
            finish()

        }
    }

}
