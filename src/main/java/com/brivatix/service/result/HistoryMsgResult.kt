/*
 * Parcelable page of history entries with count and total, where the list itself may be null.
 * writeToParcel emits count, a presence flag, the list and then total, and the constructor reads
 * the same sequence.
 */
package com.brivatix.service.result

import android.os.Parcel
import android.os.Parcelable

data class HistoryMsgResult(
    val count: Int,
    var history_msgs: ArrayList<HistoryMsg>?,
    val total: Int
) : Parcelable {
    // The list is preceded by a presence flag: 1 when written, 0 for null
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        if (parcel.readInt() != 0)
            ArrayList<HistoryMsg>().apply {
                // The size is read only after the flag shows that a list was written.
                repeat(parcel.readInt()) {
                    add(
                        HistoryMsg.CREATOR.createFromParcel(parcel)
                    )
                }
            } else null,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(count)
        // Example: two entries write count, 1, 2, entry, entry, total; a null list writes count,
        // 0, total and reads back as null, not as an empty list.
        history_msgs.also {
            if (it != null) {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach {msg->
                    msg.writeToParcel(parcel,0)
                }
            } else
                parcel.writeInt(0)
        }
        parcel.writeInt(total)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HistoryMsgResult> {
        override fun createFromParcel(parcel: Parcel): HistoryMsgResult {
            return HistoryMsgResult(parcel)
        }

        override fun newArray(size: Int): Array<HistoryMsgResult?> {
            return arrayOfNulls(size)
        }
    }
}
