package com.talnenix.englishidioms.recyclertest

/**
 * Parallel arrays for the card list: each id equals its position.
 */
object MyData {
    val nameArray = arrayOf("Cupcake", "Donut", "Eclair", "Froyo", "Gingerbread", "Honeycomb",
        "Ice Cream Sandwich", "JellyBean", "Kitkat", "Lollipop", "Marshmallow")
    val versionArray = arrayOf("1.5", "1.6", "2.0", "2.2", "2.3", "3.0", "4.0", "4.1", "4.4", "5.0", "6.0")
    val id_ = IntArray(nameArray.size) { it }
}
