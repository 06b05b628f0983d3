/*
 * Holds one question as an id and its text, and parcels both strings in a fixed order that its
 * creator reads back in the same order.
 */
package com.brivatix.service.result

import android.os.Parcel
import android.os.Parcelable

data class HotQuestion(val id: String, val question:String):Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(question)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR: Parcelable.Creator<HotQuestion> {
        /**
         * Reads id, then question; each !! throws if that string comes back null.
         */
        override fun createFromParcel(parcel: Parcel): HotQuestion {
            return HotQuestion(
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<HotQuestion?> {
            return arrayOfNulls(size)
        }
    }

}
