/*
 * Downloads a JSON server list, shows it in a three-column grid and turns a tapped server into an
 * IKEv2-EAP strongSwan profile, which is stored and handed to the bound VpnStateService. onCreate
 * starts the download, opens the profile database, binds the state service and starts certificate
 * loading. The certificate task fills trustedCertificateEntry, and item clicks need it before they
 * build a profile. A click sets the server field and runs loadCertificate, setupProfile,
 * onVpnProfileSelected and prepareVpnService; that last step asks for VPN permission and ends in
 * onActivityResult, which calls connect with the saved argument Bundle when the service is bound.
 * Stopping deletes the stored profile, posts the disconnect on the main handler and clears the
 * connection timer state kept in Constant.
 */
package com.velvoto.vpn.activities

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.content.res.AssetManager
import android.database.Cursor
import android.net.VpnService
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velvoto.vpn.R
import com.velvoto.vpn.RewardDataBaseHelper
import com.velvoto.vpn.VpnProfileControlActivity
import com.velvoto.vpn.adapter.ServersListAdapter
import com.velvoto.vpn.dialogs.NetworkAuthenticationDialog
import com.velvoto.vpn.dialogs.NetworkUnavailableDialog
import com.velvoto.vpn.util.NetworkState
import com.velvoto.vpn.util.SessionManager
import com.velvoto.vpn.vpn.Constant
import com.velvoto.vpn.vpn.Server
import com.wang.avi.AVLoadingIndicatorView

import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.UUID

import org.json.JSONArray
import org.json.JSONObject
import org.strongswan.android.data.VpnProfile
import org.strongswan.android.data.VpnProfileDataSource
import org.strongswan.android.data.VpnType
import org.strongswan.android.logic.TrustedCertificateManager
import org.strongswan.android.logic.VpnStateService
import org.strongswan.android.security.TrustedCertificateEntry

/**
 * The VpnStateListener callback is registered only between onStart and onStop, and only if the
 * service is already bound at that moment; stateChanged does nothing.
 */
class CountriesListActivity : AppCompatActivity(), VpnStateService.VpnStateListener {
    /**
     * Loads the local CA certificates; if none is present, imports the bundled one and reloads.
     */
    inner class LoadCertificatesTask : AsyncTask<Void?, Void?, TrustedCertificateManager>() {
        /**
         * Turns on the window's indeterminate progress indicator while the certificate store is
         * read; onPostExecute turns it off again.
         */
        override fun onPreExecute() {
            setProgressBarIndeterminateVisibility(true)
            setProgressBarIndeterminateVisibility(true)
        }

        /**
         * Reads the LOCAL CA certificates and keeps the first one in trustedCertificateEntry. If
         * there are none, the bundled asset is imported and the store is read once more. If both
         * attempts come up empty, the field stays null, and item clicks only show the "Getting
         * things ready" toast.
         */
        override fun doInBackground(vararg args: Void?): TrustedCertificateManager {
            // getCACertificates returns an alias-to-certificate map; each pair becomes one
            // TrustedCertificateEntry, and only the first in iteration order is kept.
            var crt = TrustedCertificateManager.getInstance().load()
            var certs =
                crt.getCACertificates(TrustedCertificateManager.TrustedCertificateSource.LOCAL)
            var TrustedCertificateEntryList = ArrayList<TrustedCertificateEntry>()
            for ((key, value) in certs) {
                TrustedCertificateEntryList.add(TrustedCertificateEntry(key, value))
            }
            Log.v("size", "" + TrustedCertificateEntryList.size)
            if (TrustedCertificateEntryList.size != 0) {
                trustedCertificateEntry = TrustedCertificateEntryList.get(0)
            } else if (importCertificate()) {
                // The store is loaded again after the import so that the newly stored certificate
                // appears in the LOCAL list.
                crt = TrustedCertificateManager.getInstance().load()
                certs =
                    crt.getCACertificates(TrustedCertificateManager.TrustedCertificateSource.LOCAL)
                TrustedCertificateEntryList.clear()
                for ((key, value) in certs) {
                    TrustedCertificateEntryList.add(TrustedCertificateEntry(key, value))
                }
                Log.v("size", "" + TrustedCertificateEntryList.size)
                if (TrustedCertificateEntryList.size != 0) {
                    trustedCertificateEntry = TrustedCertificateEntryList.get(0)
                }
            }
            // Returns the manager from the last load, whether or not a certificate was found.
            return crt
        }

        override fun onPostExecute(manager: TrustedCertificateManager) {
            // Runs on the main thread after doInBackground, so the field is set only once loading
            // has finished.
            certificateManager = manager
            setProgressBarIndeterminateVisibility(false)
        }
    }

