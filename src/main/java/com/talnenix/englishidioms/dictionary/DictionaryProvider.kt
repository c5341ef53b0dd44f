/*
 * Opens the bundled raw idioms resource and hands it to a new TextParser, returning the parser
 * with its entry list already filled.
 */
package com.talnenix.englishidioms.dictionary

import android.content.Context
import com.talnenix.englishidioms.R
import com.talnenix.englishidioms.parser.TextParser
import java.io.InputStream

class DictionaryProvider {
    fun setUp(ctx: Context) : TextParser {
        val inputStream: InputStream = ctx.resources.openRawResource(R.raw.idioms)
        val tp = TextParser()
        tp.parseFile(inputStream)
        return tp
    }
}
