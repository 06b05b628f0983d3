/*
 * Parcelable request that carries one outgoing chat message along with src, state, tid and a
 * timestamp; default values are filled in when the object is built.
 */
package com.brivatix.service.param

import android.os.Parcel
import android.os.Parcelable

import com.brivatix.service.MessageConfig

/**
 * ts defaults to whole seconds, so 1700000000123 ms becomes 1700000000.
 */
data class SendMsgParam(
    val src: Int = MessageConfig.BaseConfig.src,
    val req_msg: ChatMessage,
    val state: String = "test",
    val tid: String = MessageConfig.User.tid,
    val ts: Long = System.currentTimeMillis() / 1000
):Parcelable{
    /**
     * Reads the fields in the same order writeToParcel writes them; ChatMessage's creator parses
     * the message inline, and there is no null marker before it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        ChatMessage.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(src)
        req_msg.writeToParcel(parcel,0)
        parcel.writeString(state)
        parcel.writeString(tid)
        parcel.writeLong(ts)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SendMsgParam> {
        override fun createFromParcel(parcel: Parcel): SendMsgParam {
            return SendMsgParam(parcel)
        }

        override fun newArray(size: Int): Array<SendMsgParam?> {
            return arrayOfNulls(size)
        }
    }
}
