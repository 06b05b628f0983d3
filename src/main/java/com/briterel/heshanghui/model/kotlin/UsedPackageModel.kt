/*
 * Immutable Kotlin data class of eight non-null values: strings, two Ints and a Float tcTotal.
 */
package com.briterel.heshanghui.model.kotlin

data class UsedPackageModel(
    val tcName: String,
    val currentPackage: Int,
    val startTime: String,
    val endTime: String,
    val tcTotal: Float,
    val already: String,
    val xudingFlag: Int,
    val xudingOrderno: String
)
