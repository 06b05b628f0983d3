/*
 * Two read-only lists of UsedPackageModel, validPackage and invalidPackage.
 */
package com.briterel.heshanghui.model.kotlin

data class PackageUsedInfoModel(
    val validPackage: List<UsedPackageModel>,
    val invalidPackage: List<UsedPackageModel>
)
