/*
 * Immutable value grouping a title with a list of PackageModel entries.
 */
package com.briterel.heshanghui.model.kotlin

data class Package(
    val title:String,
    val list:List<PackageModel>
)
