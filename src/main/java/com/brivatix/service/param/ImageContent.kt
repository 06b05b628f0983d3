/*
 * Describes one image by its URL, with optional width, height and byte size that default to 0. It
 * is made Parcelable by hand: writeToParcel and the CREATOR turn it into Parcel data and rebuild
 * it.
 */
package com.brivatix.service.param

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class ImageContent(val url: String,
                        val width: Int = 0,
                        val hight: Int = 0,
                        val size: Int = 0) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes the four fields in declaration order. createFromParcel reads them back in that same
     * order, so the two methods must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeInt(width)
        parcel.writeInt(hight)
        parcel.writeInt(size)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ImageContent> {
            override fun createFromParcel(parcel: Parcel): ImageContent {
                // The !! throws if the parcel holds a null string at this position. Parcels
                // written by writeToParcel always hold the non-null url here.
                return ImageContent(parcel.readString()!!, parcel.readInt(), parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<ImageContent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
