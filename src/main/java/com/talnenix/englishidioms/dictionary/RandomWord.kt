/*
 * Picks random entries from a TextParser's list, either keeping or removing each pick; removal
 * changes the parser's own list, which later draws then see.
 */
package com.talnenix.englishidioms.dictionary

import com.talnenix.englishidioms.model.BasicEntry
import com.talnenix.englishidioms.parser.TextParser

class RandomWord(private val tp: TextParser) {
    val TAG = "Service"

    private fun getRandomNumber(size: Int): Int {
        val max = size -1
        // Sizes 0 and 1 both give index 0; for size 5 the pick comes from 0..4.
        if(max < 1){
            return 0
        }
        val random = (0..max).random()
        return random
    }

    fun getRandomItem(): BasicEntry? {
        // Returns null when nothing has been parsed or the list is empty (no dashed lines, or
        // emptied by randomizeList).
        val entries = tp.entryList ?: return null
        if (entries.isEmpty()) return null
        val max = entries.size
        val random = getRandomNumber(max)
        val entry = entries[random]
        return entry
    }

    fun getRandomItemRemove(): BasicEntry? {
        val entries = tp.entryList
        var entry: BasicEntry? = null
        if(entries != null) {
            if(entries.size > 0) {
                val max = entries.size
                val random = getRandomNumber(max)
                entry = entries[random]
                // Removes from the shared parser list, so each entry comes back once until the
                // file is parsed again.
                tp.entryList?.remove(entry)
            }
        }
        return entry
    }

    fun getRandomItems(n: Int): List<BasicEntry?> {
        val list = ArrayList<BasicEntry?>(10)
        (0..n).forEach {
            val item = getRandomItem()
            list.add(item)
        }
        return list

    }

    fun randomizeList(): List<BasicEntry>? {
        val entries = tp.entryList ?: return null
        val max = entries.size - 1
        println("max:$max")
        val list = ArrayList<BasicEntry>()
        (0..max).forEach {
            val entry = this.getRandomItemRemove()
            if(entry != null) {
                list.add(entry)
            }
        }
        return list
    }
}
