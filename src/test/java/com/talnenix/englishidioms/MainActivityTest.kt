/*
 * Robolectric tests of MainActivity's idiom pager: pages of ten idioms from res/raw/idioms.txt, a
 * tap that opens one idiom, Back and the remembered page, the Next button, and the text-to-speech
 * check. Helpers force a layout on a page's ListView to read its rows, click a row and run the
 * looper, and read the detail views. Every check compares the screen with entries split straight
 * from the data file. Global.pageMap is cleared before each test because it carries the last page
 * between activity starts.
 */
package com.talnenix.englishidioms

import android.content.Intent
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.talnenix.englishidioms.model.BasicEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /** The idioms of res/raw/idioms.txt, each "idiom - meaning" as the parser splits it. */
    private val fileEntries = idiomLines()
        .filter { it.contains("-") }.map { it.split("-").let { p -> p[0] to p[1] } }

    @Before
    fun forgetPages() {
        Global.pageMap = null
    }

    private fun start(intent: Intent? = null) = start(MainActivity::class.java, intent)

    private fun pager(activity: MainActivity) = activity.findViewById<ViewPager>(R.id.pager)

    private fun page(activity: MainActivity, number: Int): ListView {
        val main = activity.supportFragmentManager.findFragmentById(R.id.container) as MainFragment
        // Pages are child fragments of the MainFragment in R.id.container. The one whose
        // pageNumber matches is picked, and first throws if that page was never created.
        return main.childFragmentManager.fragments.filterIsInstance<SectionListFragment>()
            .first { it.pageNumber == number }.lView!!
    }

    private fun rows(list: ListView): List<Pair<String, String>> {
        // A tall layout makes the ListView create a view for every row of the page, so childCount
        // is the full page of up to ten.
        list.measure(0, 0); list.layout(0, 0, 1000, 10000)
        return (0 until list.childCount).map { i ->
            val row = list.getChildAt(i)
            row.findViewById<TextView>(R.id.original).text.toString() to
                row.findViewById<TextView>(R.id.definition).text.toString()
        }
    }

    private fun tap(list: ListView, position: Int): Pair<String, String> {
        // The row is read before the click, because once the looper runs, the click replaces the
        // list with the detail view.
        val row = rows(list)[position]
        list.performItemClick(list.getChildAt(position), position, position.toLong())
        ShadowLooper.idleMainLooper()
        return row
    }

    private fun shown(activity: MainActivity) =
        activity.findViewById<TextView>(R.id.original).text.toString() to
            activity.findViewById<TextView>(R.id.definition).text.toString()

    @Test
    fun startShowsTitleAndFirstPageOfTenIdioms() {
        val activity = start()
        val title = activity.findViewById<Toolbar>(R.id.toolbar).title
        val shown = rows(page(activity, 0))
        println(title)
        shown.forEach { println("${it.first}:${it.second}") }
        assertEquals("English Idioms", title)
        assertEquals(10, shown.size)
        assertTrue(fileEntries.containsAll(shown))
    }

    @Test
    fun everyIdiomAppearsOnceOverThePages() {
        val activity = start()
        // Rounds up: 25 entries give (25 + 9) / 10 = 3 pages, the last holding five.
        val pages = (fileEntries.size + 9) / 10
        assertEquals(pages, pager(activity).adapter!!.count)
        val all = (0 until pages).flatMap { rows(page(activity, it)) }
        // Both sides are sorted by idiom, so the check ignores page order but still catches an
        // idiom that is missing or repeated across pages.
        assertEquals(fileEntries.sortedBy { it.first }, all.sortedBy { it.first })
    }

    @Test
    fun tappingAnIdiomOpensItBackReturnsAndTheSwipedPageIsRemembered() {
        val activity = start()
        pager(activity).currentItem = 2
        val row = tap(page(activity, 2), 1)
        assertEquals(row, shown(activity))
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.tvTitle).visibility)

        activity.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is MainFragment)
        assertEquals(2, pager(activity).currentItem)
        // A fresh MainActivity also opens on page 2, since the page survives in Global.pageMap.
        assertEquals(2, pager(start()).currentItem)
    }

    @Test
    fun nextShowsTheFollowingIdiomOfThePageAndWraps() {
        val activity = start()
        val page = rows(page(activity, 0))
        // Row 8 is opened so that two presses of Next cover both stepping to row 9 and wrapping
        // back to row 0.
        tap(page(activity, 0), 8)
        val next = activity.findViewById<View>(R.id.btnNext)
        next.performClick()
        assertEquals(page[9], shown(activity))
        next.performClick()
        assertEquals(page[0], shown(activity))

        // One idiom without a list: Next has nothing to step through and keeps it.
        val single = BasicEntry("hold your horses ", " wait a moment")
        // commitNow puts the WordFragment in place at once, with a null list and index 0.
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.container, WordFragment.newInstance(single, null, 0)).commitNow()
        activity.findViewById<View>(R.id.btnNext).performClick()
        assertEquals(single.idiom to single.definition, shown(activity))
    }

    @Test
    fun speakerSpeaksTheShownIdiomOnceTheVoiceCheckPasses() {
        val activity = start()
        val check = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.action)
        // A passing voice-data check is what creates mTts, and the test then calls its init
        // listener by hand.
        shadowOf(activity).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null)
        val tts = shadowOf(activity.mTts)
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        // The test expects this toast even after a successful init, and speaking still goes
        // through afterwards.
        assertEquals("Text to speech not available in English", ShadowToast.getTextOfLatestToast())

        val row = tap(page(activity, 0), 0)
        activity.findViewById<View>(R.id.speaker).performClick()
        assertEquals(row.first, tts.lastSpokenText)
    }

    @Test
    fun failedVoiceCheckAsksToInstallVoiceData() {
        val activity = start()
        val check = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, null)
        // A failing check leaves mTts unset and starts the install action instead.
        assertNull(activity.mTts)
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA,
            shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun anIdiomHandedToMainActivityIsShown() {
        val entry = BasicEntry("hold your horses ", " wait a moment")
        // The entry travels as a parcelable extra under the key "BasicEntry", and MainActivity
        // shows it directly on start.
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("BasicEntry", entry)
        assertEquals(entry.idiom to entry.definition, shown(start(intent)))
    }
}
