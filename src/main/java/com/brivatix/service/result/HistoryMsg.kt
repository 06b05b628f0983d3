/*
 * Parcelable record of one history entry: its chat messages plus the sender's account, type, id,
 * message timestamp, nick and a mutable noSuccess flag. The message list is written as a count
 * followed by each message, and the constructor reads everything back in that same order.
 */
package com.brivatix.service.result

import android.os.Parcel
import android.os.Parcelable

import com.brivatix.service.param.ChatMessage

data class HistoryMsg(
    val dialog_msgs: List<ChatMessage> = listOf(),
    val from_account: String = "990102",
    val from_account_type: Int = 2,
    val id: Long = 0,
    val msg_ts: Long,
    val nick: String = "",
    var noSuccess: Boolean = false
) : Parcelable {
    constructor(parcel: Parcel) : this(
        arrayListOf<ChatMessage>().apply {
            // The count is read first, so a zero count gives an empty list; ChatMessage's creator
            // then parses each message in turn.
            val length = parcel.readInt()
            repeat(length){
                add(ChatMessage.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readInt()!=0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(dialog_msgs.size)
        dialog_msgs.forEach{
            it.writeToParcel(parcel,0)
        }
        parcel.writeString(from_account)
        parcel.writeInt(from_account_type)
        parcel.writeLong(id)
        parcel.writeLong(msg_ts)
        parcel.writeString(nick)
        // The Boolean is stored as an int, 1 for true and 0 for false; the constructor treats any
        // nonzero value as true.
        parcel.writeInt(if (noSuccess) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HistoryMsg> {
        override fun createFromParcel(parcel: Parcel): HistoryMsg {
            return HistoryMsg(parcel)
        }

        override fun newArray(size: Int): Array<HistoryMsg?> {
            return arrayOfNulls(size)
        }
    }
}
