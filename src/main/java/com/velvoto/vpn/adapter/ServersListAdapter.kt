/*
 * Binds a list of Server entries to RecyclerView rows that show a flag image and the server name,
 * and reports row taps through an OnItemClickListener. Each bind reads the server's flag file from
 * the assets' flag folder into memory, hands the bytes to Glide, sets the title and installs a
 * click handler. The asset manager and SessionManager come from the constructor's context in the
 * init block at the end.
 */
package com.velvoto.vpn.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.AssetManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.velvoto.vpn.R
import com.velvoto.vpn.util.SessionManager
import com.velvoto.vpn.vpn.Server
import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * mDataset is read on every bind and count, so a change to it shows only after a notify method is
 * called.
 */
class ServersListAdapter(var mDataset: ArrayList<Server>, context: Context) :
    RecyclerView.Adapter<ServersListAdapter.MyViewHolder>() {

    /**
     * Taps are ignored while this is null.
     */
    var itemClickListener: OnItemClickListener? = null
    private val assetManager: AssetManager
    private val mSessionManager : SessionManager
    private val context: Context? = null

    class MyViewHolder constructor(view: View) : RecyclerView.ViewHolder(
        view
    ) {
        var title: TextView
        var flag: ImageView
        var btnCountry : ConstraintLayout

        init {
            title = view.findViewById(R.id.region_title)
            flag = view.findViewById<ImageView>(R.id.region_image)
            btnCountry = view.findViewById(R.id.btnRandom)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.region_list_item, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, @SuppressLint("RecyclerView") position: Int) {
        try {
            // The whole flag asset is copied into a byte array in 1024-byte chunks, and Glide
            // receives the bytes rather than a path.
            var stream = assetManager.open("flag/" + mDataset[position].flag)
            val os = ByteArrayOutputStream()
            val buffer = ByteArray(1024)
            var read = 0
            // read returns -1 at end of stream. Each pass writes only the count just read, so a
            // short final chunk adds no stale bytes from the buffer.
            while ((stream.read(buffer).also { read = it }) != -1) {
                os.write(buffer, 0, read)
            }
            stream.close()
            // DiskCacheStrategy.RESOURCE makes Glide cache the decoded image on disk rather than
            // the source bytes.
            Glide.with(holder.itemView.context).load(os.toByteArray()).diskCacheStrategy(
                DiskCacheStrategy.RESOURCE).into(holder.flag)
        } catch (e: IOException) {
            // On a missing asset the flag view is cleared, so a recycled row shows no other
            // server's flag, and the title below is still set.
            Glide.with(holder.itemView.context).clear(holder.flag)
            Log.e("", e.message!!)
        }
        holder.title.text = mDataset[position].serverName
        // The lambda captures the position from bind time and looks up the server at that index
        // when tapped.
        holder.btnCountry.setOnClickListener { v ->
            if (itemClickListener != null) {
                itemClickListener!!.onItemClick(mDataset[position])
                Log.e("TAG", "onClick: "+ mDataset[position] )
            }
        }
    }

    override fun getItemCount(): Int {
        return mDataset.size
    }

    var mDatasetRegion2: ArrayList<Server>? = null

    interface OnItemClickListener {
        fun onItemClick(item: Server)
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    /**
     * assetManager and mSessionManager have no initializers, so this block, run during
     * construction, is where they get their values from the passed context.
     */
    init {
        assetManager = context.assets
        mSessionManager = SessionManager(context)
    }
}
