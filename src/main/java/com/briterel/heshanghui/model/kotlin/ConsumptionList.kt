/*
 * Kotlin data class wrapping one mutable ArrayList of ConsumptionModel entries.
 */
package com.briterel.heshanghui.model.kotlin

data class ConsumptionList(
    var list: ArrayList<ConsumptionModel>
)
