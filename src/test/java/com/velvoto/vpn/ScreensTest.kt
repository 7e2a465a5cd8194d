/*
 * Opens every activity the app's manifest declares, then a set of plain dialogs and dialog
 * fragments hosted on a GetPointsActivity, and requires each one to show at least one visible
 * text. shows fails with the name and the texts found. Host.boot runs first so that screens
 * binding VpnStateService or fetching the server list can reach them.
 */
package com.velvoto.vpn

import android.app.Activity
import android.app.Dialog
import android.content.pm.PackageManager
import androidx.fragment.app.DialogFragment
import com.velvoto.vpn.activities.GetPointsActivity
import com.velvoto.vpn.dialogs.*
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Every activity of the manifest and every dialog opens with its own layout and shows its labels. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    /**
     * Host.texts returns an empty list for a null view, so a dialog that is not showing fails the
     * assertion instead of throwing.
     */
    private fun shows(name: String, dialog: Dialog?): List<String> {
        val texts = Host.texts(dialog?.takeIf { it.isShowing }?.window?.decorView)
        assertTrue("$name: $texts", texts.isNotEmpty())
        return texts
    }

    @Test
    fun everyScreenAndDialogOpensWithItsLabels() {
        Host.boot()
        val activities = Host.app.packageManager
            .getPackageInfo(Host.app.packageName, PackageManager.GET_ACTIVITIES).activities!!
        // Sets a lower bound on the declared activities, so a short or empty manifest read fails
        // here.
        assertTrue(activities.size >= 11)
        for (info in activities) {
            @Suppress("UNCHECKED_CAST")
            val a = Host.start(Class.forName(info.name) as Class<Activity>)
            Host.idle()
            val texts = Host.texts(a.window.decorView)
            assertTrue("${info.name}: $texts", texts.isNotEmpty())
        }

        val host = Host.start(GetPointsActivity::class.java)
        // Plain dialogs are shown directly and left showing.
        listOf(
            InstallGiftPointsDialog(host, true, "US"), FreeRandomPointsDialog(host, true, "50"),
            TryAgainLaterDialog(host, true), DailyCheckInDialog(host, true, true),
        ).forEach { it.show(); Host.idle(); shows(it.javaClass.simpleName, it) }

        // Each fragment is shown through the host's manager, idled so its dialog exists, then
        // dismissed before the next one is shown.
        listOf<DialogFragment>(
            NetworkAuthenticationDialog.newInstance(), NetworkUnavailableDialog.newInstance(),
            PointsGiftDialogVideo.newInstance(), VideoGiftPointsDialog.newInstance(),
        ).forEach {
            it.show(host.supportFragmentManager, "d"); Host.idle()
            shows(it.javaClass.simpleName, it.dialog); it.dismiss(); Host.idle()
        }

        // The rate dialog and the VPN-not-supported error are checked through the latest dialog
        // Robolectric recorded.
        AppRaterDialogClass.showRateDialog(host, null)
        assertTrue(shows("rate", ShadowDialog.getLatestDialog()).contains("Rate Now"))
        VpnProfileControlActivity.VpnNotSupportedError.showWithMessage(host, R.string.vpn_not_supported)
        Host.idle()
        assertTrue(shows("VpnNotSupportedError", ShadowDialog.getLatestDialog())
            .containsAll(listOf("VPN not supported", "This device does not support VPN apps.")))
    }
}
