package com.renbeza.liuliangdaren.push.core

import android.content.Context
import com.renbeza.liuliangdaren.push.PushSDKConfig
import com.xiaomi.mipush.sdk.MiPushClient

/**
 * Xiaomi push. The register result arrives in XMPushMessageReceiver, which stores ClientID.
 */
class XM : PushCore() {
    override fun launch(context: Context) {
        MiPushClient.registerPush(context, PushSDKConfig.XiaoMi.APPID, PushSDKConfig.XiaoMi.AppKey)
    }
}
