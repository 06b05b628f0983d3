/*
 * Generic result envelope holding an error code, info text and a payload, made Parcelable. The
 * payload goes through Parcel.writeValue and readValue, so it must be a type those methods
 * support.
 */
package com.brivatix.service.result

import android.os.Parcel
import android.os.Parcelable

open class BaseResult<T>(
    val error_code: Int,
    val info: String,
    val resp_msg: T
) : Parcelable {
    /**
     * The payload comes back as whatever readValue builds, using BaseResult's class loader, and is
     * cast to T without a check.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readValue(BaseResult::class.java.classLoader) as T
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(error_code)
        parcel.writeString(info)
        parcel.writeValue(resp_msg)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BaseResult<Any>> {
        override fun createFromParcel(parcel: Parcel): BaseResult<Any> {
            return BaseResult(parcel)
        }

        override fun newArray(size: Int): Array<BaseResult<Any>?> {
            return arrayOfNulls(size)

        }
    }
}