    var certificateManager: TrustedCertificateManager? = null
    /**
     * Null until onServiceConnected runs and again after onServiceDisconnected; most callers check
     * it before use.
     */
    var mService: VpnStateService? = null
    private val mServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName) {
            mService = null
        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            mService = (service as VpnStateService.LocalBinder).service
            // Intent actions are handled only at this point, because both starting and
            // disconnecting need the bound service.
            handleIntent()
        }
    }

    /**
     * Returns false when the bundled PEM cannot be parsed or when storing it throws; true only
     * after the certificate has been written and the manager cache reset.
     */
    fun importCertificate(): Boolean {
        val x509Certificate: X509Certificate? = parseCertificate()
        return if (x509Certificate != null) storeCertificate(x509Certificate) else false
    }

    private fun parseCertificate(): X509Certificate? {
        try {
            val assetManager: AssetManager = assets
            val inputStream: InputStream = assetManager.open("ca-cert.pem")
            val certificateFactory: CertificateFactory = CertificateFactory.getInstance("X.509")
            // use closes the asset stream even when generateCertificate throws; the cast holds
            // because the factory is X.509.
            return inputStream.use { certificateFactory.generateCertificate(it) as X509Certificate }
        } catch (e: CertificateException) {
            e.printStackTrace()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    private fun storeCertificate(certificate: X509Certificate): Boolean {
        var success = false
        try {
            // Opens the KeyStore of type "LocalCertificateStore"; load(null, null) initialises it
            // without a stream or password before the entry is written.
            val store = KeyStore.getInstance("LocalCertificateStore")
            store.load(null, null)
            // The alias argument is null, so the store is given only the certificate itself.
            store.setCertificateEntry(null, certificate)
            // Reset makes the manager drop its cached lists, so the next load() in
            // LoadCertificatesTask rereads the store and sees the import.
            TrustedCertificateManager.getInstance().reset()
            success = true
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // Any exception from the key store leaves success false, and the caller then skips the
        // second load.
        return success
    }

    private var mVisible = false

    override fun onStart() {
        super.onStart()
        // mVisible tracks whether the activity is started; listener registration follows it, but
        // only when the service is already bound.
        mVisible = true
        if (mService != null) {
            mService!!.registerListener(this)
        }
    }

    override fun onStop() {
        super.onStop()
        mVisible = false
        if (mService != null) {
            mService!!.unregisterListener(this)
        }
    }

    fun handleIntent() {
        // Only START_PROFILE and DISCONNECT actions act; any other action, including none, does
        // nothing.
        if (START_PROFILE == intent.action) {
            startVpnProfile(intent)
        } else if (DISCONNECT == intent.action) {
            disconnect(intent)
        }
    }

    override fun stateChanged() {}
    private val mUIHandler = Handler(Looper.getMainLooper())
    /**
     * Once posted, it reposts itself every 10000 ms on the main looper and does nothing else.
     */
    val mUIUpdateRunnable: Runnable = object : Runnable {
        override fun run() {
            mUIHandler.postDelayed(this, 10000)
        }
    }

    /**
     * Both ids default to 0 and are replaced from the saved instance state only when the error key
     * is present.
     */
    private var mDismissedConnectionID: Long = 0
    private var mErrorConnectionID: Long = 0
    private var mProfileInfo: Bundle? = null
    /**
     * The service is bound through the application context and released in onDestroy. Certificate
     * loading uses THREAD_POOL_EXECUTOR, so it runs alongside JsonTask rather than queuing behind
     * it on the serial executor.
     */
    private fun initSetupIPsec(savedInstanceState: Bundle?) {
        applicationContext.bindService(
            Intent(applicationContext, VpnStateService::class.java),
            mServiceConnection,
            Context.BIND_AUTO_CREATE
        );
        LoadCertificatesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        mErrorConnectionID = 0
        mDismissedConnectionID = 0
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ERROR_CONNECTION_ID)) {
            // Both values are read as Serializable and cast to Long, so the dismissed key must be
            // present whenever the error key is.
            mErrorConnectionID =
                savedInstanceState.getSerializable(KEY_ERROR_CONNECTION_ID) as Long
            mDismissedConnectionID =
                savedInstanceState.getSerializable(KEY_DISMISSED_CONNECTION_ID) as Long
        }
    }

    /**
     * Does nothing until LoadCertificatesTask has found a certificate, so clicks made earlier
     * never build a profile.
     */
    fun loadCertificate() {
        if (trustedCertificateEntry != null) {
            setupProfile(trustedCertificateEntry!!)
        }
    }

    private var dataSource: VpnProfileDataSource? = null
    var trustedCertificateEntry: TrustedCertificateEntry? = null
    private fun setupProfile(cert: TrustedCertificateEntry) {
        if (server != null) {
            var profile = VpnProfile()
            var serverName = server!!.serverName
            var serverIP = server!!.serverIP
            profile.setName(if (serverName!!.length == 0) serverIP else serverName)
            profile.setGateway(serverIP)
            profile.setVpnType(VpnType.IKEV2_EAP)
            profile.setmFlag(server!!.flag)
            profile.setUUID(UUID.randomUUID())
            if (VpnType.IKEV2_EAP.has(VpnType.VpnTypeFeature.USER_PASS)) {
                profile.setUsername(server!!.userName)
                profile.setPassword(if (server!!.pass!!.length == 0) null else server!!.pass)
            }
            Log.v("size", "" + serverIP)
            Log.v("size", "" + profile.getUsername())
            // The profile is inserted and kept in this.profile before it is selected, so stopIPsec
            // can later delete the same row.
            dataSource!!.insertProfile(profile)
            this.profile = profile
            onVpnProfileSelected(profile)
        }
    }

    /**
     * PROFILE_RECONNECT is true when the active profile has the same database id. While CONNECTED,
     * the confirmation dialog asks first; otherwise it goes on to the VPN permission check.
     */
    fun onVpnProfileSelected(profile: VpnProfile) {
        Log.v("size", "selected")
        val args = Bundle()
        // The same Bundle is stored as mProfileInfo and later passed to mService.connect, so these
        // keys are the ones connect receives.
        args.putString("_uuid", profile.getUUID().toString())
        args.putLong("_id", profile.getId());
        args.putString("username", profile.getUsername());
        args.putString("password", profile.getPassword());
        args.putBoolean(PROFILE_REQUIRES_PASSWORD, profile.getVpnType().has(VpnType.VpnTypeFeature.USER_PASS))
        args.putString(PROFILE_NAME, profile.getName())
        if (mService != null) {
            if (mService!!.getState() === VpnStateService.State.CONNECTED) {
                args.putBoolean(
                    PROFILE_RECONNECT,
                    mService!!.getProfile().getId() == profile.getId()
                );
                val dialog = ConfirmationDialog()
                dialog.setArguments(args)
                dialog.show(supportFragmentManager, DIALOG_TAG)
                return;
            }
        }
        startVpnProfile(args);
    }

    /**
     * Also the target of ConfirmationDialog's positive button; it only forwards to the permission
     * check.
     */
    fun startVpnProfile(args: Bundle?) {
        Log.v("size", "startVpnProfile")
        prepareVpnService(args)
    }

    /**
     * Unlike the Bundle built in onVpnProfileSelected, this one has no "_id", and reconnection is
     * detected by UUID. isConnected also counts CONNECTING and any error state as not connected.
     */
    fun startVpnProfile(profile: VpnProfile) {
        val args = Bundle();
        args.putString("_uuid", profile.getUUID().toString());
        args.putString("username", profile.getUsername());
        args.putString("password", profile.getPassword());
        args.putBoolean(PROFILE_REQUIRES_PASSWORD, profile.getVpnType().has(VpnType.VpnTypeFeature.USER_PASS))
        args.putString(PROFILE_NAME, profile.getName())
        if (isConnected()) {
            args.putBoolean(
                PROFILE_RECONNECT,
                mService!!.getProfile().getUUID().equals(profile.getUUID())
            );
            val dialog = ConfirmationDialog()
            dialog.setArguments(args)
            dialog.show(supportFragmentManager, DIALOG_TAG)
            return
        }
        startVpnProfile(args)
    }

    private fun isConnected(): Boolean {
        // Example: CONNECTING with NO_ERROR gives true; CONNECTED with an error state gives false;
        // an unbound service gives false.
        return (mService != null && mService!!.getErrorState() === VpnStateService.ErrorState.NO_ERROR && (mService!!.getState() === VpnStateService.State.CONNECTED || mService!!.getState() === VpnStateService.State.CONNECTING))
    }

    /**
     * Reads the extra first as a UUID string, then as a long id; a missing extra or an id ≤ 0
     * leaves the profile field as it was, so an earlier profile would be started.
     */
    private fun startVpnProfile(intent: Intent) {
        val dataSource = VpnProfileDataSource(this)
        dataSource.open()
        val uuid = intent.getStringExtra(EXTRA_VPN_PROFILE_ID)
        if (uuid != null) {
            profile = dataSource.getVpnProfile(uuid)
        } else {
            val id = intent.getLongExtra(EXTRA_VPN_PROFILE_ID, 0)
            if (id > 0) {
                profile = dataSource.getVpnProfile(id)
            }
        }
        dataSource.close()
        if (profile != null) {
            startVpnProfile(profile!!)
        }
    }

    fun prepareVpnService(args: Bundle?) {
        Log.v("size", "prepareVpnService")
        try {
            // prepare returns null when permission is already granted, and the code then feeds a
            // synthetic RESULT_OK into onActivityResult directly.
            val intent: Intent? = VpnService.prepare(this)
            // Saved before either branch so onActivityResult finds the arguments, whether it is
            // reached directly or after the system permission screen returns.
            mProfileInfo = args
            if (intent != null) {
                try {
                    startActivityForResult(intent, PREPARE_VPN_SERVICE)
                } catch (ex: ActivityNotFoundException) {
                    VpnProfileControlActivity.VpnNotSupportedError.showWithMessage(
                        this,
                        R.string.vpn_not_supported
                    )
                    Log.v("size", "vpn_not_supported")
                }
            } else {
                onActivityResult(PREPARE_VPN_SERVICE, RESULT_OK, null)
            }
        } catch (ex: IllegalStateException) {
            VpnProfileControlActivity.VpnNotSupportedError.showWithMessage(
                this,
                R.string.vpn_not_supported_during_lockdown
            )
            Log.v("VPN", "vpn_not_supported_during_lockdown")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Connects only when permission was granted and arguments were saved; with no bound
            // service the result is dropped silently.
            PREPARE_VPN_SERVICE -> if (resultCode == RESULT_OK && mProfileInfo != null) {
                Log.v("size", "onActivityResult")
                if (mService != null) {
                    mService!!.connect(mProfileInfo, true)
                }
            }
            // Request code 123 carries a Server under the "server" extra, which replaces the
            // current selection; data must not be null here.
            123 -> if (resultCode == RESULT_OK) {
                server = data!!.getSerializableExtra("server") as Server
                Log.v("server", "" + server!!.serverName)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Acts only while the service is bound. It deletes the profile row created in setupProfile,
     * then posts the disconnect with a 1 ms delay so it runs on a later main-loop turn.
     */
    fun stopIPsec() {
        if (mService != null) {
            if (profile != null) {
                Log.v("profile", "" + profile!!.getId())
                dataSource!!.deleteVpnProfile(profile)
            }
            mUIHandler.postDelayed({
                mService!!.disconnect()
                sessionManager!!.setVPNIsRandom(false)
                // Clearing server afterwards means loadCertificate builds nothing until a new
                // server is chosen.
                server = null
            }, 1)
            if (Constant.mConnectionTimerRunning) {
                pauseTimer()
                resetConnectionTimer()
                Constant.mConnectionTimerRunning = false
                // clear() empties the shared timer preferences; apply writes them asynchronously.
                val editor = Constant.ConnectionTimerPrefs.edit()
                editor.clear()
                editor.remove("connectionMillisLeft")
                editor.remove("connectionStartTimeInMillis")
                editor.remove("connectionEndTime")
                editor.remove("connectionTimerRunning")
                editor.apply()
            }
        }
    }

    private fun resetConnectionTimer() {
        // Puts the remaining time back to the full start duration held in Constant.
        Constant.mConnectionTimeLeftInMillis = Constant.mConnectionStartTimeinMillis
    }

    private fun pauseTimer() {
        // CountDownTimer.cancel does not call onFinish, so onFinish is called directly to run its
        // end-of-timer handling; the shared timer must already exist.
        HomeActivity.connectionCountDownTimer!!.cancel()
        HomeActivity.connectionCountDownTimer!!.onFinish()
        Constant.mConnectionTimerRunning = false
    }

    /**
     * The positive button passes the same arguments back to startVpnProfile, so the dialog must be
     * hosted by CountriesListActivity.
     */
    class ConfirmationDialog : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val activity: Activity? = activity
            val resid: Int
            val icid: Int
            val msid: Int
            var acid: Int
            val args = arguments
            // PROFILE_RECONNECT true gives the info icon and a reconnect prompt for the same
            // profile; false gives the alert icon and a warning that the active connection will be
            // replaced.
            if (args!!.getBoolean(PROFILE_RECONNECT)) {
                icid = android.R.drawable.ic_dialog_info
                resid = R.string.vpn_connected
                msid = R.string.vpn_profile_connected
                acid = R.string.reconnect
            } else {
                icid = android.R.drawable.ic_dialog_alert
                resid = R.string.connect_profile_question
                msid = R.string.replaces_active_connection
                acid = R.string.connect
            }
            val builder = AlertDialog.Builder(activity)
            builder.setIcon(icid)
            // The title string is a format pattern filled with the profile name from the
            // arguments.
            builder.setTitle(String.format(getString(resid), args.getString(PROFILE_NAME)))
            builder.setMessage(msid)
            builder.setPositiveButton(acid) { dialog, which ->
                (activity as CountriesListActivity).startVpnProfile(args)
            }
            builder.setNegativeButton("Cancel") { dialog, which -> dismiss() }
            return builder.create()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vpnlist)
        window.statusBarColor = resources.getColor(R.color.app_color)
        val wic = WindowInsetsControllerCompat(window, window.decorView)
        // Set to false so the status bar draws light icons over the app colour.
        wic.isAppearanceLightStatusBars = false
        RewardDB = RewardDataBaseHelper(this)
        btnClose = findViewById(R.id.btnClose)
        progressBar = findViewById(R.id.progressBar)
        txtPoints = findViewById(R.id.txtPoints1)
        servers_RecyclerView = findViewById(R.id.regions_recycler_view)
        sessionManager = SessionManager.getInstance(this)
        // Views are looked up before the download starts because onPostExecute uses them. When
        // offline, finish is called, but the rest of onCreate still runs.
        if (NetworkState.isOnline()) {
            JsonTask().execute(NetworkState.url("https://vpn-backend.example/vpnadmin/get_servers.php"))
        } else {
            finish()
        }
        viewPoints()
        // Opened before initSetupIPsec so setupProfile can insert rows; closed in onDestroy.
        dataSource = VpnProfileDataSource(this)
        dataSource!!.open()
        initSetupIPsec(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinds through the application context because the service was bound through it.
        applicationContext.unbindService(mServiceConnection)
        dataSource!!.close()
    }

    var RewardDB: RewardDataBaseHelper? = null
    var txtPoints: TextView? = null
    var progressBar: AVLoadingIndicatorView? = null
    private var serverList: String? = null
    var serverArrayList: ArrayList<Server> = ArrayList()
    var server: Server? = null
    private var serversListAdapter: ServersListAdapter? = null
    var servers_RecyclerView: RecyclerView? = null
    var btnClose: ImageView? = null
    var sessionManager: SessionManager? = null
    /**
     * Called after every parse that does not throw, including a status other than 1, which leaves
     * the list as it was before.
     */
    private fun initCountryList() {
        serversListAdapter = ServersListAdapter(serverArrayList, this)
        servers_RecyclerView!!.layoutManager = GridLayoutManager(applicationContext, 3)
        servers_RecyclerView!!.adapter = serversListAdapter
        serversListAdapter!!.setOnItemClickListener(object : ServersListAdapter.OnItemClickListener {
            override fun onItemClick(server: Server) {
                // Offline shows the no-connection dialog; a live tunnel is stopped and the new
                // server connected after a delay; a missing certificate only shows a toast.
                if (NetworkState.isOnline()) {
                    if (!isConnected()) {
                        if (trustedCertificateEntry != null) {
                            // "down" and "auto" in the IP field are handled as special entries,
                            // not as addresses.
                            if (server?.serverIP == "down") {
                                Toast.makeText(
                                    this@CountriesListActivity,
                                    R.string.server_down,
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else if (server?.serverIP == "auto") {
                                Toast.makeText(
                                    this@CountriesListActivity,
                                    "Toast Auto",
                                    Toast.LENGTH_SHORT
                                ).show()
                                // Example: [auto, A, down, B] filters to [A, B], endIndex is 1,
                                // and nextInt(2) picks index 0 or 1.
                                val servers = serverArrayList.filter { it.serverIP != "auto" && it.serverIP != "down" }
                                val endIndex = servers.size - 1
                                val random = java.util.Random();
                                // picks any working server of the list at random
                                val index = random.nextInt(endIndex + 1);
                                this@CountriesListActivity.server = servers.get(index)
                                sessionManager!!.setVPNIsRandom(true)
                                loadCertificate()
                                Toast.makeText(
                                    this@CountriesListActivity,
                                    "Searching for stable server...",
                                    Toast.LENGTH_SHORT
                                ).show()

                                // The activity closes right after the connection flow starts; the
                                // random flag is stored in SessionManager.
                                finish()
                            } else {
                                this@CountriesListActivity.server = server
                                // Every server's connected flag is reset to 0 before the new
                                // choice is started.
                                for (o in serverArrayList) {
                                    o.connected = 0
                                }
                                loadCertificate()
                                Toast.makeText(
                                    this@CountriesListActivity,
                                    "Connecting " + (server?.serverName),
                                    Toast.LENGTH_SHORT
                                ).show()
                                // On the very first connection the non-cancelable network dialog
                                // is shown and the flag is recorded instead of finishing; later
                                // connections just close the activity.
                                if (!isFirstConnection()) {
                                    finish()
                                } else {
                                    showNetworkDialog()
                                    updateFirstConPref()
                                }
                            }
                        } else {
                            Toast.makeText(
                                this@CountriesListActivity,
                                "Getting things ready for you!",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        // already connected: stop the current tunnel, then switch to the chosen server
                        stopIPsec()
                        resetConnectionTimer()
                        Constant.mConnectionTimerRunning = false
                        val handler = Handler()
                        // The 100 ms delay lets the disconnect posted by stopIPsec with a 1 ms
                        // delay run first on the same main looper, so server is cleared before
                        // being set to the new choice.
                        handler.postDelayed({
                            this@CountriesListActivity.server = server
                            for (o in serverArrayList) {
                                o.connected = 0
                            }
                            loadCertificate()
                            Toast.makeText(
                                this@CountriesListActivity,
                                "Connecting " + (server?.serverName),
                                Toast.LENGTH_SHORT
                            ).show()
                            if (!isFirstConnection()) {
                                finish()
                            } else {
                                showNetworkDialog()
                                updateFirstConPref()
                            }
                        }, 100)
                    }
                } else {
                    showNoConnectionDialog()
                }
            }

        })
        btnClose!!.setOnClickListener { finish() }
    }

    private fun showNetworkDialog() {
        val alertDialog = NetworkAuthenticationDialog.newInstance()
        alertDialog.show(supportFragmentManager, "fragment_alert")
        alertDialog.isCancelable = false
    }

    var firstConnection = false
    /**
     * Writes false under the same file and key that isFirstConnection reads with a default of
     * true.
     */
    private fun updateFirstConPref() {
        val pref: SharedPreferences =
            getSharedPreferences("com.reward.vpn.firstConnection", MODE_PRIVATE)
        val editor = pref.edit()
        if (editor != null) {
            editor.putBoolean("isFirstConnection", false)
            editor.apply()
        }
    }

    private fun isFirstConnection(): Boolean {
        val pref: SharedPreferences =
            getSharedPreferences("com.reward.vpn.firstConnection", MODE_PRIVATE)
        // Returns true until updateFirstConPref has run once, and caches the value in
        // firstConnection.
        firstConnection = pref.getBoolean("isFirstConnection", true)
        return firstConnection
    }

    /**
     * Servers are rebuilt only when status is 1. Each entry maps title, ip, iso, username and
     * password to the Server fields, and optString gives "" for missing keys. Any exception, such
     * as no downloaded text, is caught, and the grid is then not set up.
     */
    private fun getServerList() {
        var response: JSONObject? = null
        try {
            response = JSONObject(serverList)
            val status: Int = response.optInt("status")
            if (status == 1) {
                val servers_array: JSONArray = response.optJSONArray("servers")
                serverArrayList.clear()
                for (i in 0 until servers_array.length()) {
                    val object1: JSONObject = servers_array.getJSONObject(i)
                    val server = Server()
                    server.serverName = object1.optString("title")
                    server.serverIP = object1.optString("ip")
                    server.flag = object1.optString("iso")
                    server.userName = object1.optString("username")
                    server.pass = object1.optString("password")
                    serverArrayList.add(server)
                }
            }
            initCountryList()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun showProgress() {
        progressBar!!.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        progressBar!!.visibility = View.GONE
    }

    inner class JsonTask : AsyncTask<String, String, String>() {
        override fun onPreExecute() {
            super.onPreExecute()
            showProgress()
        }

        /**
         * The body is stored in serverList instead of being returned; the result is always null,
         * and onPostExecute reads the field.
         */
        override fun doInBackground(vararg params: String): String? {
            var connection: HttpURLConnection? = null
            var reader: BufferedReader? = null
            try {
                val url: URL = URL(params[0])
                connection = url.openConnection() as HttpURLConnection
                connection.connect()
                val stream: InputStream = connection.inputStream
                reader = BufferedReader(InputStreamReader(stream))
                val buffer: StringBuffer = StringBuffer()
                var line: String = ""
                // Lines are appended without their separators, which JSON parsing does not need.
                while (reader.readLine()?.also { line = it } != null) {
                    buffer.append(line)
                }
                serverList = buffer.toString()
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                // The connection and reader are released on success and on failure alike.
                connection?.disconnect()
                try {
                    reader?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return null
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            hideProgress()
            // Runs on the main thread, so getServerList can update the grid directly.
            getServerList()
        }
    }

    fun viewPoints() {
        // An empty cursor leaves txtPoints unchanged; otherwise column 1 of the first row is
        // parsed as an integer, so "007" is shown as 7.
        val res: Cursor = RewardDB!!.getPoints()!!
        if (res.count == 0) {
        } else {
            val buffer = StringBuffer()
            if (res.moveToFirst()) {
                buffer.append("" + Integer.parseInt(res.getString(1)))
                txtPoints!!.text = buffer.toString()
            }
        }
        res.close()
    }

    fun showNoConnectionDialog() {
        val connectionUnavailableDialog = NetworkUnavailableDialog.newInstance()
        connectionUnavailableDialog.show(supportFragmentManager, "fragment_alert")
    }

    private var profile: VpnProfile? = null
    /**
     * Any active tunnel is dropped while CONNECTED or CONNECTING, because both branches disconnect
     * whether or not the profile named in the intent matches.
     */
    private fun disconnect(intent: Intent) {
        val uuid = intent.getStringExtra(EXTRA_VPN_PROFILE_ID)
        var profile: VpnProfile? = null
        if (uuid != null) {
            val dataSource = VpnProfileDataSource(this)
            dataSource.open()
            profile = dataSource.getVpnProfile(uuid)
            dataSource.close()
        }
        if (mService != null) {
            if (mService!!.getState() === VpnStateService.State.CONNECTED || mService!!.getState() === VpnStateService.State.CONNECTING) {
                if (profile != null && profile == mService!!.getProfile()) {
                    mService!!.disconnect()
                } else {
                    mService!!.disconnect()
                }
            }
        }
    }

    /**
     * Intent actions, extras and Bundle keys used by this activity and its confirmation dialog;
     * PREPARE_VPN_SERVICE is the request code that onActivityResult checks, next to the literal
     * 123.
     */
    companion object {
        const val START_PROFILE = "org.strongswan.android.action.START_PROFILE"
        val TAG = CountriesListActivity::class.java.simpleName
        private const val PROFILE_NAME = "org.strongswan.android.MainActivity.PROFILE_NAME"
        private const val PROFILE_DISCONNECT = "DISCONNECT"
        private const val PROFILE_RECONNECT = "org.strongswan.android.MainActivity.RECONNECT"
        private const val PROFILE_REQUIRES_PASSWORD =
            "org.strongswan.android.MainActivity.REQUIRES_PASSWORD"
        const val DISCONNECT = "org.strongswan.android.action.DISCONNECT"
        private const val PREPARE_VPN_SERVICE = 0
        private const val DIALOG_TAG = "Dialog"
        const val USE_BYOD = true
        private const val KEY_ERROR_CONNECTION_ID = "error_connection_id"
        private const val KEY_DISMISSED_CONNECTION_ID = "dismissed_connection_id"
        const val EXTRA_VPN_PROFILE_ID = "org.strongswan.android.VPN_PROFILE_ID"
    }
}
