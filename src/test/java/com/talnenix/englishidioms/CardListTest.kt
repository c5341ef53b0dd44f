/*
 * Robolectric tests of two card-list screens. MainActivity3 must show one card per MyData entry,
 * in order, and a tap on a card must remove exactly that card. MainActivity2 must come up with its
 * toolbar set as the action bar and with its recycler view.
 */
package com.talnenix.englishidioms

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.talnenix.englishidioms.recyclertest.MyData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CardListTest {
    private fun names(list: RecyclerView): List<String> {
        // Measuring with zero specs and laying out 10000 pixels tall makes the RecyclerView bind a
        // child for every card, so childCount covers the whole list rather than a screenful.
        list.measure(0, 0); list.layout(0, 0, 1000, 10000)
        return (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.textViewName).text.toString()
        }
    }

    @Test
    fun cardsShowEachEntryAndATapRemovesThatCard() {
        val activity = Robolectric.buildActivity(MainActivity3::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.my_recycler_view)
        assertEquals(MyData.nameArray.toList(), names(list))
        val version = list.getChildAt(1).findViewById<TextView>(R.id.textViewVersion).text.toString()
        assertEquals(MyData.versionArray[1], version)

        list.getChildAt(1).performClick()
        // The removal is seen only after the main looper runs what the click posted.
        ShadowLooper.idleMainLooper()
        // Subtracting one element drops its first occurrence, so the expected list is the names
        // with the second card gone.
        assertEquals(MyData.nameArray.toList() - MyData.nameArray[1], names(list))
    }

    @Test
    fun secondScreenOpensWithItsToolbarAndList() {
        val activity = Robolectric.buildActivity(MainActivity2::class.java).setup().get()
        assertNotNull(activity.findViewById<Toolbar>(R.id.toolbar))
        assertNotNull(activity.supportActionBar)
        assertNotNull(activity.findViewById<RecyclerView>(R.id.my_recycler_view))
    }
}
