/*
 * Adds a uniform random pick from an inclusive Int range, both bounds included.
 */
package com.talnenix.englishidioms.dictionary

import java.util.Random
import kotlin.ranges.ClosedRange

fun ClosedRange<Int>.random(): Int {
    return Random().nextInt(endInclusive - start + 1) +  start
}
