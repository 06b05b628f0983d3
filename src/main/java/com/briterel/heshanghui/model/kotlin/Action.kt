/*
 * Immutable value pairing an action name and icon resource with two flags.
 */
package com.briterel.heshanghui.model.kotlin

data class Action(
    val name: String,
    val icon: Int, // 图标R引用
    val needLoadSuccess: Boolean,
    val needRealName: Boolean
)
