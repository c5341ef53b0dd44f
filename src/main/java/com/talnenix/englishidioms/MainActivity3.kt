/*
 * Shows a RecyclerView list of DataModel rows built from MyData's parallel name, version and id
 * arrays and bound through CustomAdapter. MyOnClickListener removes the tapped row. It finds the
 * row's adapter position, looks up the id whose name matches the row's text and records that id in
 * removedItems. It then deletes the row from data and tells the adapter.
 */
package com.talnenix.englishidioms

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talnenix.englishidioms.recyclertest.CustomAdapter
import com.talnenix.englishidioms.recyclertest.DataModel
import com.talnenix.englishidioms.recyclertest.MyData

class MainActivity3 : AppCompatActivity() {

    var recyclerView: RecyclerView? = null
    var myOnClickListener: View.OnClickListener? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var adapter: RecyclerView.Adapter<*>? = null
    private var data: ArrayList<DataModel>? = null
    private var removedItems: ArrayList<Int>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main2)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        myOnClickListener = MyOnClickListener(this)
        this.recyclerView = findViewById(R.id.my_recycler_view)
        // A fixed size lets the RecyclerView skip a full relayout when items change, since its own
        // size does not depend on its contents.
        this.recyclerView?.setHasFixedSize(true)

        layoutManager = LinearLayoutManager(this)
        recyclerView?.setLayoutManager(layoutManager)
        recyclerView?.setItemAnimator(DefaultItemAnimator())

        data = ArrayList<DataModel>()
        // The three MyData arrays are read at the same index, so each must be at least as long as
        // nameArray.
        for (i in 0 until MyData.nameArray.size) {
            data!!.add(
                DataModel(
                    MyData.nameArray[i],
                    MyData.versionArray[i],
                    MyData.id_[i]
                )
            )
        }
        removedItems = ArrayList<Int>()


        adapter = CustomAdapter(data!!)
        recyclerView!!.adapter = adapter
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for every item, marking it handled whatever the superclass returned.
        super.onOptionsItemSelected(item)
        return true
    }

    // Puts the first removed item back at list position 3
    private fun addRemovedItemToList() {
        // Needs at least one recorded id and at least three rows in data, since adding at index 3
        // requires a size of at least 3.
        data!!.add(
            3,
            DataModel(
                MyData.nameArray[removedItems!![0]],
                MyData.versionArray[removedItems!![0]],
                MyData.id_[removedItems!![0]]
            )
        )
        adapter!!.notifyItemInserted(3)
        // Index 0 holds the earliest removal, so ids come back out in the order they were removed.
        removedItems!!.removeAt(0)
    }

    inner class MyOnClickListener(val context: Context) : View.OnClickListener {


        override fun onClick(v: View) {
            removeItem(v)
        }

        private fun removeItem(v: View) {
            val selectedItemPosition = recyclerView?.getChildAdapterPosition(v)
            selectedItemPosition?.let { n ->
                val viewHolder = recyclerView?.findViewHolderForAdapterPosition(n)
                val textViewName = viewHolder?.itemView?.findViewById<View>(R.id.textViewName) as TextView
                val selectedName = textViewName.text as String
                // Stays -1 if no name matches; with duplicate names, the last match wins.
                var selectedItemId = -1
                for (i in 0 until MyData.nameArray.size) {
                    if (selectedName == MyData.nameArray[i]) {
                        selectedItemId = MyData.id_[i]
                    }
                }
                removedItems?.add(selectedItemId)
                // Removes from data before notifying, so the adapter's item count already matches
                // when the removal animates.
                data?.removeAt(n)

                adapter?.notifyItemRemoved(n)
            }
        }
    }

}
