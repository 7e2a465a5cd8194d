/*
 * Tests the server list, the CA certificate import, connecting and disconnecting through
 * VpnStateService, and how HomeActivity follows the connection and charges points. Each test boots
 * Host, keeps the service it returns, and clears Constant's static connection flags, Home's
 * countdown timer and the speed service flag, so no connection state leaks from an earlier test.
 * The screens fetch their server lists from Host's backend on background tasks, so the helpers
 * wait with Host.waitFor until a list arrives. Connections go through service.connect using a
 * profile stored in VpnProfileDataSource, and looper time from Host.idle moves the service from
 * CONNECTING to CONNECTED.
 */
package com.velvoto.vpn

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.os.AsyncTask
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import backend.BackendServer
import com.velvoto.vpn.activities.CountriesListActivity
import com.velvoto.vpn.ads.InterstitialAdClass
import com.velvoto.vpn.activities.HomeActivity
import com.velvoto.vpn.dialogs.NetworkAuthenticationDialog
import com.velvoto.vpn.internetSpeed.DataService
import com.velvoto.vpn.internetSpeed.StoredData
import com.velvoto.vpn.util.NetworkState
import com.velvoto.vpn.vpn.Constant
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowTrafficStats
import org.robolectric.shadows.ShadowVpnService
import org.strongswan.android.data.VpnProfile
import org.strongswan.android.data.VpnProfileDataSource
import org.strongswan.android.data.VpnType
import org.strongswan.android.logic.TrustedCertificateManager
import org.strongswan.android.logic.VpnStateService
import org.strongswan.android.logic.VpnStateService.ErrorState
import org.strongswan.android.logic.VpnStateService.State
import java.io.File
import java.security.KeyStore
import java.util.UUID

/** The server list, the CA certificate, connect and disconnect, the connection on Home. */
@RunWith(RobolectricTestRunner::class)
class VpnJobsTest {
    private lateinit var service: VpnStateService
    /**
     * Every Home built by homeController is kept here, so stopSpeedThreads can reach each one.
     */
    private val homes = ArrayList<HomeActivity>()

    @Before
    fun reset() {
        service = Host.boot()
        Constant.isVpnConnected = false
        Constant.mConnectionTimerRunning = false
        Constant.reportedError = false
        HomeActivity.connectionCountDownTimer = null
        DataService.service_status = false
        // Resets the certificate manager so each test looks up the CA entry afresh.
        TrustedCertificateManager.getInstance().reset()
        ShadowVpnService.setPrepareResult(null) // consent given earlier
    }

    /** Ends Home's speed thread, which runs while connected. */
    @After
    fun stopSpeedThreads() = homes.forEach { it.dataUpdate = Thread().apply { name = "stopped" } }

