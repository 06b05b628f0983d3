/*
 * Makes a chat message with a fixed text type, nested Content and a timestamp passable through
 * Intents as a Parcelable. writeToParcel writes type, content and random in that order, and
 * createFromParcel reads them back in the same order, so both must change together.
 */
package com.brivatix.service.param

import android.os.Parcel
import android.os.Parcelable

data class ChatMessage(
    val type: String = "TIMTextElem", // 固定
    val content: Content,
    val random: Long = System.currentTimeMillis() // 时间戳
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<ChatMessage> {
        override fun createFromParcel(parcel: Parcel): ChatMessage {
            return ChatMessage(
                parcel.readString()!!,
                Content.CREATOR.createFromParcel(parcel) as Content,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<ChatMessage?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        // Content is written inline with flags 0, without its class name, matching the direct
        // Content.CREATOR read.
        content.writeToParcel(parcel, 0)
        parcel.writeLong(random)
    }

}
