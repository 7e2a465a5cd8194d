package com.velvoto.vpn.util

import android.content.Context
import android.net.ConnectivityManager
import com.velvoto.vpn.ApplicationClass
import java.net.URL

object NetworkState {
    /** True when the active network is connected; false with no application yet. */
    fun isOnline(): Boolean {
        val cm = ApplicationClass.instance?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return cm?.activeNetworkInfo?.isConnected == true
    }

    /**
     * With the system property velvoto.backend set (e.g. "http://127.0.0.1:43210"), the URL's
     * scheme and host are replaced by it; unset, the URL is returned as it is.
     */
    @JvmStatic
    fun url(url: String): String {
        val backend = System.getProperty("velvoto.backend") ?: return url
        return backend.trimEnd('/') + URL(url).file
    }
}
