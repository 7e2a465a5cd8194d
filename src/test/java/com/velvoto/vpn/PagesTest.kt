/*
 * Drives the settings, web-page, suggestions and invite-friends activities through Host and checks
 * what each tap starts. Each test boots Host, builds an activity, clicks a view by id or by its
 * visible label, and then reads the next started intent from the application shadow. Reading that
 * intent also removes it from the shadow's queue, so each assertion has to read the intent right
 * after the click that produced it. The web pages are checked twice: once online, and once after
 * the connectivity shadow reports no active network.
 */
package com.velvoto.vpn

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.GridView
import android.widget.ImageView
import com.velvoto.vpn.activities.*
import com.velvoto.vpn.adapter.InviteFriendsListAdapter
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Settings, the web pages, suggestions and invite friends, each started as the user starts it. */
@RunWith(RobolectricTestRunner::class)
class PagesTest {
    /**
     * The share text must contain this store link; assertChooserWithLink checks for it as a
     * substring.
     */
    private val appLink = "https://play.google.com/store/apps/details?id=com.velvoto.vpn"

    @Before
    fun reset() {
        Host.boot()
    }

    /**
     * Reads and removes the next started intent. The declared non-null return type makes Kotlin
     * throw here if nothing was started.
     */
    private fun started(): Intent = shadowOf(Host.app).nextStartedActivity

    /**
     * Clicks the view with this id and returns the intent the click started, or null if it started
     * none.
     */
    private fun click(a: Activity, id: Int): Intent? {
        a.findViewById<View>(id).performClick()
        return shadowOf(Host.app).nextStartedActivity
    }

