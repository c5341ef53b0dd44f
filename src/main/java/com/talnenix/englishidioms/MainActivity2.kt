/*
 * Inflates the activity_main2 layout and installs its toolbar as the support action bar. onCreate
 * does nothing beyond that.
 */
package com.talnenix.englishidioms

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.talnenix.englishidioms.recyclertest.DataModel

class MainActivity2 : AppCompatActivity() {

    var recyclerView: RecyclerView? = null
    var myOnClickListener: View.OnClickListener? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var adapter: RecyclerView.Adapter<*>? = null
    private var data: ArrayList<DataModel>? = null
    private var removedItems: ArrayList<Int>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main2)
        // setContentView must run first, or this lookup finds no toolbar in the activity's views.
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
    }

}
