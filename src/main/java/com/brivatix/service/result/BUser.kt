/*
 * Plain data record for one user: account, type, face URL, nick.
 */
package com.brivatix.service.result

data class BUser(
    val account: String,
    val b_user_type: Int,
    val face_url: String,
    val nick: String
)
