/*
 * Each getter and setter goes straight to one shared preferences file, so instances made directly
 * or through getInstance see the same values. Writes use apply and are saved asynchronously.
 */
package com.velvoto.vpn.util

import android.content.Context

/** The VPN session's flags and start time, kept in SharedPreferences. */
class SessionManager(context: Context) {
    private val prefs = context.getSharedPreferences("com.velvoto.vpn.session", Context.MODE_PRIVATE)

    fun setVPNIsRandom(value: Boolean) = prefs.edit().putBoolean("vpn_random", value).apply()

    fun setVPNIsConnected(value: Boolean) = prefs.edit().putBoolean("vpn_connected", value).apply()

    fun setVPNIsProgress(value: Boolean) = prefs.edit().putBoolean("vpn_progress", value).apply()

    val isVPNRandom: Boolean
        get() = prefs.getBoolean("vpn_random", false)

    val isVPNProgress: Boolean
        get() = prefs.getBoolean("vpn_progress", false)

    /**
     * 0 means no start time has been stored yet.
     */
    var startTime: Long
        get() = prefs.getLong("start_time", 0)
        set(value) = prefs.edit().putLong("start_time", value).apply()

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = SessionManager(context)
    }
}
