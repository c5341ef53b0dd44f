/*
 * Robolectric tests of the rules behind the screens. They cover how TextParser turns text into
 * entries and groups them, how RandomWord draws from and empties the parser's list, and that
 * BasicEntry survives a Parcel round trip. The parsers are fed text streams directly.
 */
package com.talnenix.englishidioms

import android.os.Parcel
import com.talnenix.englishidioms.dictionary.RandomWord
import com.talnenix.englishidioms.model.BasicEntry
import com.talnenix.englishidioms.parser.TextParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RulesTest {
    private fun parsed(text: String) = TextParser().apply { parseFile(text.byteInputStream()) }

    private fun numbered(count: Int) =
        parsed((1..count).joinToString("\n") { "idiom $it - meaning $it" })

    @Test
    fun parserSkipsLinesWithoutDashDropsTextAfterASecondDashAndReplacesOnReparse() {
        val parser = parsed("a - b\nno dash here\nc - d - e")
        // A line must hold a dash to count. The spaces beside the dash stay, and anything after a
        // second dash is lost.
        assertEquals(listOf(BasicEntry("a ", " b"), BasicEntry("c ", " d ")), parser.entryList)
        parser.parseFile("x - y".byteInputStream())
        // A second parseFile replaces the entries rather than adding to them.
        assertEquals(listOf(BasicEntry("x ", " y")), parser.entryList)
    }

    @Test
    fun splitEntriesGroupsByTen() {
        val parser = numbered(25)
        // Both overloads cut 25 entries into groups of 10, 10 and 5.
        assertEquals(listOf(10, 10, 5), parser.splitEntries(parser.entryList!!).map { it.size })
        assertEquals(listOf(10, 10, 5), parser.splitEntries()!!.map { it.size })
    }

    @Test
    fun randomizeListEmptiesTheParserAndReturnsEachEntryOnce() {
        val parser = numbered(12)
        val entries = parser.entryList!!.toList()
        val shuffled = RandomWord(parser).randomizeList()!!
        // randomizeList takes the entries out of the parser, and the set and size checks together
        // show that each one comes back once.
        assertTrue(parser.entryList!!.isEmpty())
        assertEquals(entries.toSet(), shuffled.toSet())
        assertEquals(entries.size, shuffled.size)
    }

    @Test
    fun randomItems() {
        val parser = numbered(5)
        val word = RandomWord(parser)
        val removed = word.getRandomItemRemove()!!
        assertFalse(parser.entryList!!.contains(removed))
        assertEquals(4, parser.entryList!!.size)
        assertEquals(4, word.getRandomItems(3).size)
        assertNull(RandomWord(TextParser()).getRandomItem())
        word.randomizeList()
        // After randomizeList has emptied the parser, there is nothing left to draw.
        assertNull(word.getRandomItem())
    }

    @Test
    fun basicEntrySurvivesAParcel() {
        val entry = BasicEntry("break the ice ", " start a conversation")
        val parcel = Parcel.obtain()
        entry.writeToParcel(parcel, 0)
        // The parcel must be rewound before reading back what was written.
        parcel.setDataPosition(0)
        assertEquals(entry, BasicEntry.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }
}
