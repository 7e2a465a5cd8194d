/*
 * Main screen of an IPsec VPN client. It binds to the strongSwan VpnStateService, registers as its
 * listener while visible, and turns each state change into the connect button, flag, region label,
 * speed readout and public IP label. When disconnected, tapping connect opens
 * CountriesListActivity; when connected or connecting, it calls stopIPsec. On CONNECTED,
 * updateView finds the downloaded Server whose IP contains the profile gateway and charges its
 * point cost through RewardDataBaseHelper. Two countdowns keep their state in Constant and the
 * companion object: a cooldown for free points, and a connection countdown that disconnects when
 * points were short; onStop saves both to SharedPreferences and onStart resumes them from stored
 * wall-clock end times.
 */
package com.velvoto.vpn.activities

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.hardware.ConsumerIrManager
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsControllerCompat

import com.velvoto.vpn.R
import com.velvoto.vpn.RewardDataBaseHelper
import com.velvoto.vpn.ads.loadAndShowNativeAd
import com.velvoto.vpn.ads.showAdmobInterstitial
import com.velvoto.vpn.dialogs.AppRaterDialogClass
import com.velvoto.vpn.dialogs.FreeRandomPointsDialog
import com.velvoto.vpn.dialogs.InstallGiftPointsDialog
import com.velvoto.vpn.dialogs.TryAgainLaterDialog
import com.velvoto.vpn.internetSpeed.DataService
import com.velvoto.vpn.internetSpeed.StoredData
import com.velvoto.vpn.util.NetworkState
import com.velvoto.vpn.util.SessionManager
import com.velvoto.vpn.vpn.Constant
import com.velvoto.vpn.vpn.Constant.START_TIME_IN_MILLIS
import com.velvoto.vpn.vpn.Constant.isVpnConnected
import com.velvoto.vpn.vpn.Constant.mConnectionEndTime
import com.velvoto.vpn.vpn.Constant.mConnectionStartTimeinMillis
import com.velvoto.vpn.vpn.Constant.mConnectionTimeLeftInMillis
import com.velvoto.vpn.vpn.Constant.mConnectionTimerRunning
import com.velvoto.vpn.vpn.Constant.mTimeLeftInMillis
import com.velvoto.vpn.vpn.Constant.reportedError
import com.velvoto.vpn.vpn.Server
import com.google.android.gms.ads.rewarded.RewardedAd
import com.skyfishjy.library.RippleBackground

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Locale
import java.util.Scanner

import org.json.JSONObject
import org.strongswan.android.data.VpnProfile
import org.strongswan.android.data.VpnProfileDataSource
import org.strongswan.android.logic.VpnStateService
import org.strongswan.android.logic.VpnStateService.ErrorState
import org.strongswan.android.logic.VpnStateService.LocalBinder
import org.strongswan.android.logic.VpnStateService.State
import org.strongswan.android.logic.VpnStateService.VpnStateListener
import org.strongswan.android.logic.imc.ImcState

class HomeActivity : AppCompatActivity(), VpnStateListener {

    /**
     * View references filled by initViews; they stay null until onCreate calls it, and the
     * handlers below dereference them with !! or ?., so initViews must run right after
     * setContentView.
     */
    var selectCountrylay: ConstraintLayout? = null
    var buyPoints: ConstraintLayout? = null
    var pointsPackage: ConstraintLayout? = null
    var relativeLayout: ConstraintLayout? = null
    var txtConnectionTimer: TextView? = null
    var txtPointsText: TextView? = null
    var marqueeText: TextView? = null
    var txtConnectionTimerOnly: TextView? = null
    var selectedServerTextView: TextView? = null
    var uploadspeed: TextView? = null
    var connectionProgress: ProgressBar? = null
    /**
     * Cooldown for the free-points button, started by startTimer; mTimerRunning and mEndTime are
     * its running flag and wall-clock end, both saved in onStop.
     */
    private var countDownTimer: CountDownTimer? = null
    private var mTimerRunning = false
    private var mEndTime: Long = 0

    var btnConnect: ImageView? = null
    var SelectedCountryImage: ImageView? = null

