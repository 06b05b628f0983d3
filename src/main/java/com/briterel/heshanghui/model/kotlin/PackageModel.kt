/*
 * Immutable Kotlin data class: four strings and a float tcPrice, all non-null.
 */
package com.briterel.heshanghui.model.kotlin

data class PackageModel(
    val tcName: String,
    val tcNameShort: String,
    val remark: String,
    val tcPrice: Float,
    val tcId: String
)
