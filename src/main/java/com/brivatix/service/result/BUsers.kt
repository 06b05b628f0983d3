/*
 * Wraps a list of BUser records, which may be empty.
 */
package com.brivatix.service.result

data class BUsers(
    val b_user: List<BUser>
)