    var my_ip: TextView? = null
    var myip: TextView? = null
    var ip: String? = null
    var downloadSpeed : TextView? = null
    var dataUpdate : Thread? = null
    private var native_container: FrameLayout? = null
    var rippleBackground: RippleBackground? = null
    var anim: Animation? = null
    var settings: SharedPreferences? = null
    var editor: SharedPreferences.Editor? = null
    private var dataSource: VpnProfileDataSource? = null
    /**
     * Connection IDs from VpnStateService. mDismissedConnectionID is the newest connection whose
     * error reportError has shown, and mChargedConnectionID the newest one charged in updateView;
     * comparing them with the service's connectionID makes each connection handled once.
     */
    private var mErrorConnectionID: Long = 0
    private var mDismissedConnectionID: Long = 0
    private var mChargedConnectionID: Long = 0
    /**
     * Raw JSON written by JsonTask on its background thread and parsed by getServerList on the
     * main thread; null until a download succeeds.
     */
    private var serverInfo: String? = null
    var sessionManager: SessionManager? = null
    private var currentPoints = 0
    /**
     * Servers parsed from the download; checkConnectionDetails and updateView search it for the
     * entry whose IP contains the active profile's gateway.
     */
    var serverArrayList = ArrayList<Server>()
    /**
     * The same connection object is used for the activity binding in onCreate and the
     * application-context binding in initSetupIPsec, and onDestroy unbinds it from both.
     */
    private val mServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName) {
            mService = null
        }

        // Once bound, handleIntent applies a pending disconnect intent and, if the screen is
        // visible, registers the listener and syncs the UI.
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            mService = (service as LocalBinder).service
            handleIntent()
        }
    }

    var profile: VpnProfile? = null
    var server: Server? = null
    /**
     * Null until onServiceConnected and again after onServiceDisconnected; updateView and
     * handleIntent use it with !!, and they run only from service callbacks.
     */
    var mService: VpnStateService? = null
    var decimalFormat = DecimalFormat("#.##")
    /**
     * Created on the main thread with the activity, so ShowSpeed runnables posted from the speed
     * thread run on the UI thread.
     */
    var vHandler = Handler()





    /**
     * Main-looper handler used for the 100 ms delayed disconnect in stopIPsec.
     */
    private val mUIHandler = Handler(Looper.getMainLooper())

    /**
     * Points store; column 1 of its points cursor holds the balance as text, read in onStart,
     * onPause, onResume, getPoints and updatePoints.
     */
    var RewardDB: RewardDataBaseHelper? = null


    private fun initViews() {
        txtPointsText = findViewById(R.id.txtPointsText)
        rippleBackground = findViewById(R.id.content)
        marqueeText = findViewById(R.id.marqueeText)
        relativeLayout = findViewById(R.id.relativeLayout)
        downloadSpeed = findViewById(R.id.download)
        uploadspeed = findViewById(R.id.uploadspeed)
        pointsPackage = findViewById(R.id.points_package)
        btnConnect = findViewById(R.id.btnConnect)
        buyPoints = findViewById(R.id.buyPointslay)
        SelectedCountryImage = findViewById(R.id.selectCountry)
        selectCountrylay = findViewById(R.id.selectCountrylay)
        txtConnectionTimer = findViewById(R.id.txtConnectionTimer)
        txtConnectionTimerOnly = findViewById(R.id.txtConnectionTimerOnly)
        selectedServerTextView = findViewById(R.id.selectedServerTextView)
        connectionProgress = findViewById(R.id.progressBar2)
        myip = findViewById(R.id.myip)
        native_container = findViewById(R.id.frameLayout)
    }





    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_layout)

        // Set the status bar to the app color
        window.statusBarColor = resources.getColor(R.color.app_color)
        // False keeps the status bar icons light, to suit the app-coloured bar set above.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false
        // Throws if the activity theme supplies no action bar.
        supportActionBar!!.hide()
        initViews()
        loadAndShowNativeAd(
            native_container!!,
            R.layout.layout_admob_native_ad_home_screen,
            getString(R.string.NATIVE_AD_UNIT_ID)
        )
        // BIND_ADJUST_WITH_ACTIVITY on its own does not create the service; the BIND_AUTO_CREATE
        // binding in initSetupIPsec does, and both end up setting mService through the same
        // callback.
        bindService(Intent(this, VpnStateService::class.java), mServiceConnection, BIND_ADJUST_WITH_ACTIVITY)
        val irManager = getSystemService(CONSUMER_IR_SERVICE) as ConsumerIrManager
        if (irManager.hasIrEmitter()) {
            Log.i("IR_Testing", "found IR Emitter")
        } else {
            Log.i("IR_Testing", "Cannot found IR Emitter on the device")
        }

        // Holds the "key" entry that connectedUI writes the connected server's region into and
        // reads back for the label.
        settings = getSharedPreferences("PREFS_NAME", MODE_PRIVATE)
        marqueeText!!.isSelected = true
        // When offline the list stays empty; updateView retries getServerList on DISABLED, but
        // that only re-parses serverInfo and does not download again.
        if (NetworkState.isOnline()) {
            val jsonTask = JsonTask()
            jsonTask.execute(NetworkState.url("https://api.example/vpnadmin/get_servers.php"))
        } else {
            Toast.makeText(this@HomeActivity, "No Connection", Toast.LENGTH_SHORT).show()
        }
        RewardDB = RewardDataBaseHelper(this@HomeActivity)

        // Free points are refused while connected. While the cooldown runs, the try-again dialog
        // shows instead; otherwise the cooldown starts before the +300 dialog opens.
        pointsPackage?.setOnClickListener {
            if (Constant.isVpnConnected) {
                Toast.makeText(this@HomeActivity, "Please Disconnect Vpn get reward",Toast.LENGTH_SHORT).show()
            } else {
                if (mTimerRunning) {
                    showTryAgainDialog()
                } else {
                    startTimer()
                    showRandomPointsDialog()
                }
            }
        }

        sessionManager = SessionManager.getInstance(this)
        btnConnect?.setImageDrawable(resources.getDrawable(R.drawable.vpn_off_btn))
        // isConnected also counts CONNECTING, so a tap during a connection attempt cancels it.
        // When fully disconnected, the tap opens the country list only if Constant.isVpnConnected
        // is also false.
        btnConnect?.setOnClickListener {
            if (NetworkState.isOnline()) {

                    if (isConnected) {
                        stopIPsec()
                        resetConnectionTimer()
                        Constant.mConnectionTimerRunning = false
                    } else if (!isVpnConnected) {
                        startActivity(Intent(this, CountriesListActivity::class.java))
                    }
                }



            else {
                Toast.makeText(
                    applicationContext,
                    "No Internet Connection",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        SelectedCountryImage?.setOnClickListener {
            if (isVpnConnected) {
                Toast.makeText(this@HomeActivity, "Please Disconnect Vpn",Toast.LENGTH_SHORT).show()
            } else {
                startActivity(Intent(this, CountriesListActivity::class.java))
            }
        }
        selectCountrylay?.setOnClickListener {
            if (isVpnConnected) {
                Toast.makeText(this@HomeActivity, "Please Disconnect Vpn",Toast.LENGTH_SHORT).show()
            } else {
                startActivity(Intent(this, CountriesListActivity::class.java))
            }
        }

        buyPoints?.setOnClickListener {
            startActivity(Intent(this,PointsPurchaseActivity::class.java))
        }

        Log.e("TAG", "onCreate: " + ip)


        // On first launch the gift dialog shows +1200 and AddPoints inserts the same 1200 into the
        // store.
        if (isFirstLaunch()) {
            showInstallGiftDialog()
            AddPoints()
        }
        AppRaterDialogClass.app_launched(this)

        // Opened before initSetupIPsec and left open, because stopIPsec deletes the active profile
        // through it.
        dataSource = VpnProfileDataSource(this)
        dataSource!!.open()
        // Makes the second, auto-creating binding and restores the error-tracking IDs from saved
        // state.
        initSetupIPsec(savedInstanceState)



       // Same connect and disconnect toggle as btnConnect, except that it leaves the countdown
       // reset to stopIPsec, which resets it itself when it is running.
       relativeLayout?.setOnClickListener {

            if (NetworkState.isOnline()) {
                if (isConnected) {
                    stopIPsec()
                } else {
                    if (!isVpnConnected) {
                        startActivity(Intent(this@HomeActivity, CountriesListActivity::class.java))
                    }
                }
            } else {
                Toast.makeText(
                    applicationContext, "No Internet Connection",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // Blinking fade with a 200 ms duration that reverses forever; connectedUI cancels it.
        val fadeIn = AlphaAnimation(0f, 1f)
        anim = fadeIn
        fadeIn.duration = 200 //You can manage the blinking time with this parameter
        fadeIn.startOffset = 20
        fadeIn.repeatMode = Animation.REVERSE
        fadeIn.repeatCount = Animation.INFINITE

    }


    /**
     * Disconnects only when the launching intent's action is the DISCONNECT action. Registration
     * waits for mVisible so a bind that completes while the screen is stopped does not attach the
     * listener; onStart registers it later.
     */
    fun handleIntent() {
        if (intent.action != "org.strongswan.android.action.START_PROFILE"
            && intent.action == "org.strongswan.android.action.DISCONNECT"
        ) {
            disconnect(intent)
        }
        if (mVisible) {
            mService!!.registerListener(this)
            checkConnectionDetails()
        }
    }

    /**
     * Resyncs the UI with the service when the screen returns. A server is looked up only if none
     * is chosen yet, the state is CONNECTED and the list is loaded. connectedUI runs once per
     * matching entry, and if nothing matches, no UI method runs in that branch.
     */
    private fun checkConnectionDetails() {
        if (isConnected) {
            val state = mService?.state
            profile = mService?.profile
            val profileGateway = profile?.gateway
            if (server == null && state == State.CONNECTED && !serverArrayList.isEmpty()) {
                for (server in serverArrayList) {
                    if (server.serverIP?.contains(profileGateway!!)!!) {
                        this.server = server
                        connectedUI()
                    }
                }
            } else if (state == State.CONNECTING) {
                connectingUI()
            } else {
                connectedUI()
            }

            // Countdown labels return if the connection countdown restored in onStart is still
            // running.
            if (mConnectionTimerRunning) {
                txtConnectionTimer?.visibility = View.VISIBLE
                txtConnectionTimerOnly?.visibility = View.VISIBLE
            }

        } else {
            disabledUI()
        }
    }






    /**
     * Loads the profile named by the UUID extra through a short-lived data source. The service is
     * disconnected whenever it is connected or connecting, whichever profile the UUID named.
     */
    private fun disconnect(intent: Intent) {
        // disconnect the profile specified in the intent if it's connected
        var profile: VpnProfile? = null
        val uuid = intent.getStringExtra("org.strongswan.android.VPN_PROFILE_ID")
        if (uuid != null) {
            val temp = VpnProfileDataSource(this)
            temp.open()
            profile = temp.getVpnProfile(uuid)
            temp.close()
        }
        if (mService != null) {
            if (mService!!.state === State.CONNECTED || mService!!.state === State.CONNECTING) {
                if (profile != null && profile == mService!!.profile) {
                    mService!!.disconnect()
                } else {
                    mService!!.disconnect()
                }
            }
        }
    }
    fun showInstallGiftDialog() {
        InstallGiftPointsDialog(
            this@HomeActivity,
            false,
            "+1200"
        ).show()
    }

    /**
     * Inserts the 1200-point install gift shown by showInstallGiftDialog.
     */
    fun AddPoints() {
        RewardDB?.insertPoints(1200)
    }
    /**
     * Acts only when "status" is 1, then replaces the list from the title, ip, iso, region and
     * server-points fields, where optString gives "" for a missing field. A null serverInfo throws
     * before clear, so the old list stays. A missing servers array throws after clear, leaving the
     * list empty, and a failure partway keeps the entries added so far.
     */
    private fun getServerList() {
        try {
            val obj = JSONObject(serverInfo)
            if (obj.optInt("status") == 1) {
                val server_list = obj.optJSONArray("servers")
                serverArrayList.clear()
                for (i in 0 until server_list.length()) {
                    val jo_inside = server_list.getJSONObject(i)
                    val server = Server()
                    server.serverName = jo_inside.optString("title")
                    server.serverIP = jo_inside.optString("ip")
                    server.flag = jo_inside.optString("iso")
                    server.serverRegion = jo_inside.optString("region")
                    server.serverPoint = jo_inside.optString("server-points")
                    serverArrayList.add(server)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Resets both IDs to 0 and restores them only when the bundle holds the error key; both keys
     * are then cast to Long, so such a bundle must hold both.
     */
    private fun initSetupIPsec(savedInstanceState: Bundle?) {
        applicationContext.bindService(
            Intent(applicationContext, VpnStateService::class.java),
            mServiceConnection,
            BIND_AUTO_CREATE
        )
        mErrorConnectionID = 0
        mDismissedConnectionID = 0
        if (savedInstanceState != null &&
            savedInstanceState.containsKey(KEY_ERROR_CONNECTION_ID)
        ) {
            mErrorConnectionID =
                savedInstanceState.getSerializable(KEY_ERROR_CONNECTION_ID) as Long
            mDismissedConnectionID =
                savedInstanceState.getSerializable(KEY_DISMISSED_CONNECTION_ID) as Long
        }
    }

    /**
     * The View parameter matches the signature that layout onClick attributes require and is not
     * used.
     */
    fun goToSetting(view: View?) {
        val intent = Intent(this@HomeActivity, SettingsActivity::class.java)
        startActivity(intent)
    }

    /**
     * Passes the companion's point value to GetPointsActivity as the "points" extra, but only
     * while disconnected.
     */
    fun gotoPointTable(view: View?) {
        if (isVpnConnected) {
            Toast.makeText(this@HomeActivity, "disconnect Pevious Connection",Toast.LENGTH_SHORT).show()
        } else {
            val openPointsActivity = Intent(
                this@HomeActivity,
                GetPointsActivity::class.java
            )
            openPointsActivity.putExtra("points", point)
            startActivity(openPointsActivity)
        }
    }

    override fun onStop() {
        super.onStop()
        // onStart starts the reward cooldown again from the saved end time.
        countDownTimer?.cancel()
        // HomeTimerPrefs keeps the free-points cooldown: the remaining millis, the running flag
        // and the wall-clock end that onStart reads back.
        val preferences = getSharedPreferences("com.velvoto.vpn.HomeTimerPrefs", MODE_PRIVATE)
        val editor = preferences.edit()
        editor.putLong("HmillisLeft", Constant.mTimeLeftInMillis)
        editor.putBoolean("HtimerRunning", mTimerRunning)
        editor.putLong("HendTime", mEndTime)
        editor.apply()

        // Constant.ConnectionTimerPrefs is reassigned on every stop; the four connection values
        // from Constant are written so onStart can resume the disconnect countdown.
        Constant.ConnectionTimerPrefs = getSharedPreferences("com.velvoto.vpn.ConnectionTimerPrefs", MODE_PRIVATE)
        val connectionPrefs = Constant.ConnectionTimerPrefs
        val connectionEditor = connectionPrefs.edit()
        connectionEditor.putLong("connectionStartTimeInMillis", mConnectionStartTimeinMillis)
        connectionEditor.putLong("connectionMillisLeft", mConnectionTimeLeftInMillis)
        connectionEditor.putBoolean("connectionTimerRunning", mConnectionTimerRunning)
        connectionEditor.putLong("connectionEndTime", mConnectionEndTime)
        connectionEditor.apply()
        // Unregistering while stopped stops state changes from touching views until onStart
        // registers again.
        mVisible = false
        if (mService != null) {
            mService!!.unregisterListener(this)
        }
    }

    override fun onStart() {
        super.onStart()
        val preferences = getSharedPreferences("com.velvoto.vpn.HomeTimerPrefs", MODE_PRIVATE)
        mTimeLeftInMillis =
            preferences.getLong("HmillisLeft", START_TIME_IN_MILLIS) // default is START_TIME_IN_MILLIS
        mTimerRunning = preferences.getBoolean("HtimerRunning", false)
        if (mTimerRunning) {
            mEndTime = preferences.getLong("HendTime", 0)
            // Remaining time is rebuilt from the stored wall-clock end time, not the stored
            // millis, so time spent stopped still counts. An end time 60 s ahead resumes with
            // 60000 ms; one already passed clears the running flag and restores the full
            // cooldown.
            mTimeLeftInMillis = mEndTime - System.currentTimeMillis()
            if (mTimeLeftInMillis < 0) {
                resetTimer()
                mTimerRunning = false
            } else {
                startTimer()
            }
        }
        // First-run defaults are a 100000 ms start and running true with end time 0. The check
        // below then gives 0 minus now, a negative value, so it sets the remainder to 0 and clears
        // the flag instead of starting a countdown.
        val connectionPrefs = getSharedPreferences("com.velvoto.vpn.ConnectionTimerPrefs", MODE_PRIVATE)

// Load values from SharedPreferences
        mConnectionStartTimeinMillis = connectionPrefs.getLong("connectionStartTimeInMillis", 100000)
        mConnectionTimeLeftInMillis = connectionPrefs.getLong("connectionMillisLeft", mConnectionStartTimeinMillis) // default is mConnectionStartTimeinMillis
        mConnectionTimerRunning = connectionPrefs.getBoolean("connectionTimerRunning", true)

        // Resumes from the stored wall-clock end; an end 120 s ahead restarts the countdown with
        // about 120000 ms.
        if (mConnectionTimerRunning) {
            mConnectionEndTime = connectionPrefs.getLong("connectionEndTime", 0)
            mConnectionTimeLeftInMillis = mConnectionEndTime - System.currentTimeMillis()
            if (mConnectionTimeLeftInMillis < 0) {
                mConnectionTimeLeftInMillis = 0
                mConnectionTimerRunning = false
            } else {
                startConnectionTimer()
            }
        }

        // If the service is not bound yet, handleIntent does the registration and sync when
        // binding completes.
        mVisible = true
        if (mService != null) {
            mService!!.registerListener(this)
            checkConnectionDetails()
        }
        // The label shows column 1 parsed as an integer and is left unchanged when the store has
        // no row; onPause and onResume repeat this refresh.
        val cursor = RewardDB!!.points
        val buffer = StringBuffer()
        if (cursor.moveToFirst()) {
            val id = cursor.getString(1)
            buffer.append("" + Integer.parseInt(id))
            txtPointsText!!.text = "Points: $buffer"
        }
        cursor.close()
    }

    /**
     * Both bindings made in onCreate are released. The profile data source stays open: the
     * connection countdown outlives this screen, and its stopIPsec deletes the profile through it.
     */
    override fun onDestroy() {
        super.onDestroy()
        unbindService(mServiceConnection)
        applicationContext.unbindService(mServiceConnection)
    }

    override fun onPause() {
        super.onPause()
        val cursor = RewardDB!!.points
        val buffer = StringBuffer()
        if (cursor.moveToFirst()) {
            val id = cursor.getString(1)
            buffer.append("" + Integer.parseInt(id))
            txtPointsText!!.text = "Points: $buffer"
        }
        cursor.close()
    }







    protected fun showMessage(msg: String) {
        Toast.makeText(this@HomeActivity, msg, Toast.LENGTH_SHORT).show()
    }

    protected fun showProgress() {
        connectionProgress!!.visibility = View.VISIBLE
    }

    protected fun hideProgress() {
        connectionProgress!!.visibility = View.GONE
    }
    /**
     * Only shows the +300 dialog; the cooldown is started by the caller before it.
     */
    private fun showRandomPointsDialog() {
        FreeRandomPointsDialog(this@HomeActivity, true, "+300").show()
    }

    private fun showTryAgainDialog() {
        TryAgainLaterDialog(this@HomeActivity, true).show()
    }
    /**
     * The end is fixed before starting, so onStop can save it; for 60000 ms left, mEndTime is now
     * + 60000. Each tick writes the remainder to Constant.mTimeLeftInMillis, and on finish the
     * flag clears and the full cooldown is restored.
     */
    private fun startTimer() {
        mEndTime = System.currentTimeMillis() + mTimeLeftInMillis
        countDownTimer = object : CountDownTimer(mTimeLeftInMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                mTimeLeftInMillis = millisUntilFinished
            }

            override fun onFinish() {
                mTimerRunning = false
                resetTimer()
            }
        }.start()
        mTimerRunning = true

    }

    /**
     * For 300000 ms left, totalTimeMinutes is 300 / 60 = 5, which is only logged. Each tick stores
     * the remainder in Constant and redraws the label, and on finish the labels are reset and
     * stopIPsec disconnects.
     */
    private fun startConnectionTimer() {
        Constant.mConnectionEndTime =
            System.currentTimeMillis() + Constant.mConnectionTimeLeftInMillis
        val totalTimeMinutes =
            (mConnectionTimeLeftInMillis / 1000).toInt() / 60
        // Sets the free-points cooldown's mTimeLeftInMillis back to START_TIME_IN_MILLIS; a
        // running cooldown timer overwrites it on its next tick.
        resetTimer()
        Log.d("TESTING", "startConnectionTimer: Total time$totalTimeMinutes")

        val connectionCountDownTimer =
            object : CountDownTimer(Constant.mConnectionTimeLeftInMillis, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    Constant.mConnectionTimeLeftInMillis = millisUntilFinished
                    Log.d("TESTING", "onTick: $millisUntilFinished")
                    updateCountDownText()
                }

                override fun onFinish() {
                    Constant.mConnectionTimerRunning = false
                    resetConnectionTimer()
                    stopIPsec()
                }
            }.start()

        // A countdown from before a restart of this screen is replaced, not left running beside it.
        HomeActivity.connectionCountDownTimer?.cancel()
        // Kept in the companion object so pauseTimer can cancel it from any HomeActivity instance.
        HomeActivity.connectionCountDownTimer = connectionCountDownTimer
        Constant.mConnectionTimerRunning = true

        txtConnectionTimer!!.visibility = View.VISIBLE
        txtConnectionTimerOnly!!.visibility = View.VISIBLE
    }


    /**
     * Restores the full free-points cooldown; it does not change mTimerRunning.
     */
    private fun resetTimer() {
        mTimeLeftInMillis = START_TIME_IN_MILLIS
    }

    /**
     * VpnStateService callback, received only while registered between onStart and onStop.
     */
    override fun stateChanged() {
        updateView()
    }

    /**
     * True between onStart and onStop; handleIntent checks it before registering the listener.
     */
    private var mVisible = false


    val mUIUpdateRunnable: Runnable = object : Runnable {
        override fun run() {
            // Reschedules itself every 10 seconds
            mUIHandler.postDelayed(this, 1000 * 10L)
        }
    }

    /**
     * Skipped while finishing. The service fields are read once so all decisions in this call see
     * the same snapshot. reportError decides whether the state is acted on or the connection is
     * torn down.
     */
    fun updateView() {
        if (!isFinishing) {
            Log.v("updateview", "start")

            val connectionID = mService!!.connectionID
            profile = mService!!.profile
            val state = mService!!.state
            val errorState = mService!!.errorState
            val imcState = mService!!.imcState
            Log.v("state", "$state")
            if (profile != null) {
                val profileGateway = profile!!.gateway
                // The loop has no break, so when several entries contain the gateway, the last one
                // wins.
                if (server == null && state == State.CONNECTED && !serverArrayList.isEmpty()) {
                    for (server in serverArrayList) {
                        if (server.serverIP!!.contains(profileGateway)) {
                            this.server = server
                        }
                    }
                }
            }
            // False means no error, a stale error from an already reported connection, or
            // PEER_AUTH_FAILED, which only shows a toast.
            if (!reportError(connectionID, errorState, imcState)) {
                Log.e("updateview", "middle$state")
                when (state) {
                    State.CONNECTING -> connectingUI()
                    State.CONNECTED -> {
                        // Runs on every CONNECTED update, and each run starts another speed
                        // thread, public-IP task and interstitial.
                        connectedUI()
                        // A connection is charged once, not on every later status update.
                        if (connectionID != mChargedConnectionID) {
                            mChargedConnectionID = connectionID
                            handlePointsDeduction()
                        }
                        sessionManager!!.setVPNIsConnected(true)
                        if (sessionManager!!.isVPNProgress) {
                            connectedUI()
                        }
                    }
                    // Re-parses the last download when the list is still empty and marks the
                    // previous server with 0.
                    State.DISABLED -> {
                        disabledUI()
                        if (serverArrayList.isEmpty()) {
                            getServerList()
                        }
                        if (server != null) {
                            server!!.connected = 0
                        }
                    }
                    else -> {}
                }
            } else {
                // Setting reportedError makes stopIPsec skip the interstitial for this error
                // teardown.
                reportedError = true
                stopIPsec()
                showMessage("Network Error, Please Try Again")
            }
        }
    }

    /**
     * Vibrates for 200 ms, through VibrationEffect on API 26 and later and through the older
     * overload below that.
     */
    fun playVibrate() {
        val v = getSystemService(VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(
                VibrationEffect.createOneShot(
                    200,
                    VibrationEffect.DEFAULT_AMPLITUDE
                )
            )
        } else {
            v.vibrate(200)
        }
    }

    /**
     * Loads the flag from assets at flag/<iso>; an IOException leaves the previous image. The
     * region is written to the "key" preference and then read back into the label. The
     * service-state flags are posted to the main looper, DataService starts unless its status flag
     * says it is already running, and the speed thread and public-IP lookup begin.
     */
    private fun connectedUI() {
        isVpnConnected = true
        if (server != null) {
            try {
                val ims = assets.open("flag/" + server!!.flag)
                val d = Drawable.createFromStream(ims, null)
                SelectedCountryImage!!.setImageDrawable(d)
                ims.close()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
            editor = settings!!.edit()
            editor!!.putString("key", server!!.serverRegion)
            editor!!.apply()
            selectedServerTextView!!.text = settings!!.getString("key", "Select Country")
            Log.e(
                "TAG",
                "connectedUI: " + settings!!.getString("key", "")
            )
            server!!.connected = 2
        }
        Handler(mainLooper).post {
            sessionManager!!.setVPNIsConnected(true)
            sessionManager!!.setVPNIsProgress(true)
        }
        showAdmobInterstitial()
        anim!!.cancel()
        btnConnect!!.setImageDrawable(resources.getDrawable(R.drawable.vpn_on_btn))
        rippleBackground!!.startRippleAnimation()
        Log.v("updateview", "middle" + sessionManager!!.isVPNRandom)
        if (!DataService.service_status) {
            startService(Intent(this@HomeActivity, DataService::class.java))
        }
        liveData()
        GetPublicIP().execute()
        hideProgress()
    }










    override fun onResume() {
        super.onResume()


        val cursor = RewardDB!!.points
        val buffer = StringBuffer()
        if (cursor.moveToFirst()) {
            val id = cursor.getString(1)
            buffer.append("" + Integer.parseInt(id))
            txtPointsText!!.text = "Points: $buffer"
        }
        cursor.close()
    }

    /**
     * isVpnConnected is set already while connecting, so the country pickers and the free-points
     * button refuse during the attempt.
     */
    private fun connectingUI() {
        showProgress()
        txtConnectionTimer!!.visibility = View.INVISIBLE
        txtConnectionTimerOnly!!.visibility = View.INVISIBLE

        SelectedCountryImage!!.setImageDrawable(null)
        isVpnConnected = true
        myip!!.text = "Fetching Public ip"
        rippleBackground!!.stopRippleAnimation()
    }

    @SuppressLint("SetTextI18n")
    private fun disabledUI() {
        sessionManager!!.startTime = 0
        selectedServerTextView!!.text = "Select Country"
        btnConnect!!.setImageDrawable(resources.getDrawable(R.drawable.vpn_off_btn))
        StoredData.isSetData = false
        uploadspeed!!.text = "0 Kb/s"
        downloadSpeed!!.text = "0 Kb/s"
        myip!!.text = "Tap to Connect"
        // The speed loop tests dataUpdate's name, so pointing the field at a fresh thread named
        // "stopped" ends the running loop within a second. The stop() call throws
        // UnsupportedOperationException on Android, caught below, so the two resets after it are
        // skipped; the speed texts are already set above.
        dataUpdate = Thread(InternetSpeed())
        try {
            dataUpdate!!.name = "stopped"
            dataUpdate!!.stop()
            uploadspeed!!.text = "0 Kb/s"
            downloadSpeed!!.text = "0 Kb/s"
        } catch (e: Exception) {
            e.printStackTrace()
        }
        sessionManager!!.setVPNIsConnected(false)
        sessionManager!!.setVPNIsProgress(false)

        hideProgress()
        isVpnConnected = false
        txtConnectionTimer!!.visibility = View.INVISIBLE
        txtConnectionTimerOnly!!.visibility = View.INVISIBLE
    }

    /**
     * Example: with mDismissedConnectionID 3, connection 4 reporting AUTH_FAILED sets the
     * dismissed ID to 4, shows a toast and returns true, and any later callback for connection 4
     * returns false.
     */
    private fun reportError(
        connectionID: Long,
        errorState: ErrorState,
        imcState: ImcState
    ): Boolean {
        Log.v("state", connectionID.toString() + " cid")
        Log.v("state", "$mDismissedConnectionID mdid")
        if (connectionID > mDismissedConnectionID) {
            mErrorConnectionID = connectionID
        } else {
            // error from an older
            // connection is stale, ignore it
            return false
        }
        if (errorState == ErrorState.NO_ERROR) {
            return false
        }
        // Each connection's error is reported once; later callbacks for it are stale.
        mDismissedConnectionID = connectionID
        hideProgress()
        when (errorState) {
            ErrorState.AUTH_FAILED -> {
                if (imcState === ImcState.BLOCK) {
                    Toast.makeText(
                        this@HomeActivity,
                        R.string.error_assessment_failed,
                        Toast.LENGTH_SHORT
                    ).show()
                } else Toast.makeText(this@HomeActivity, R.string.error_auth_failed, Toast.LENGTH_SHORT).show()
            }
            // Returns false, so updateView still handles the state instead of calling stopIPsec.
            ErrorState.PEER_AUTH_FAILED -> {
                Toast.makeText(
                    this@HomeActivity,
                    R.string.error_peer_auth_failed,
                    Toast.LENGTH_SHORT
                ).show()
                return false
            }
            ErrorState.LOOKUP_FAILED -> Toast.makeText(this@HomeActivity, R.string.error_lookup_failed, Toast.LENGTH_SHORT).show()
            ErrorState.UNREACHABLE -> Toast.makeText(this@HomeActivity, R.string.error_unreachable, Toast.LENGTH_SHORT).show()
            else -> return false
        }
        return true
    }

    /**
     * True for both CONNECTED and CONNECTING, as long as the service reports no error.
     */
    private val isConnected: Boolean
        get() = (mService != null
                && (mService!!.errorState == ErrorState.NO_ERROR)
                && (mService!!.state === State.CONNECTED || mService!!.state === State.CONNECTING))

    /**
     * The profile is deleted from the data source at once, but the service disconnect waits 100 ms
     * on the main handler, which also clears server and session flags. The button and ripple
     * switch off immediately, and the countdown is cancelled and reset if it is running.
     */
    fun stopIPsec() {
        if (mService != null) {
            if (profile != null) {
                Log.v("profile", profile!!.id.toString() + "")
                dataSource!!.deleteVpnProfile(profile)
            }
            mUIHandler.postDelayed({
                sessionManager!!.setVPNIsRandom(false)
                mService!!.disconnect()
                server = null;
                    if (mConnectionTimerRunning) {
                        pauseTimer()
                        resetConnectionTimer()
                        Constant.mConnectionTimerRunning = false
                    }

            }, 100)

            btnConnect!!.setImageDrawable(resources.getDrawable(R.drawable.vpn_off_btn))
            rippleBackground!!.stopRippleAnimation()
        }

        if (!isFinishing) {
            if (!reportedError) {
                showAdmobInterstitial()
            }
            playVibrate()
        }
        if (Constant.mConnectionTimerRunning) {
            pauseTimer()
            resetConnectionTimer()
            Constant.mConnectionTimerRunning = false
        }
    }

    /**
     * Leaves currentPoints unchanged when the store has no row.
     */
    fun getPoints() {
        val cursor = RewardDB!!.points

        val buffer = StringBuffer()

        if (cursor.moveToFirst()) {
            buffer.append(cursor.getString(1))
            currentPoints = buffer.toString().toInt()
        }
        cursor.close()
    }


    /**
     * Bytes per second become B/s below 1024, KB/s below 1048576 and MB/s otherwise, with at most
     * two decimals; for example, 5242880 / 1048576 = 5 shows "5 MB/s".
     */
    fun setSpeed() {
        var downSpeed: CharSequence = " "
        var upSpeed: CharSequence = " "
        val downloadSpeedValue = StoredData.downloadSpeed
        val uploadSpeedValue = StoredData.uploadSpeed


        if(downloadSpeedValue < 1024) {
            downSpeed = downloadSpeedValue.toString() + " B/s"
        } else if(downloadSpeedValue < 1048576) {
            downSpeed = decimalFormat.format(downloadSpeedValue / 1024) + " KB/s"
        }
        else if (downloadSpeedValue >= 1048576) {
            downSpeed = decimalFormat.format(downloadSpeedValue.toDouble() / (1024 * 1024)) + " MB/s"
        }


        if(uploadSpeedValue < 1024) {
            upSpeed = uploadSpeedValue.toString() + " B/s"
        } else if(uploadSpeedValue < 1048576) {
            upSpeed = decimalFormat.format(uploadSpeedValue / 1024) + " KB/s"
        } else if (uploadSpeedValue >= 1048576) {
            upSpeed = decimalFormat.format(uploadSpeedValue.toDouble() / (1024 * 1024)) + " MB/s"
        }



        uploadspeed!!.text = upSpeed
        downloadSpeed!!.text = downSpeed
        uploadspeed!!.textSize = 18f
        downloadSpeed!!.textSize = 18f

    }


    /**
     * Restores the remainder and hides the labels; cancelling the running CountDownTimer is left
     * to pauseTimer.
     */
    private fun resetConnectionTimer() {
        mConnectionTimeLeftInMillis = mConnectionStartTimeinMillis
        txtConnectionTimer!!.visibility = View.INVISIBLE
        txtConnectionTimerOnly!!.visibility = View.INVISIBLE
    }

    /**
     * Sets the full connection length, then restores the remainder to it.
     */
    private fun setConnectionTime(milliseconds: Long) {
        mConnectionStartTimeinMillis = milliseconds
        resetConnectionTimer()
    }


    /**
     * Cancels the shared countdown in the companion object and clears the running flag.
     */
    private fun pauseTimer() {
        connectionCountDownTimer!!.cancel()
        mConnectionTimerRunning = false
    }


    /**
     * Replaces any running countdown with a fresh 300000 ms (5-minute) one, but only while
     * connected or connecting.
     */
    private fun handleConnectionTimer() {
        if (isConnected) {
            if (mConnectionTimerRunning) {
                pauseTimer()
            }
            setConnectionTime(300000L)
            startConnectionTimer()
        }

    }



    /**
     * Server tiers "1", "2" and "3" cost 1000, 2500 and 5000 points. With enough points the cost
     * is deducted; otherwise a 5-minute countdown starts and disconnects when it ends. With no
     * server matched to the gateway, nothing is deducted.
     */
    private fun handlePointsDeduction() {
        getPoints()

        val serverPoints = server?.serverPoint
        if (isConnected) {
            // Example: with balance 1800, tier "1" deducts 1000 and leaves 800, while tier "2"
            // finds 1800 < 2500 and starts the countdown. A server has one tier string, so at most
            // one of the three blocks acts.
            if (serverPoints == "1" && currentPoints >= 1000) {
                updatePoints(1000)
                val cursor = RewardDB!!.points

                val buffer = StringBuffer()

                if (cursor.moveToFirst()) {
                    val id = cursor.getString(1)
                    buffer.append("" + Integer.parseInt(id))
                    txtPointsText!!.text = "Points: $buffer"

                }
                cursor.close()
            } else if (serverPoints == "1" && currentPoints < 1000) {
                handleConnectionTimer()
            }

            if (serverPoints == "2" && currentPoints >= 2500) {
                updatePoints(2500)
                val cursor = RewardDB!!.points

                val buffer = StringBuffer()

                if (cursor.moveToFirst()) {
                    val id = cursor.getString(1)
                    buffer.append("" + Integer.parseInt(id))
                    txtPointsText!!.text = "Points: $buffer"

                }
                cursor.close()
            } else if (serverPoints == "2" && currentPoints < 2500) {
                handleConnectionTimer()
            }

            if (serverPoints == "3" && currentPoints >= 5000) {
                updatePoints(5000)
                val cursor = RewardDB!!.points

                val buffer = StringBuffer()

                if (cursor.moveToFirst()) {
                    val id = cursor.getString(1)
                    buffer.append("" + Integer.parseInt(id))
                    txtPointsText!!.text = "Points: $buffer"

                }
                cursor.close()
            } else if (serverPoints == "3" && currentPoints < 5000) {
                handleConnectionTimer()
            }
        }
    }

    /**
     * Writes the stored balance minus the amount, so 1800 - 1000 stores 800. With no row, the base
     * is 0 and the result is negative.
     */
    fun updatePoints(intPoints: Int) {
        val cursor = RewardDB!!.points

        var id = 0
        val buffer = StringBuffer()
        if (cursor.moveToFirst()) {
            buffer.append(cursor.getString(1))
            id = buffer.toString().toInt()

        }
        cursor.close()


        RewardDB?.updatePoints(id - intPoints)
    }

    private fun updateCountDownText() {

        // Shown minutes are the whole minutes left. For 299000 ms: 299 / 60 = 4, and seconds are
        // 299 % 60 = 59, so the label reads "04:59".
        val minutes =
            (mConnectionTimeLeftInMillis / 1000 / 60).toInt()
        val seconds =
            (mConnectionTimeLeftInMillis / 1000 % 60).toInt()
        Log.e("TESTING", "onTick1: $minutes")
        Log.e("TESTING", "onTick2: $seconds")
        val timeLeftFormatted =
            String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)

        Log.e("timer", "updateCountDownText: $timeLeftFormatted")
        // The long label carries the low-points warning; txtConnectionTimerOnly shows only the
        // mm:ss time.
        txtConnectionTimer!!.text = "Points are not enough disconnecting in : $timeLeftFormatted"

        txtConnectionTimerOnly!!.text = (timeLeftFormatted)
    }

    /**
     * Downloads the server list: doInBackground stores the body in serverInfo and returns null,
     * and onPostExecute parses it on the main thread. An IOException leaves serverInfo as it was.
     */
    inner class JsonTask : AsyncTask<String?, String?, String?>() {
        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: String?): String? {
            var connection: HttpURLConnection? = null
            var reader: BufferedReader? = null
            try {
                val url = URL(params[0])
                connection = url.openConnection() as HttpURLConnection
                connection.connect()
                val stream = connection.inputStream
                reader = BufferedReader(InputStreamReader(stream))
                val buffer = StringBuffer()
                var line: String? = ""
                while (reader.readLine().also { line = it } != null) {
                    // Lines are joined with no separator, so the JSON must stay valid without its
                    // line breaks.
                    buffer.append(line!!.trimIndent())
                }
                serverInfo = buffer.toString()
                connection.disconnect()
                try {
                    reader.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                connection?.disconnect()
                if (reader != null) {
                    try {
                        reader.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
            return null
        }

        override fun onPostExecute(s: String?) {
            super.onPostExecute(s)
            getServerList()
        }
    }

    /**
     * True until something writes false to this key; a missing key counts as a first launch.
     */
    private fun isFirstLaunch(): Boolean {
        val preferences = getSharedPreferences("com.velvoto.vpn.MainActivityPrefsFirstLaunch", MODE_PRIVATE)
        return preferences.getBoolean("isFirstLaunch", true)
    }




    /**
     * Names the thread "started" so the loop in InternetSpeed keeps running until the name reads
     * "stopped".
     */
    fun liveData()
    {
        dataUpdate = Thread(InternetSpeed())
        dataUpdate!!.name = "started"
        dataUpdate!!.start()
    }
    /**
     * Reads the dataUpdate field rather than its own thread, so renaming whatever thread the field
     * holds stops every running loop. Once a second it posts ShowSpeed to vHandler, because
     * setSpeed writes to views.
     */
    inner class InternetSpeed : Runnable
    {
        override fun run()
        {
            while(dataUpdate?.name != "stopped")
            {
                vHandler.post(ShowSpeed())
                try {
                    Thread.sleep(1000)
                }
                catch (e: InterruptedException)
                {
                    e.printStackTrace()
                }
            }
        }
        inner class ShowSpeed : Runnable
        {
            override fun run()
            {
                setSpeed()
            }
        }
    }
    /**
     * The "\\A" delimiter makes next() return the whole response as one token. On IOException it
     * returns "", so the label shows "Your Ip" over an empty line.
     */
    inner class GetPublicIP : AsyncTask<String, String, String>() {
        @SuppressLint("SetTextI18n")
        override fun doInBackground(vararg p0: String?): String {
            var ipAddress = ""
            try {
                val obj = URL(NetworkState.url("https://api.ipify.org"))
                val scanner: Scanner = Scanner(obj.openStream(),"UTF-8")
                ipAddress = scanner.use { it.useDelimiter("\\A").next() }
                println("My current IP address is $ipAddress")

            } catch (e: IOException) {
                e.printStackTrace()
            }
            return ipAddress
        }

        @SuppressLint("SetTextI18n")
        override fun onPostExecute(publicIp: String?) {
            super.onPostExecute(publicIp)
            Log.e("PublicIP", "" + publicIp)
            myip!!.text = "Your Ip \n$publicIp"

        }
    }

    /**
     * connectionCountDownTimer lives here so a later instance of the screen can cancel a countdown
     * started by an earlier one; point is the value gotoPointTable forwards.
     */
    companion object {
        var mRewardedAd: RewardedAd? = null
        var connectionCountDownTimer: CountDownTimer? = null
        var point: String? = null
        private const val KEY_ERROR_CONNECTION_ID = "error_connection_id"
        private const val KEY_DISMISSED_CONNECTION_ID = "dismissed_connection_id"

        const val USE_BYOD = true
    }
}
