package com.brivatix.service

object MessageConfig {
    object BaseConfig {
        val src: Int = 1
        var channel_id: Int = 17681
        val appSecret: String = "YOUR_CHAT_APP_SECRET"
        val debug: Boolean = false
    }

    object User {
        var tid: String = ""
        var nick: String = ""
        var wp_nick_3rd: String = ""
        var softKeyBroadHeight: Float = 0f
    }

    object Service {
        var lastServiceNick: String = ""
    }
}
