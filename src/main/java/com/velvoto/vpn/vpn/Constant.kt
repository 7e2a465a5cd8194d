/*
 * Singleton of global mutable state shared across the process: timer lengths and timestamps in
 * milliseconds, connection flags, an IP string and a preferences handle.
 */
package com.velvoto.vpn.vpn

import android.content.SharedPreferences

object Constant {
    var START_TIME_IN_MILLIS: Long = 100000
    var mTimeLeftInMillis: Long = 0
    var mConnectionEndTime: Long = 0
    /**
     * Must be assigned before first read, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var ConnectionTimerPrefs: SharedPreferences
    var mConnectionStartTimeinMillis: Long = 0
    var mConnectionTimeLeftInMillis: Long = 0
    var isVpnConnected: Boolean = false
    var mConnectionTimerRunning: Boolean = false
    var reportedError = false
    var firstTime: Boolean = true
    var ip: String? = null
}
