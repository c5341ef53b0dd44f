/*
 * Binds a list of DataModel items to card views in a RecyclerView, showing each item's name and
 * version. Every card shares the click listener taken from the hosting activity, so the cast in
 * onCreateViewHolder requires the parent's context to be a MainActivity3.
 */
package com.talnenix.englishidioms.recyclertest

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talnenix.englishidioms.MainActivity3
import com.talnenix.englishidioms.R

class CustomAdapter(private val dataSet: ArrayList<DataModel>) : RecyclerView.Adapter<CustomAdapter.MyViewHolder>() {

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var textViewName: TextView = itemView.findViewById(R.id.textViewName)
        var textViewVersion: TextView = itemView.findViewById(R.id.textViewVersion)
        /**
         * Views are looked up once per holder, so binding does not repeat findViewById calls.
         */
        var imageViewIcon: ImageView = itemView.findViewById(R.id.imageView)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.card_layout, parent, false)

        // The listener is attached once per created view, so recycled holders keep it without
        // being set again on bind.
        view.setOnClickListener((parent.context as MainActivity3).myOnClickListener)

        return MyViewHolder(view)

    }

    override fun onBindViewHolder(holder: MyViewHolder, listPosition: Int) {
        val textViewName = holder.textViewName
        val textViewVersion = holder.textViewVersion
        val imageView = holder.imageViewIcon

        textViewName.text = dataSet[listPosition].name
        textViewVersion.text = dataSet[listPosition].version
    }

    override fun getItemCount(): Int {
        return dataSet.size
    }

}
