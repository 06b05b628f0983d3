/*
 * Plain data result holding only an error code and info text.
 */
package com.brivatix.service.result

data class CreateDialogResult(
    val error_code: Int,
    val info: String
)
