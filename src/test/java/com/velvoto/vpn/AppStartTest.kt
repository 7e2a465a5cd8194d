/*
 * Runs the app from its launch intent through the splash, the consent screen and Home, printing
 * each screen with Host.screen. Host.next returns the activity that the previous one started. Home
 * is printed only after its server list has loaded, and its points text then reads 1200.
 */
package com.velvoto.vpn

import android.view.View
import com.velvoto.vpn.activities.AgreeToPrivacyPolicy
import com.velvoto.vpn.activities.HomeActivity
import com.velvoto.vpn.activities.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command: boots the app at the manifest's launcher activity and prints each screen,
 * from the splash through the consent screen to Home.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun launcherWalksSplashConsentHome() {
        Host.boot()
        val launch = Host.app.packageManager.getLaunchIntentForPackage(Host.app.packageName)!!
        assertTrue(Host.app is ApplicationClass)
        val splash = Host.open(launch)
        assertTrue(splash is SplashActivity)
        println(Host.screen(splash))

        val consent = Host.next()
        assertTrue(consent is AgreeToPrivacyPolicy)
        println(Host.screen(consent!!))
        // Agreeing is the step that moves the consent screen on to Home.
        consent.findViewById<View>(R.id.btnAgree).performClick()

        val home = Host.next() as HomeActivity
        Host.waitFor { home.serverArrayList.isNotEmpty() }
        println(Host.screen(home))
        assertEquals("Points: 1200", home.txtPointsText!!.text.toString())
    }
}
