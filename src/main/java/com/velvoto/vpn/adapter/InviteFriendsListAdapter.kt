/*
 * Adapts a nullable list of ItemInfo entries to a BaseAdapter list or grid, with one
 * icon-and-label cell per entry. getCount treats a null list as empty. getView fills a recycled or
 * new cell from getItem, and setDataList swaps the list and notifies observers so the view
 * redraws.
 */
package com.velvoto.vpn.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.velvoto.vpn.R
import com.velvoto.vpn.util.ItemInfo

class InviteFriendsListAdapter(private val mContext: Context, list: List<ItemInfo?>?) : BaseAdapter() {

    private var mDataList: List<ItemInfo?>?


    init {
        mDataList = list
    }

    override fun getCount(): Int {
        return mDataList?.size ?:0
    }

    override fun getItem(i: Int): Any {
        return if (mDataList!!.isEmpty()) null!! else mDataList?.get(i)!!
    }

    override fun getItemId(i: Int): Long {
        return 0
    }
    override fun getView(i: Int, convertView: View?, viewGroup: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(mContext).inflate(R.layout.local_app_gridview_item, viewGroup, false)
        val textView = view.findViewById<TextView>(R.id.local_app_tv)
        // A NullPointerException from a null entry is caught, so the cell is still returned but
        // its text and icon are left as they were.
        try {
            val item = getItem(i) as ItemInfo
            val imageView = view.findViewById<ImageView>(R.id.local_app_iv)
            imageView.setImageDrawable(item.appIcon())
            textView.text = item.appLabel()
            // The ItemInfo is stored in the cell's tag, so it can be read back from the view
            // itself.
            view.tag = item
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        return view
    }



    fun setDataList(list: List<ItemInfo?>?) {
        mDataList = list
        notifyDataSetChanged()
    }



}
