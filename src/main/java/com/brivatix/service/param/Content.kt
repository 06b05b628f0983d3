/*
 * Carries one message's payload (text, images, file details, order fields, assignment details and
 * hot questions) and moves it across Android process or component boundaries as a Parcelable.
 * writeToParcel writes every field in a fixed sequence, and the Parcel constructor reads them back
 * in exactly that sequence. CREATOR hands that constructor to the framework. The two lists are
 * written as a size followed by each element's own writeToParcel output, with no per-element type
 * marker.
 */
package com.brivatix.service.param

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.brivatix.service.result.HotQuestion

data class Content(
    val text: String = "",
    val image_info_array: List<ImageContent> = emptyList(),
    val file_name: String = "",
    val file_size: Long = 0,
    var file_url: String = "",
    val file_uri: Uri? = null,
    val type: String = "",
    val msg_ts: Long = 0L,
    val limit: Int = 0,
    val order_id: String = "",
    val order_content: String = "",
    val assign_robot: Int = 2,
    val assign_nick: String = "",
    val assign_account: String = "",
    val assign_face_url: String = "",
    val hot_question: ArrayList<HotQuestion> = arrayListOf()
) : Parcelable {
    /**
     * Zero means no special objects such as file descriptors are flattened into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in the Parcel constructor field for field, so
     * any new field has to go into the same position in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeInt(image_info_array.size)
        for (i in image_info_array) {
            i.writeToParcel(parcel, 0)
        }
        parcel.writeString(file_name)
        parcel.writeLong(file_size)
        parcel.writeString(file_url)
        // A null file_uri round-trips as null, because writeParcelable records the null and
        // readParcelable returns it.
        parcel.writeParcelable(file_uri,flags)
        parcel.writeString(type)
        parcel.writeLong(msg_ts)
        parcel.writeInt(limit)
        parcel.writeString(order_id)
        parcel.writeString(order_content)
        parcel.writeInt(assign_robot)
        parcel.writeString(assign_nick)
        parcel.writeString(assign_account)
        parcel.writeString(assign_face_url)
        parcel.writeInt(hot_question.size)
        for (i in hot_question) {
            i.writeToParcel(parcel, 0)
        }
    }


    // Lists are read as a count followed by the bare elements, matching writeToParcel
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt().let { size ->
            ArrayList<ImageContent>(size).apply {
                // Elements are rebuilt directly through ImageContent.CREATOR, so each list element
                // must have been written by ImageContent's own writeToParcel.
                repeat(size) { add(ImageContent.CREATOR.createFromParcel(parcel) as ImageContent) }
            }
        },
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readParcelable(Content::class.java.classLoader) as Uri?,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt().let { size ->
            ArrayList<HotQuestion>(size).apply {
                repeat(size) { add(HotQuestion.CREATOR.createFromParcel(parcel) as HotQuestion) }
            }
        }
    ) {
    }


    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that the Parcelable
     * machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<Content> {
        override fun createFromParcel(parcel: Parcel): Content {
            return Content(parcel)
        }

        /**
         * The array is returned with every slot null, for the caller to fill.
         */
        override fun newArray(size: Int): Array<Content?> {
            return arrayOfNulls(size)
        }
    }
}
