/*
 * Holds the fields for opening a dialog. Every field has a default, so a caller passes only what
 * differs. Source, channel and user identity come from MessageConfig; the defaults are evaluated
 * on each construction, and the other fields use fixed literals.
 */
package com.brivatix.service.param

import com.brivatix.service.MessageConfig

/**
 * Two instances built from the same defaults compare equal, because this is a data class.
 */
data class CreateDialogParam(
        val src: Int = MessageConfig.BaseConfig.src,
        val channel_id: Int = MessageConfig.BaseConfig.channel_id,
        val tid: String = MessageConfig.User.tid,
        val nick: String = MessageConfig.User.nick,
        val phone_3rd: String = "10000000000",
        val look: String = "",
        val wp_nick_3rd: String = MessageConfig.User.wp_nick_3rd,
        val age_3rd: Int = 18,
        val sex_3rd: Int = 1,
        val face_url: String = "",
        val from_url: String = "",
        val product_img: String = "",
        val chat_from: String = "www.baidu.com",
        val title: String = "",
        val price: Int = 0,
        val refer: String = ""
)
