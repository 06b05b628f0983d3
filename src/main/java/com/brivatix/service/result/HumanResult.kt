package com.brivatix.service.result

/**
 * 转人工服务回调
 */
data class HumanResult(
    val account: String,
    val face_url: String,
    val is_transfer: Int,
    val nick: String,
    val waiting_queue_num: Int
)
