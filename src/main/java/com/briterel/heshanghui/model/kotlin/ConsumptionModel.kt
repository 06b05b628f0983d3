/*
 * Kotlin data class of three non-null mutable strings: content, price, shijian.
 */
package com.briterel.heshanghui.model.kotlin

data class ConsumptionModel(
    var content: String,
    var price: String,
    var shijian: String
)
