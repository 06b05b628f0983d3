/*
 * Receives Huawei push intents, lets PushMsgReceiver handle each one first, then logs the intent's
 * extras under a fixed tag.
 */
package com.renbeza.liuliangdaren.push

import android.content.Context
import android.content.Intent
import com.huawei.hms.support.api.push.PushMsgReceiver
import com.briterel.heshanghui.util.LogUtil

/**
 * 华为消息接收器
 */
class HWPushMessageReceiver : PushMsgReceiver() {
    override fun onReceive(context: Context?, intent: Intent) {
        super.onReceive(context, intent)
        //收到消息透传
        LogUtil.d("PushMsgReceiver", "onReceive${intent.extras}")
    }
}
