package com.talnenix.englishidioms

import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /** The idioms of res/raw/idioms.txt, each "idiom - meaning" as the parser splits it. */
    private val fileEntries = RuntimeEnvironment.getApplication().resources.openRawResource(R.raw.idioms).bufferedReader().readLines()
        .filter { it.contains("-") }.map { it.split("-").let { p -> p[0] to p[1] } }

    private fun rows(list: ListView): List<Pair<String, String>> {
        list.measure(0, 0); list.layout(0, 0, 1000, 10000)
        return (0 until list.childCount).map { i ->
            val row = list.getChildAt(i)
            row.findViewById<TextView>(R.id.original).text.toString() to
                row.findViewById<TextView>(R.id.definition).text.toString()
        }
    }

    @Test
    fun startShowsTitleAndFirstPageOfTenIdioms() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals("English Idioms", activity.findViewById<Toolbar>(R.id.toolbar).title)
        val list = activity.findViewById<ListView>(android.R.id.list)
        val shown = rows(list)
        println(activity.findViewById<Toolbar>(R.id.toolbar).title)
        shown.forEach { println("${it.first}:${it.second}") }
        assertEquals(10, shown.size)
        assertTrue(fileEntries.containsAll(shown))
    }
}
