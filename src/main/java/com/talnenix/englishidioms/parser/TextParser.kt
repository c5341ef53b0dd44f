/*
 * Reads UTF-8 text line by line, turns each line containing a dash into an idiom and definition
 * entry, and keeps the result in entryList for other classes to read and change. Either parseFile
 * overload replaces the list, and splitEntries chunks it into pages of ten.
 */
package com.talnenix.englishidioms.parser

import com.talnenix.englishidioms.model.BasicEntry
import java.io.FileInputStream
import java.io.InputStream
import java.io.InputStreamReader

class TextParser {
    var entryList: MutableList<BasicEntry>? = null

    private fun getInputStreamReader(filename: String): InputStreamReader {
        return InputStreamReader(FileInputStream(filename), "UTF-8")
    }

    fun parseFile(filename: String): Boolean {
        val inputStreamReader = getInputStreamReader(filename)
        return process(inputStreamReader)
    }

    fun parseFile(input: InputStream): Boolean {
        return process(InputStreamReader(input, "UTF-8"))
    }

    private fun process(isr: InputStreamReader): Boolean {
        entryList = getEntries(isr)
        return true
    }

    private fun getEntries(isr: InputStreamReader): MutableList<BasicEntry> {
        val entryStringArray = isr.readLines()
        var entryStringArraySplit: List<String>
        var entryList = arrayListOf<BasicEntry>()
        val dash = "-"

        entryStringArray.forEach {
            entryStringArraySplit = it.split(dash)
            // Only the text before the first dash and between the first and second dashes is kept:
            // "a-b-c" gives idiom "a" and definition "b", and lines without a dash are skipped.
            if(entryStringArraySplit.size > 1) {
                entryList.add(BasicEntry(entryStringArraySplit[0], entryStringArraySplit[1]))
            }
        }
        return entryList
    }

    /**
     * Returns null before any parse; 25 entries give groups of 10, 10 and 5 in their original
     * order.
     */
    fun splitEntries() : List<List<BasicEntry>>? {
        val entries = this.entryList ?: return null
        //Split into groups of 10
        return entries.withIndex().groupBy { it.index / 10 }.map { it.value.map { it.value } }
    }

    fun splitEntries(list: List<BasicEntry>) : List<List<BasicEntry>> {
        //Split into groups of 10
        return list.withIndex().groupBy { it.index / 10 }.map { it.value.map { it.value } }
    }
}
