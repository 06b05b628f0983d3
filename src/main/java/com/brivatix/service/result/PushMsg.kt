/*
 * Groups pushed chat messages with their sender account and numeric ids; every field has a
 * default, so it can be built empty.
 */
package com.brivatix.service.result

import com.brivatix.service.param.ChatMessage

data class PushMsg(val from_account: String = "",
                   val msg_id:Long = 0,
                   val push_msgs: List<ChatMessage> = emptyList(),
                   val sid: Int = 0,
                   val state: String = "",
                   val tid: String = "",
                   val ts: Long = 0)
