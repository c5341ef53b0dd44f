/*
 * Binds each BasicEntry to a row from the entry_item layout, with the idiom in the original text
 * view and the definition in the definition text view. getView reuses the recycled row the list
 * passes in and inflates a new one only when none is given.
 */
package com.talnenix.englishidioms

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.talnenix.englishidioms.model.BasicEntry

class EntryArrayAdapter(ctx: Context, resource: Int, objects: List<BasicEntry>)
    : ArrayAdapter<BasicEntry>(ctx, resource, objects) {

    private fun getRowView(convertView: View?, parent: ViewGroup, id: Int) : View {
        var rowView = convertView
        rowView ?: let {
            val inflater = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) as LayoutInflater
            // attachToRoot is false because the list adds the row itself; parent only supplies
            // layout params for the inflated view.
            rowView = inflater.inflate(id, parent, false)
        }
        return rowView!!
    }

    private fun findText(root: View, resId: Int) : TextView {
        return root.findViewById(resId)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val rv = getRowView(convertView, parent, R.layout.entry_item)
        getItem(position)?.let { r ->
            val q = findText(rv, R.id.original)
            val a = findText(rv, R.id.definition)
            q.text = r.idiom
            a.text = r.definition
        }
        return rv
    }
}
