/*
 * Shows the given list of dramas in a RecyclerView, one text view per item, filled from that
 * drama's title.
 */
package com.quabelio.qckj.djx.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.djx.model.DJXDrama
import com.quabelio.qckj.R

/**
 * A grid item per drama, showing its title.
 */
class DramaAdapter(private val context: Context, private val list: List<DJXDrama>) :
    RecyclerView.Adapter<DramaAdapter.Holder>() {

    class Holder(val title: TextView) : RecyclerView.ViewHolder(title)

    /**
     * item_drama's root must be a TextView, since it is cast to one and serves as the holder's
     * whole view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_drama, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.title.text = list[position].title
    }

    override fun getItemCount() = list.size
}
