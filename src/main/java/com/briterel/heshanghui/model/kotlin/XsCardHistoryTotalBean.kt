/*
 * Wraps a mutable list of XsCardHistory rows with a count kept as a String.
 */
package com.briterel.heshanghui.model.kotlin

data class XsCardHistoryTotalBean (
    var count: String,
    var list: MutableList<XsCardHistory>
)
