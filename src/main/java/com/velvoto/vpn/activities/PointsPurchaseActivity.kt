/*
 * Offers three point packages, matching skus[i] and points[i] with the i-th button and price view
 * by position. A tap starts a purchase through Billing. On a paid result the current total is read
 * from the rewards database, the package's points are added and the sum is written back.
 */
package com.velvoto.vpn.activities

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import billing.Billing
import com.velvoto.vpn.R
import com.velvoto.vpn.RewardDataBaseHelper

/**
 * Three point packages; a paid purchase adds its points to the stored total.
 */
class PointsPurchaseActivity : AppCompatActivity() {
    /**
     * These arrays, together with buttons and prices in onCreate, must keep the same length and
     * order.
     */
    private val skus = arrayOf("points_2000", "points_5000", "points_12000")
    private val points = intArrayOf(2000, 5000, 12000)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buy_points)
        val buttons = intArrayOf(R.id.btnSku1, R.id.btnSku2, R.id.btnSku3)
        val prices = intArrayOf(R.id.txtSku1Price, R.id.txtSku2Price, R.id.txtSku3Price)
        for (i in skus.indices) {
            findViewById<TextView>(prices[i]).text = Billing.price(skus[i])
            val button = findViewById<TextView>(buttons[i])
            button.text = "Buy ${points[i]} Points"
            button.setOnClickListener { buy(i) }
        }
        findViewById<View>(R.id.btnClose).setOnClickListener { finish() }
    }

    private fun buy(i: Int) {
        Billing.purchase(this, skus[i]) { paid ->
            if (paid) {
                val rewardDB = RewardDataBaseHelper(this)
                val cursor = rewardDB.getPoints()
                // With no row the total counts as 0. For example, a stored 1200 plus the 2000
                // package writes 3200 through updatePoints.
                val total = if (cursor.moveToFirst()) cursor.getString(1).toInt() else 0
                cursor.close()
                rewardDB.updatePoints(total + points[i])
                Toast.makeText(this, "${points[i]} points added", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, "Purchase not completed", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