    /**
     * A null active network is what the screens read as being offline.
     */
    private fun offline() = shadowOf(Host.app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
    /**
     * True once a toast with this string resource's text has been shown since the last ShadowToast
     * reset.
     */
    private fun toasted(res: Int) = ShadowToast.showedToast(Host.app.getString(res))
    /**
     * Reads the stored profile for the uuid and closes the data source after the read.
     */
    private fun profile(uuid: String?) = VpnProfileDataSource(Host.app).open().run { getVpnProfile(uuid).also { close() } }

    private fun home(points: Int? = null): HomeActivity = homeController(points).get()

    private fun homeController(points: Int? = null): ActivityController<HomeActivity> {
        // A points value marks the first launch as done and seeds the points table, so Home starts
        // with that total.
        if (points != null) {
            Host.app.getSharedPreferences("com.velvoto.vpn.MainActivityPrefsFirstLaunch", 0).edit().putBoolean("isFirstLaunch", false).commit()
            RewardDataBaseHelper(Host.app).insertPoints(points)
        }
        // setup runs Home through resume, and waitFor then blocks until its background fetch fills
        // the server list.
        return Robolectric.buildActivity(HomeActivity::class.java).setup().also { c ->
            homes.add(c.get()); Host.waitFor { c.get().serverArrayList.isNotEmpty() }
        }
    }

    /**
     * Taps on the list screen depend on both the servers and the CA certificate entry, so the
     * helper waits for both.
     */
    private fun list() = Host.start(CountriesListActivity::class.java).also { a ->
        Host.waitFor { a.serverArrayList.isNotEmpty() && a.trustedCertificateEntry != null }
    }

    /** The grid's item views, laid out. */
    private fun items(a: CountriesListActivity): List<View> {
        // The RecyclerView has no children until it is measured and laid out. A 1080 by 4000 px
        // frame is tall enough for all nine items to be bound.
        val rv = a.servers_RecyclerView!!
        val spec = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
        rv.measure(spec(1080), spec(4000))
        rv.layout(0, 0, 1080, 4000)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    /**
     * Clicks btnRandom in the cell whose title equals the given text; first() throws if no cell
     * has that title.
     */
    private fun tap(a: CountriesListActivity, title: String) = items(a)
        .first { it.findViewById<TextView>(R.id.region_title).text == title }.findViewById<View>(R.id.btnRandom).performClick()

    /** Stores a profile for [ip] and returns its uuid. */
    private fun store(ip: String): String {
        val p = VpnProfile()
        // An IKEv2 EAP profile named after its gateway, with a fresh random UUID so each call
        // stores a separate row.
        p.setName(ip); p.setGateway(ip); p.setVpnType(VpnType.IKEV2_EAP); p.setUUID(UUID.randomUUID())
        VpnProfileDataSource(Host.app).open().run { insertProfile(p); close() }
        return p.getUUID().toString()
    }

    /** Stores a profile for [ip] and connects it through the service, as the list does. */
    private fun connect(ip: String) {
        // The _uuid extra names the stored profile. One second of looper time lets the service
        // advance the connection before the caller checks it.
        service.connect(Bundle().apply { putString("_uuid", store(ip)) }, true)
        Host.idle(1000)
    }

    /** Home reads the list from the stand-in through the setting; unset, a URL stands as written. */
    @Test
    fun backendFeedsHomeThroughTheSetting() {
        val h = home()
        // Host's backend lists nine servers, and the second is the United States entry, whose
        // fields read back in this order.
        assertEquals(9, h.serverArrayList.size)
        h.serverArrayList[1].run { assertEquals(listOf("United States", "us.vpn.example", "us.png", "New York", "1"), listOf(serverName, serverIP, flag, serverRegion, serverPoint)) }
        // clearProperty returns the old value, and the finally block restores it so later tests
        // still reach the backend.
        val backend = System.clearProperty("velvoto.backend")
        try {
            // With the setting unset, NetworkState.url returns the URL unchanged.
            assertEquals("https://api.ipify.org", NetworkState.url("https://api.ipify.org"))
        } finally {
            System.setProperty("velvoto.backend", backend)
        }
    }

    /** A response whose status is not 1 leaves the list as it was, on Home and on the server list. */
    @Test
    fun statusOtherThanOneKeepsOldList() {
        val h = home()
        val a = list()
        // A temp file with status 0 and a single server, served by a second backend on its own
        // URL.
        val file = File.createTempFile("servers", ".json").apply {
            deleteOnExit()
            writeText("""{"status":0,"servers":[{"title":"Other","ip":"o","iso":"us.png","region":"R","server-points":"1"}]}""")
        }
        val other = BackendServer.start(file)
        try {
            val url = other.url() + "/vpnadmin/get_servers.php"
            // Both screens' JsonTask run against that URL and are awaited until FINISHED; the
            // second backend is stopped even if a wait times out.
            listOf(h.JsonTask().execute(url), a.JsonTask().execute(url)).forEach { t -> Host.waitFor { t.status == AsyncTask.Status.FINISHED } }
        } finally {
            other.stop()
        }
        // After the status-0 response both lists still hold the nine earlier entries, and the
        // grid's second cell is still the United States.
        assertEquals("United States", h.serverArrayList[1].serverName)
        assertEquals(9, a.serverArrayList.size)
        assertEquals("United States", (items(a)[1].findViewById<TextView>(R.id.region_title)).text)
    }

    @Test
    fun serverListShowsGridFlagsPointsAndCloses() {
        // Seeds 1700 points before the list opens, so the list's points text shows that total.
        RewardDataBaseHelper(Host.app).insertPoints(1700)
        val a = list()
        // The grid lays servers out three per row, one cell per server in list order.
        assertEquals(3, (a.servers_RecyclerView!!.layoutManager as GridLayoutManager).spanCount)
        val views = items(a)
        assertEquals(9, views.size)
        assertEquals(a.serverArrayList.map { it.serverName }, views.map { it.findViewById<TextView>(R.id.region_title).text.toString() })
        // Flags load asynchronously, so the test waits until every cell's image has a drawable.
        Host.waitFor { views.all { it.findViewById<android.widget.ImageView>(R.id.region_image).drawable != null } }
        assertEquals("1700", a.txtPoints!!.text.toString())
        a.btnClose!!.performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun serverListOffline() {
        val a = list()
        // Offline is set only after the list has loaded, so only the tap sees the missing network.
        offline()
        tap(a, "Germany")
        Host.idle()
        val dialog = a.supportFragmentManager.findFragmentByTag("fragment_alert") as DialogFragment
        // The Wi-Fi button opens the wireless settings. Got it then dismisses the dialog without
        // connecting, so the service has no profile.
        dialog.requireView().findViewById<View>(R.id.btn_wifi).performClick()
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(Host.app).nextStartedActivity.action)
        dialog.requireView().findViewById<View>(R.id.btn_GotIt).performClick()
        Host.idle()
        assertFalse(dialog.isAdded)
        assertNull(service.profile)
        // A list screen opened while offline finishes at once.
        assertTrue(Host.start(CountriesListActivity::class.java).isFinishing)
    }

    @Test
    fun certificateImportedOnFirstUseThenFound() {
        // Loads the local certificate keystore fresh on each call, so its contents reflect
        // everything stored up to that point.
        val store = { KeyStore.getInstance("LocalCertificateStore").apply { load(null, null) } }
        assertEquals(0, store().size())
        // The first list finds no CA entry and imports ca-cert.pem from the assets under a single
        // alias; the stored certificate equals the asset parsed as X.509.
        assertNotNull(list().trustedCertificateEntry)
        val aliases = store().aliases().toList()
        assertEquals(1, aliases.size)
        val cert = java.security.cert.CertificateFactory.getInstance("X.509").generateCertificate(Host.app.assets.open("ca-cert.pem"))
        assertEquals(cert, store().getCertificate(aliases[0]))
        // After the manager is reset, a second list finds the stored certificate and the alias
        // list is unchanged, so nothing is imported twice.
        TrustedCertificateManager.getInstance().reset()
        assertNotNull(list().trustedCertificateEntry)
        assertEquals(aliases, store().aliases().toList())
    }

    /**
     * First connection: consent asked, the network dialog closes the list on CONNECTING and itself on
     * CONNECTED; later ones close the list at once; a tap while connected switches servers.
     */
    @Test
    fun tapConnectsThroughTheService() {
        // A non-null prepare result means consent must be asked, so the first tap starts the
        // consent activity for a result.
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.PREPARE"))
        val a = list()
        tap(a, "United States")
        Host.idle()
        val dialog = a.supportFragmentManager.findFragmentByTag("fragment_alert") as NetworkAuthenticationDialog
        assertTrue(dialog.isAdded)
        // Right after the first tap the first-connection flag is already false, and the list stays
        // open while consent is pending.
        assertFalse(Host.app.getSharedPreferences("com.reward.vpn.firstConnection", 0).getBoolean("isFirstConnection", true))
        assertFalse(a.isFinishing)
        // RESULT_OK for the consent request, with consent then recorded as given, lets the list
        // connect; 200 ms later the service is CONNECTING.
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        ShadowVpnService.setPrepareResult(null)
        Host.idle(200)
        assertEquals(State.CONNECTING, service.state)
        assertTrue(a.isFinishing)
        val stored = profile(service.profile.getUUID().toString())
        // The stored profile carries the tapped server's gateway and the username vpnuser.
        assertEquals("us.vpn.example", stored.getGateway())
        assertEquals("vpnuser", stored.getUsername())
        Host.idle(1000)
        assertEquals(State.CONNECTED, service.state)
        assertFalse(dialog.isAdded)
        assertTrue(a.isFinishing)

        val b = list()
        // While connected, a tap first disconnects: the service is still CONNECTED at once,
        // DISABLED after 1 ms, and connecting to the German gateway 300 ms later.
        tap(b, "Germany")
        assertEquals(State.CONNECTED, service.state)
        Host.idle(1)
        assertEquals(State.DISABLED, service.state)
        Host.idle(300)
        assertEquals(State.CONNECTING, service.state)
        assertEquals("de.vpn.example", service.profile.getGateway())
        assertTrue(b.isFinishing)
        Host.idle(1000)
        assertEquals(State.CONNECTED, service.state)
    }

    @Test
    fun downAutoAndNoConsent() {
        val a = list()
        // The France cell shows the server_down toast and the service stays DISABLED.
        tap(a, "France")
        assertTrue(toasted(R.string.server_down))
        assertEquals(State.DISABLED, service.state)

        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.PREPARE"))
        // With consent required and activity checking on, no activity answers the prepare intent,
        // so the list shows VpnNotSupportedError instead of connecting.
        shadowOf(Host.app).checkActivities(true)
        tap(a, "Japan")
        Host.idle()
        val error = a.supportFragmentManager.findFragmentByTag("VpnNotSupportedError") as DialogFragment
        assertTrue(Host.texts(error.dialog!!.window!!.decorView).contains(Host.app.getString(R.string.vpn_not_supported)))
        assertEquals(State.DISABLED, service.state)

        ShadowVpnService.setPrepareResult(null)
        val b = list()
        // "auto" picks neither itself nor a down server: beside those two, only one server is left
        b.serverArrayList.retainAll { it.serverIP in listOf("auto", "down", "us.vpn.example") }
        // notifyDataSetChanged rebinds the grid to the trimmed list before the taps.
        b.servers_RecyclerView!!.adapter!!.notifyDataSetChanged()
        // Across ten tries, Auto's pick lands on the United States server every time, and each
        // connection is disconnected before the next try.
        repeat(10) {
            tap(b, "Auto")
            Host.idle(200)
            assertEquals(State.CONNECTING, service.state)
            assertEquals("us.vpn.example", service.profile.getGateway())
            service.disconnect()
        }
        assertTrue(b.isFinishing)
    }

    /** A profile started by intent while another is connected asks first; confirming connects it. */
    @Test
    fun startProfileWhileConnectedAsks() {
        connect("us.vpn.example")
        val start = Intent(Host.app, CountriesListActivity::class.java).setAction(CountriesListActivity.START_PROFILE)
            .putExtra(CountriesListActivity.EXTRA_VPN_PROFILE_ID, store("de.vpn.example"))
        // Started with START_PROFILE and the German profile id while a connection is up, the list
        // asks for confirmation in the fragment tagged Dialog.
        val a = Host.start(CountriesListActivity::class.java, start)
        Host.idle()
        val confirm = (a.supportFragmentManager.findFragmentByTag("Dialog") as DialogFragment).dialog as AlertDialog
        assertTrue(Host.texts(confirm.window!!.decorView).contains("Connect de.vpn.example?"))
        // The positive button connects the German profile; 200 ms later it is CONNECTING.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.idle(200)
        assertEquals(State.CONNECTING, service.state)
        assertEquals("de.vpn.example", service.profile.getGateway())
    }

    @Test
    fun homeFollowsTheConnection() {
        val h = home()
        // Loads an interstitial and keeps a reference to it, so the test can later see a new one
        // in its place after connecting.
        val ads = InterstitialAdClass.getInstance().apply { loadInterstitialAd(h) }
        Host.idle()
        val connectAd = ads.mInterstitialAd!!
        // The tap happens on a separate list screen; Home follows it through the shared service
        // and shows its progress at 200 ms.
        tap(list(), "United States")
        Host.idle(200)
        assertEquals(View.VISIBLE, h.connectionProgress!!.visibility)
        Host.idle(1000)
        assertEquals("New York", h.selectedServerTextView!!.text.toString())
        assertNotNull(h.SelectedCountryImage!!.drawable)
        assertTrue(h.rippleBackground!!.isRippleAnimationRunning)
        assertEquals(View.GONE, h.connectionProgress!!.visibility)
        // Once connected, Home shows the server's region and flag, runs the ripple, hides the
        // progress view and shows the remaining total.
        assertEquals("Points: 200", h.txtPointsText!!.text.toString())
        assertNotSame(connectAd, ads.mInterstitialAd) // shown on connect, and the next one loaded
        val disconnectAd = ads.mInterstitialAd!!
        // Takes queued started services until it reaches DataService's intent; first() throws if
        // Home started none.
        val speeds = generateSequence { shadowOf(Host.app).nextStartedService }.first { it.component?.className == DataService::class.java.name }
        // Counters read 1000 and 1000 when the service starts and 4000 and 1005 afterwards. Over
        // one second, 3000 bytes received show as 2 KB/s with the fraction dropped, and 5 bytes
        // sent show as 5 B/s.
        ShadowTrafficStats.setTotalRxBytes(1000); ShadowTrafficStats.setTotalTxBytes(1000)
        Robolectric.buildService(DataService::class.java, speeds).create().startCommand(0, 1)
        ShadowTrafficStats.setTotalRxBytes(4000); ShadowTrafficStats.setTotalTxBytes(1005)
        Host.idle(1000)
        // These values reach Home's views from background work, so the test waits for them instead
        // of checking once.
        Host.waitFor { h.myip!!.text == "Your Ip \n127.0.0.1" && h.downloadSpeed!!.text == "2 KB/s" && h.uploadspeed!!.text == "5 B/s" }

        val uuid = service.profile.getUUID().toString()
        // Disconnecting from Home deletes the stored profile at once. After 100 ms the service is
        // DISABLED, another interstitial has replaced the earlier one, and Home shows its idle
        // texts.
        h.btnConnect!!.performClick()
        assertNull(profile(uuid))
        Host.idle(100)
        assertEquals(State.DISABLED, service.state)
        assertNotSame(disconnectAd, ads.mInterstitialAd)
        assertEquals("Select Country", h.selectedServerTextView!!.text.toString())
        assertEquals("Tap to Connect", h.myip!!.text.toString())
    }

    /** Tiers 1/2/3 cost 1000/2500/5000 points; with too few the countdown shows and disconnects at its end. */
    @Test
    fun tierCostsAndCountdown() {
        // Trace of the total: 8500 becomes 7500 after the 1000-point server, 5000 after the
        // 2500-point server, and 0 after the 5000-point server.
        val h = home(8500)
        connect("vpn.elsewhere.example") // no listed server has this gateway: nothing is charged
        assertEquals(8500, Host.points())
        h.btnConnect!!.performClick()
        Host.idle(100)
        for ((ip, left) in listOf("us.vpn.example" to 7500, "gb.vpn.example" to 5000, "jp.vpn.example" to 0)) {
            connect(ip)
            service.reportError(ErrorState.NO_ERROR) // a status update while connected charges nothing more
            assertEquals("$left|Points: $left", "${Host.points()}|${h.txtPointsText!!.text}")
            h.btnConnect!!.performClick()
            Host.idle(100)
        }
        ShadowChoreographer.setPaused(true) // frames wait for the clock, so the countdown starts at 05:00
        // With 0 points left, connecting to Germany charges nothing and shows the five-minute
        // countdown.
        connect("de.vpn.example")
        assertEquals(0, Host.points())
        assertEquals(View.VISIBLE, h.txtConnectionTimer!!.visibility)
        Host.idle(1000)
        assertEquals("04:59", h.txtConnectionTimerOnly!!.text.toString())
        assertTrue(h.txtConnectionTimer!!.text.endsWith(h.txtConnectionTimerOnly!!.text))
        // Another 299 s brings the 300 s countdown to its end.
        Host.idle(299_000)
        Host.idle(100) // stopIPsec disconnects 100 ms after the countdown ends
        assertEquals(State.DISABLED, service.state)
        assertEquals("Tap to Connect", h.myip!!.text.toString())
    }

    @Test
    fun setSpeedForms() {
        val h = home()
        // 500 bytes show as 500 B/s and 1536 as 1 KB/s, because the KB figure drops its fraction.
        // 1572864, which is 1.5 × 1048576, shows as 1.5 MB/s, and 0 shows as 0 B/s.
        for ((down, up, texts) in listOf(Triple(500L, 1536L, "500 B/s|1 KB/s"), Triple(1572864L, 0L, "1.5 MB/s|0 B/s"))) {
            StoredData.downloadSpeed = down
            StoredData.uploadSpeed = up
            h.setSpeed()
            assertEquals(texts, "${h.downloadSpeed!!.text}|${h.uploadspeed!!.text}")
        }
    }

    /** Errors toast their strings once per connection; an error before any connection (a stale id) is ignored. */
    @Test
    fun errorStatesToast() {
        home()
        // An error reported before any connection shows no toast.
        service.reportError(ErrorState.UNREACHABLE)
        assertFalse(toasted(R.string.error_unreachable))
        mapOf(ErrorState.AUTH_FAILED to R.string.error_auth_failed, ErrorState.LOOKUP_FAILED to R.string.error_lookup_failed,
            ErrorState.UNREACHABLE to R.string.error_unreachable, ErrorState.PEER_AUTH_FAILED to R.string.error_peer_auth_failed)
            .forEach { (e, res) ->
                connect("us.vpn.example")
                // Toasts are reset after connecting so that only this error's toasts are counted.
                ShadowToast.reset()
                service.reportError(e)
                Host.idle(200) // the tunnel is stopped after the error and reports DISABLED
                assertTrue(e.name, toasted(res))
                // the error's toast once, and for an error that stops the tunnel, "Network Error" once
                assertEquals(e.name, if (e == ErrorState.PEER_AUTH_FAILED) 1 else 2, ShadowToast.shownToastCount())
            }
    }

    /** Switching servers during the countdown clears its saved state: Home does not resume it for the new connection. */
    @Test
    fun switchDuringCountdownClearsIt() {
        // Home starts with 0 points, so the US connection runs the countdown; Home is stopped
        // while the list switches the connection to Germany.
        val c = homeController(0)
        connect("us.vpn.example")
        c.pause().stop()
        tap(list(), "Germany")
        Host.idle(1400)
        assertEquals("de.vpn.example", service.profile.getGateway())
        // Restarted, Home finds no saved countdown and keeps the timer text invisible.
        c.start()
        assertEquals(View.INVISIBLE, c.get().txtConnectionTimer!!.visibility)
    }

    /** A restart of Home leaves one countdown; disconnecting ends it, so it cannot end a later paid connection. */
    @Test
    fun countdownRestartKeepsOne() {
        val c = homeController(0)
        connect("us.vpn.example")
        // Home is stopped and started again during the countdown, then disconnected from its
        // button.
        c.pause().stop().start()
        c.get().btnConnect!!.performClick()
        Host.idle(100)
        // With 1000 points restored, the German connection is charged 1000, leaving 0. It is still
        // CONNECTED 300 s later, so no earlier countdown ended it.
        RewardDataBaseHelper(Host.app).updatePoints(1000)
        connect("de.vpn.example")
        assertEquals(0, Host.points())
        Host.idle(300_000)
        assertEquals(State.CONNECTED, service.state)
    }

    /** Home, the server list and its network dialog release the service when they are destroyed. */
    @Test
    fun screensReleaseTheService() {
        // Counts the bound connections before Home and the list, with its network dialog open, are
        // destroyed; afterwards the count must be back at this value.
        val bound = shadowOf(Host.app).boundServiceConnections.size
        homeController().pause().stop().destroy()
        val c = Robolectric.buildActivity(CountriesListActivity::class.java).setup()
        Host.waitFor { c.get().serverArrayList.isNotEmpty() && c.get().trustedCertificateEntry != null }
        tap(c.get(), "United States") // the first connection shows the network dialog
        Host.idle()
        assertTrue(c.get().supportFragmentManager.findFragmentByTag("fragment_alert")!!.isAdded)
        c.pause().stop().destroy()
        assertEquals(bound, shadowOf(Host.app).boundServiceConnections.size)
    }
}