    /** Taps the control labelled [label] (the layouts' android:onClick controls have no id). */
    private fun tap(a: Activity, label: String) {
        // FIND_VIEWS_WITH_TEXT matches every view whose text contains the label, ignoring case. If
        // no view matches, first() throws NoSuchElementException, so a renamed label fails the
        // test here.
        val found = ArrayList<View>()
        a.window.decorView.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT)
        found.first().performClick()
    }

    private fun assertChooserWithLink(i: Intent) {
        // A share goes out as a chooser that wraps a plain-text send intent, and that intent's
        // text must carry the store link.
        assertEquals(Intent.ACTION_CHOOSER, i.action)
        val send = i.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", send.type)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains(appLink))
    }

    private fun back(a: Activity) {
        // The back key is sent as a down event followed by an up event, as a key press arrives on
        // a device; Activity acts on back when the tracked up event arrives.
        a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    @Test
    fun settingsRowsOpenTheirJobs() {
        val a = Host.start(SettingsActivity::class.java)
        Host.idle()
        // Host.idle lets the ad load finish first. Host.texts returns only visible, non-blank
        // texts in layout order, so this list fixes both which ad fields show and in what order.
        assertEquals(listOf("Ad", "Stand-in ad", "Stand-in ad for unit stand-in-native", "Open"),
            Host.texts(a.findViewById(R.id.my_template)))
        // The rate row opens the store page through a market: URI built from the app's package id.
        val rate = click(a, R.id.btnRateUs)!!
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals("market://details?id=com.velvoto.vpn", rate.dataString)
        assertEquals(PrivacyPolicyActivity::class.java.name, click(a, R.id.btnPrivacyPolicy)!!.component!!.className)
        assertEquals(SuggestionsActivity::class.java.name, click(a, R.id.btnSuggestion)!!.component!!.className)
        assertEquals(PointsPurchaseActivity::class.java.name, click(a, R.id.constraintLayout8)!!.component!!.className)
        // Share has no id in the layout, so it is tapped by its label.
        tap(a, "Share App")
        assertChooserWithLink(started())
        // With activity checking on, startActivity throws when no activity resolves the intent, so
        // the click below passes only if the screen handles that failure itself.
        shadowOf(Host.app).checkActivities(true) // no store app: the rate row opens nothing and does not crash
        click(a, R.id.btnRateUs)
    }

    @Test
    fun webPagesLoadOnlineShowPanelOfflineAndClose() {
        // Each page class maps to the URL its WebView must load; the loop picks the WebView id
        // from the class.
        val pages = mapOf(
            PrivacyPolicyActivity::class.java to "https://policy-pages.example/privacy-policy.html",
            UserSolutionsActivity::class.java to "https://help-portal.example/app-usersolutions/",
        )
        for ((cls, url) in pages) {
            val a = Host.start(cls)
            val loader = a.findViewById<View>(R.id.loadingIndicatorView)
            val web = a.findViewById<WebView>(if (cls == PrivacyPolicyActivity::class.java) R.id.webView_PrivacyPolicy else R.id.webView_UserSolutions)
            assertEquals(url, shadowOf(web).lastLoadedUrl)
            // Online, the load starts while the activity is created: the loading indicator is
            // visible and the offline message is invisible.
            assertEquals(View.VISIBLE, loader.visibility)
            assertEquals(View.INVISIBLE, a.findViewById<View>(R.id.noConnectionMessage).visibility)
            // The shadowed WebView records the URL without loading it, so the test fires the
            // client's finish callback itself, and the client hides the indicator.
            shadowOf(web).webViewClient.onPageFinished(web, url)
            assertEquals(View.GONE, loader.visibility)

            // Two history entries let the WebView go back. The first back press calls goBack once
            // and the activity stays open; the shadow then sits on the first entry, so the second
            // back press finishes the activity.
            shadowOf(web).pushEntryToHistory(url)
            shadowOf(web).pushEntryToHistory("$url#next")
            back(a)
            assertFalse(a.isFinishing)
            assertEquals(1, shadowOf(web).goBackInvocations)
            back(a)
            assertTrue(a.isFinishing)
        }
        tap(Host.start(UserSolutionsActivity::class.java), "Share")
        assertChooserWithLink(started())

        // A null active network makes the pages treat the device as offline: the message shows,
        // the web container hides, and the close button finishes the activity.
        val cm = Host.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(null)
        for (cls in pages.keys) {
            val a = Host.start(cls)
            assertEquals(View.VISIBLE, a.findViewById<View>(R.id.noConnectionMessage).visibility)
            assertEquals(View.INVISIBLE, a.findViewById<View>(R.id.webContainer).visibility)
            a.findViewById<View>(R.id.btnClose).performClick()
            assertTrue(a.isFinishing)
        }
    }

    @Test
    fun suggestionsMailsFeedbackAndCloses() {
        val a = Host.start(SuggestionsActivity::class.java)
        // The feedback button builds a SENDTO intent with a mailto URI; the URI's
        // schemeSpecificPart is the address alone.
        val mail = click(a, R.id.feebackButton)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        assertEquals("feedback@mail.example", mail.data!!.schemeSpecificPart)
        shadowOf(Host.app).checkActivities(true) // no email app: the button opens nothing and does not crash
        click(a, R.id.feebackButton)
        // Close finishes the activity whether or not a mail app was found.
        a.findViewById<View>(R.id.btnClose).performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun inviteFriendsListsTextSharingAppsAndCloses() {
        // No app in the package shadow answers a plain-text ACTION_SEND yet, so the grid is empty.
        // An adapter given a null list also reports zero items.
        val empty = Host.start(InviteFriendsActivity::class.java)
        assertEquals(0, empty.findViewById<GridView>(R.id.invite_app_gridview).count)
        assertEquals(0, InviteFriendsListAdapter(empty, null).count)
        empty.findViewById<View>(R.id.btnClose).performClick()
        assertTrue(empty.isFinishing)

        // Registers one activity labelled Chat with a text/plain SEND filter, so the next
        // InviteFriendsActivity resolves exactly one sharing app.
        val pm = shadowOf(Host.app.packageManager)
        val chat = ComponentName("com.example.chat", "com.example.chat.Share")
        pm.addActivityIfNotPresent(chat).nonLocalizedLabel = "Chat"
        pm.addIntentFilterForActivity(chat, IntentFilter(Intent.ACTION_SEND, "text/plain"))
        val grid = Host.start(InviteFriendsActivity::class.java).findViewById<GridView>(R.id.invite_app_gridview)
        assertEquals(1, grid.count)
        // getView with a null convertView inflates a fresh cell; that cell must show the resolved
        // label and an icon drawable.
        val cell = grid.adapter.getView(0, null, grid)
        assertEquals(listOf("Chat"), Host.texts(cell))
        assertNotNull(cell.findViewById<ImageView>(R.id.local_app_iv).drawable)
    }
}
