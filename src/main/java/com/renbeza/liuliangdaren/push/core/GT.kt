package com.renbeza.liuliangdaren.push.core

import android.content.Context
import android.text.TextUtils
import com.igexin.sdk.PushManager

/**
 * Getui push, used on every manufacturer without its own push service.
 */
class GT : PushCore() {
    override fun launch(context: Context) {
        PushManager.getInstance().initialize(context)
        val clientId = PushManager.getInstance().getClientid(context)
        if (!TextUtils.isEmpty(clientId)) {
            saveClientId(clientId)
        } else {
            failure(context)
        }
    }
}
