package com.velvoto.vpn

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.hardware.IConsumerIrService
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import com.google.android.gms.ads.MobileAds
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowServiceManager
import org.strongswan.android.logic.VpnStateService
import java.io.File
import java.time.Duration

/**
 * The host's part, as Android would play it: the backend stand-in with the setting pointing at
 * it, the services the app binds, and each activity the app starts. Used by the tests and by the
 * start command (AppStartTest).
 */
object Host {
    val backend: BackendServer by lazy {
        BackendServer.start(File("stubs/servers.json")).also { System.setProperty("velvoto.backend", it.url()) }
    }

    val app get() = RuntimeEnvironment.getApplication()

    /**
     * Starts the backend and registers VpnStateService, so that bindService reaches it; a device
     * without an IR emitter answers for the consumer IR service, as a phone does. The ads stand-in
     * starts filling and reporting every ad again.
     */
    fun boot(): VpnStateService {
        backend
        MobileAds.failLoads = 0
        MobileAds.reportShow = true
        ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService::class.java, IConsumerIrService.Default())
        val service = Robolectric.buildService(VpnStateService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, VpnStateService::class.java), service.onBind(Intent())
        )
        return service
    }

    fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** Builds the activity that an intent names, as the host would. */
    @Suppress("UNCHECKED_CAST")
    fun open(intent: Intent): Activity = start(Class.forName(intent.component!!.className) as Class<Activity>, intent)

    /** Builds the next activity that the app asked for, or returns null. */
    fun next(): Activity? = shadowOf(app).nextStartedActivity?.takeIf { it.component != null }?.let(::open)

    /** The stored points total (column 1 of the first row). */
    fun points(): Int = RewardDataBaseHelper(app).points.use { it.moveToFirst(); it.getString(1).toInt() }

    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs the main looper until [done] holds; background tasks finish on their own threads. */
    fun waitFor(done: () -> Boolean) {
        repeat(400) {
            idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    /** The texts a user sees in a view tree, in order. */
    fun texts(view: View?): List<String> = when {
        view == null || view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun screen(activity: Activity): String {
        val dialog: Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        return "== " + activity.javaClass.simpleName + " ==\n" + texts(activity.window.decorView).joinToString("\n") +
            (dialog?.let { "\n-- dialog --\n" + texts(it.window!!.decorView).joinToString("\n") } ?: "")
    }
}
