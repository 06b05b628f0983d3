/*
 * Combines a mutable list of XsCardInfo with a url string and the canShiming flag.
 */
package com.briterel.heshanghui.model.kotlin

data class XsCardTotalBean (
    var info: MutableList<XsCardInfo>,
    var url: String,
    var canShiming: Boolean //是否可以实名认证
)
