/*
 * Holds the name and version text a card shows, plus an integer id.
 */
package com.talnenix.englishidioms.recyclertest

data class DataModel(val name: String, val version: String, val id_: Int)
