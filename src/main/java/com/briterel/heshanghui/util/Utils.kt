@file:JvmName("Utils")

package com.briterel.heshanghui.util

import java.util.Calendar

/** The current data card number, "" when none is chosen. */
fun getPhoneNum(): String = LD_PreferencesUtil.getStringData("phoneNum", "")

/** The end of the current month (the first moment of the next one), in epoch milliseconds. */
fun getLastDay(): Long = Calendar.getInstance().run {
    set(Calendar.DAY_OF_MONTH, 1)
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
    add(Calendar.MONTH, 1)
    timeInMillis
}

/** The time left until [end], as two-digit days, hours, minutes and seconds; all "00" once past. */
fun getDay(end: Long): DayTime {
    val s = maxOf(0L, (end - System.currentTimeMillis()) / 1000)
    fun two(v: Long) = v.toString().padStart(2, '0')
    return DayTime(two(s / 86400), two(s / 3600 % 24), two(s / 60 % 60), two(s % 60))
}

class DayTime(val day: String, val hour: String, val minute: String, val second: String)

/** Lets Java and Kotlin call `UtilsKt.getPhoneNum()`. */
object UtilsKt {
    @JvmStatic
    fun getPhoneNum(): String = LD_PreferencesUtil.getStringData("phoneNum", "")
}
