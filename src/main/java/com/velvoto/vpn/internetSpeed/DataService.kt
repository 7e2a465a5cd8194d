/*
 * Samples the device-wide traffic counters every second on the main looper and stores the change
 * since the last sample, so StoredData holds bytes per second. While service_status is true, a
 * repeated start command posts no second loop. onDestroy removes the loop and clears the flag.
 */
package com.velvoto.vpn.internetSpeed

import android.app.Service
import android.content.Intent
import android.net.TrafficStats
import android.os.Handler
import android.os.IBinder
import android.os.Looper

/**
 * While running, puts the bytes received and sent in each second into StoredData.
 */
class DataService : Service() {
    private val handler = Handler(Looper.getMainLooper())
    private var lastRx = 0L
    private var lastTx = 0L

    private val measure = object : Runnable {
        override fun run() {
            val rx = TrafficStats.getTotalRxBytes()
            val tx = TrafficStats.getTotalTxBytes()
            // coerceAtLeast(0) keeps a counter that has gone back down from giving a negative
            // speed.
            StoredData.downloadSpeed = (rx - lastRx).coerceAtLeast(0)
            StoredData.uploadSpeed = (tx - lastTx).coerceAtLeast(0)
            lastRx = rx
            lastTx = tx
            handler.postDelayed(this, 1000)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (!service_status) {
            service_status = true
            // The baseline is taken here so the first sample measures one second rather than all
            // traffic since boot.
            lastRx = TrafficStats.getTotalRxBytes()
            lastTx = TrafficStats.getTotalTxBytes()
            handler.postDelayed(measure, 1000)
        }
        return START_STICKY
    }

    override fun onDestroy() {
        handler.removeCallbacks(measure)
        service_status = false
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        @JvmField
        var service_status = false
    }
}
