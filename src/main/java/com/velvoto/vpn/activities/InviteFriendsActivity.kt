/*
 * Lists, in a grid, every installed app that can receive a plain-text send. onCreate inflates the
 * layout, tints the status bar and makes the close button finish the activity. It then wraps each
 * package-manager match in an ItemInfo and binds that list to the grid through an
 * InviteFriendsListAdapter.
 */
package com.velvoto.vpn.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.WindowInsetsControllerCompat
import com.velvoto.vpn.R
import com.velvoto.vpn.adapter.InviteFriendsListAdapter
import com.velvoto.vpn.util.ItemInfo

class InviteFriendsActivity : Activity() {
    private var mTextInviteNum: TextView? = null
    private var mTextInviteCredit: TextView? = null
    var mInviteCodeTV: TextView? = null
    private var mInviteAppGridView: GridView? = null
    var btnClose: ImageView? = null
    private var mInviteTitleTV: TextView? = null
    var mItemInfoList: List<ItemInfo> = ArrayList<ItemInfo>()
    var mInviteFriendsListAdapter: InviteFriendsListAdapter? = null
    private var mInviteCredit: String? = null
    var mInviteCode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite_friends)
        val w: Window = getWindow()
        w.setStatusBarColor(resources.getColor(R.color.app_color))
        // False asks for light status-bar icons, which stay readable over the app_color bar set
        // just above.
        WindowInsetsControllerCompat(w, w.decorView).isAppearanceLightStatusBars = false;
        btnClose = findViewById<ImageView>(R.id.btnClose);

        // Closing only finishes this activity, and no result is set for the caller.
        btnClose!!.setOnClickListener {
            finish();
        }

        // Every installed app that can share plain text is offered in the grid.
        mItemInfoList = packageManager.queryIntentActivities(Intent(Intent.ACTION_SEND).setType("text/plain"), 0)
            .map { ItemInfo(it, packageManager) }
        // The adapter is built only after the list is filled. If no apps match, the list is empty
        // and the grid shows nothing.
        mInviteFriendsListAdapter = InviteFriendsListAdapter(this, mItemInfoList)
        mInviteAppGridView = findViewById(R.id.invite_app_gridview)
        mInviteAppGridView!!.adapter = mInviteFriendsListAdapter

    }
}
