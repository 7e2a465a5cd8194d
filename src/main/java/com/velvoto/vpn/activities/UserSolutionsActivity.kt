/*
 * Shows a remote help page in a WebView, or an offline panel instead, based on one connectivity
 * check made in onCreate. onCreate styles the status bar and looks up the views. It then either
 * shows the web container, starts the spinner and loads the page, or shows the offline panel. The
 * page's WebViewClient hides the spinner when loading ends. The back key steps back through the
 * web view's history before falling back to default handling, and the close button finishes the
 * activity.
 */
package com.velvoto.vpn.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.view.WindowInsetsControllerCompat
import com.velvoto.vpn.R
import com.velvoto.vpn.util.NetworkState
import com.wang.avi.AVLoadingIndicatorView

class UserSolutionsActivity : Activity() {

    var wvUserSolutions: WebView? = null

    var webContainer: RelativeLayout? = null
    var noConnectionMessage: RelativeLayout? = null
    var loadingIndicatorView: AVLoadingIndicatorView? = null
    var btnClose: ImageView? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.webview_user_solutions)

        // The status bar takes the app colour, and with light appearance turned off its icons are
        // drawn light to contrast with it.
        window.statusBarColor = resources.getColor(R.color.app_color)
        val windowInsetsController = WindowInsetsControllerCompat(
            window,
            window.decorView
        )
        windowInsetsController.isAppearanceLightStatusBars = false

        // These lookups must come before either branch below, because showWebContent and
        // showNoConnectionMessage dereference webContainer and noConnectionMessage with !!.
        webContainer = findViewById(R.id.webContainer)
        noConnectionMessage = findViewById(R.id.noConnectionMessage)
        loadingIndicatorView = findViewById(R.id.loadingIndicatorView)
        btnClose = findViewById(R.id.btnClose)



        // The page is loaded only if online when the screen is created; otherwise the offline
        // panel is shown and wvUserSolutions stays null.
        if (NetworkState.isOnline()) {
            showWebContent()
            loadingIndicatorView!!.smoothToShow()
            wvUserSolutions = findViewById<WebView>(R.id.webView_UserSolutions)
            wvUserSolutions!!.settings.setJavaScriptEnabled(true)
            // A transparent background lets the layout behind the web view show through until the
            // page paints.
            wvUserSolutions!!.setBackgroundColor(Color.TRANSPARENT)
            wvUserSolutions!!.loadUrl("https://help-portal.example/app-usersolutions/")
            // Once any WebViewClient is set, followed links load in this web view; onPageFinished
            // hides the spinner started above.
            wvUserSolutions!!.setWebViewClient(object : WebViewClient() {
                override fun onPageFinished(webView: WebView, url: String) {
                    loadingIndicatorView!!.smoothToHide()
                }
            })
        }else {
            showNoConnectionMessage()
        }

        btnClose!!.setOnClickListener {
            finish()
        }
    }

    /**
     * Builds a plain-text ACTION_SEND intent with a recommendation and store link, then opens the
     * system chooser. Its View parameter matches the signature a layout onClick attribute needs.
     * Any exception is caught and dropped, so a failed launch leaves the screen unchanged.
     */
    fun shareApp(view: View?) {
        try {
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.setType("text/plain")
            // trimIndent drops the blank first and last lines. The recommendation line starts at
            // column zero, so no indentation is cut and the other whitespace-only lines remain in
            // the text.
            val shareBody = ("\n                " +
                    "\nLet me recommend you this application\n\n" +
                    "https://play.google.com/store/apps/details?id=com.velvoto.vpn\n                \n                \n                ").trimIndent()
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name")
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
            startActivity(Intent.createChooser(sharingIntent, "choose one"))
        } catch (e: java.lang.Exception) {
        }
    }

    private fun showNoConnectionMessage() {
        webContainer!!.visibility = View.INVISIBLE
        noConnectionMessage!!.visibility = View.VISIBLE
    }
    private fun showWebContent() {
        webContainer!!.visibility = View.VISIBLE
        noConnectionMessage!!.visibility = View.INVISIBLE
    }
    /**
     * Returning true consumes the back press after a history step; otherwise the default handling
     * runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The web view only exists when the page was loaded while online
            if (wvUserSolutions != null && wvUserSolutions!!.canGoBack()) {
                wvUserSolutions!!.goBack()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
