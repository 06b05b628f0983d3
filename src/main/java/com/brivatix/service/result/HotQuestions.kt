/*
 * Wraps a list of question entries and parcels it as a count followed by each entry's two strings.
 * Reading uses the entry's own creator, so both sides must agree on that layout.
 */
package com.brivatix.service.result

import android.os.Parcel
import android.os.Parcelable

data class HotQuestions(val host_question_list: ArrayList<HotQuestion> = arrayListOf()):Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Size first, then each entry written directly without a presence flag
        parcel.writeInt(host_question_list.size)
        for (question in host_question_list) {
            question.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR: Parcelable.Creator<HotQuestions> {
        override fun createFromParcel(parcel: Parcel): HotQuestions {
            // The count read first decides how many entries follow; a count of zero gives an empty
            // list.
            val size = parcel.readInt()
            val list = ArrayList<HotQuestion>(size)
            repeat(size) {
                list.add(HotQuestion.createFromParcel(parcel))
            }
            return HotQuestions(list)
        }

        override fun newArray(size: Int): Array<HotQuestions?> {
            return arrayOfNulls(size)
        }
    }

}
