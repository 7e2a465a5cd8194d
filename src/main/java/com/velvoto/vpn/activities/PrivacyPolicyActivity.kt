/*
 * Shows a policy page in a WebView when the device is online, or a no-connection panel otherwise,
 * with a close button and back-key handling. onCreate checks NetworkState once and switches the
 * two panels through showWebContent or showNoConnectionMessage. Only the online branch looks up
 * the WebView and starts the load. onKeyDown then relies on that WebView field, which stays null
 * when the screen opened offline.
 */
package com.velvoto.vpn.activities

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.view.WindowInsetsControllerCompat
import com.velvoto.vpn.util.NetworkState
import com.wang.avi.AVLoadingIndicatorView

class PrivacyPolicyActivity : Activity() {
    var wvPrivacyPolicy: WebView? = null
    var btnClose: ImageView? = null
    var loadingIndicatorView: AVLoadingIndicatorView? = null
     var noConnectionMessage: RelativeLayout? = null
    private var webContainer: RelativeLayout? = null


    public override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.velvoto.vpn.R.layout.webview_privacy_policy)
        getWindow().setStatusBarColor(getResources().getColor(com.velvoto.vpn.R.color.app_color))
        WindowInsetsControllerCompat(
            window,
            window.decorView
        ).isAppearanceLightStatusBars = false

        webContainer= findViewById(com.velvoto.vpn.R.id.webContainer)
        noConnectionMessage = findViewById(com.velvoto.vpn.R.id.noConnectionMessage)
        loadingIndicatorView = findViewById(com.velvoto.vpn.R.id.loadingIndicatorView)
        btnClose = findViewById(com.velvoto.vpn.R.id.btnClose)

        if (NetworkState.isOnline()) {
            // Show content when online
            showWebContent()
            // The spinner stays visible until the WebViewClient set below reports onPageFinished,
            // which calls smoothToHide.
            loadingIndicatorView!!.smoothToShow()

            this.wvPrivacyPolicy =
                findViewById(com.velvoto.vpn.R.id.webView_PrivacyPolicy)
            wvPrivacyPolicy?.setBackgroundColor(
                Color.TRANSPARENT
            )
            wvPrivacyPolicy?.settings?.javaScriptEnabled = true
            wvPrivacyPolicy?.loadUrl("https://policy-pages.example/privacy-policy.html")
            wvPrivacyPolicy?.webViewClient = object : WebViewClient() {
                override fun onPageFinished(webView: WebView, url: String) {
                    loadingIndicatorView?.smoothToHide()
                }
            }
        } else {
            // Show no connection message and hide content
            showNoConnectionMessage()
        }

        btnClose?.setOnClickListener {
            finish()

        }
    }

    private fun showNoConnectionMessage() {
        // INVISIBLE, rather than GONE, keeps the hidden panel's space in the layout, so switching
        // panels does not move the views around it.
        webContainer?.visibility = View.INVISIBLE
        noConnectionMessage?.visibility = View.VISIBLE
    }

    private fun showWebContent() {
        webContainer?.visibility = View.VISIBLE
        noConnectionMessage?.visibility = View.INVISIBLE
    }



    /**
     * Back first steps through the WebView's own page history. When there is no history, or the
     * WebView was never looked up because the screen opened offline, the null-safe check gives
     * false and the key goes to the default Activity handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (wvPrivacyPolicy?.canGoBack() == true) {
                wvPrivacyPolicy?.goBack()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

}
