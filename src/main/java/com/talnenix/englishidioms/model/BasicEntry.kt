/*
 * Holds one idiom with its definition and makes it Parcelable for passing between Android
 * components.
 */
package com.talnenix.englishidioms.model

import android.os.Parcel
import android.os.Parcelable

data class BasicEntry(val idiom: String?, val definition: String?) : Parcelable {

    /**
     * Reads fields in the same order writeToParcel writes them; swapping either order would mix up
     * idiom and definition.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(idiom)
        parcel.writeString(definition)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BasicEntry> {
        override fun createFromParcel(parcel: Parcel): BasicEntry {
            return BasicEntry(parcel)
        }

        override fun newArray(size: Int): Array<BasicEntry?> {
            return arrayOfNulls(size)
        }
    }

}
