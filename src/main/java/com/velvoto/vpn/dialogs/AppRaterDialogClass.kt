/*
 * Counts app launches and the time since the first launch in a private "apprater" preferences
 * file, and shows a rating dialog once both pass their limits. app_launched reads and updates the
 * counters through one editor and passes that same editor to showRateDialog, so the
 * never-show-again button can store its flag in the same file. Once that flag is true,
 * app_launched returns before counting.
 */
package com.velvoto.vpn.dialogs

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import com.velvoto.vpn.R

class AppRaterDialogClass {
    var ratingBar: RatingBar? = null

    companion object {
        private const val DAYS_UNTIL_PROMPT: Int = 3

        private const val LAUNCHES_UNTIL_PROMPT: Int = 3
        private const val APP_PNAME: String = "com.velvoto.vpn"

        @JvmStatic
        fun app_launched(mContext: Context) {
            val prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE)
            if (prefs.getBoolean("dontshowagain", false)) {
                return
            }
            val editor = prefs.edit()
            // The count is raised before the check, so the third launch stores 3 and already meets
            // LAUNCHES_UNTIL_PROMPT.
            var launch_count = prefs.getLong("launch_count", 0) + 1
            editor.putLong("launch_count", launch_count)
            var date_firstLaunch = prefs.getLong("date_firstlaunch", 0)
            // A stored 0 means no first launch has been recorded, so the current time is written
            // only once.
            if (date_firstLaunch == 0L) {
                date_firstLaunch = System.currentTimeMillis()
                editor.putLong("date_firstlaunch", date_firstLaunch)
            }
            if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
                // 3 * 24 * 60 * 60 * 1000L is 259,200,000 ms; the L suffix makes the product a
                // Long. Both limits must hold, and the dialog then appears on every later launch
                // until the flag is set.
                if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000L)) {
                    showRateDialog(mContext, editor)
                }
            }
            // Commits the new count and first-launch date even when no dialog was shown.
            editor.commit()
        }

        /**
         * With a null editor, the never-show-again button only dismisses and nothing is stored.
         */
        fun showRateDialog(mContext: Context, editor: SharedPreferences.Editor?) {
            val dialog = Dialog(mContext)
            dialog.setContentView(R.layout.rate_us_dialog)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val ratingBar = dialog.findViewById<RatingBar>(R.id.ratingBar)
            val btnRateNow = dialog.findViewById<Button>(R.id.btn_RateNow)
            // With no store app to open the link, the dialog just closes.
            btnRateNow.setOnClickListener { v ->
                try {
                    mContext.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$APP_PNAME")
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                }
                dialog.dismiss()
            }
            val btn_neverShowAgain = dialog.findViewById<Button>(R.id.btn_neverShowAgain)
            btn_neverShowAgain.setOnClickListener { v ->
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true)
                    // The flag is stored through the editor passed in from app_launched.
                    editor.commit()
                }
                dialog.dismiss()
            }
            val btnClose = dialog.findViewById<ImageView>(R.id.btnClose)
            // Closing stores nothing, so the dialog appears again on the next launch that meets
            // both limits.
            btnClose.setOnClickListener { v -> dialog.dismiss() }
            dialog.show()
        }
    }
}
