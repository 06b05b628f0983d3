/*
 * Immutable value holding four Package groups, one in each named field.
 */
package com.briterel.heshanghui.model.kotlin

data class PackageUp(
    val youhui:Package,
    val zhengchang:Package,
    val ciyue:Package,
    val dangyue:Package
)
