/*
 * Obtains a Huawei push token and reports the result through the shared PushCore hooks. A
 * non-empty token goes to saveClientId. An empty token or an ApiException calls failure.
 * Separately, setBadgeNum sets the launcher badge count through a content-provider call.
 */
package com.renbeza.liuliangdaren.push.core

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.huawei.agconnect.config.AGConnectServicesConfig
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.common.ApiException
import kotlin.concurrent.thread

class HW : PushCore() {
    override fun launch(context: Context) {
        // getToken blocks, so it runs on a new thread and launch returns before any result
        // arrives.
        thread {
            try  {
                val appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id")
                val token =  HmsInstanceId.getInstance(context).getToken(appId, "HCM")
                if(!TextUtils.isEmpty(token)) {
                    saveClientId(token)
                } else {
                    failure(context)
                }
            } catch (e: ApiException) {
                failure(context)
            }
        }
    }
    //set badge


    //HUAWEI
    fun setBadgeNum(num: Int, context: Context) {
        try {
            val bundle = Bundle()
            bundle.putString("package", "com.renbeza.liuliangdaren")
            bundle.putString("class", "com.briterel.heshanghui.activity.WelcomeActivity")
            bundle.putInt("badgenumber", num)
            // Any exception from this call is caught and ignored, so a failed badge update never
            // reaches the caller.
            context.contentResolver.call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, bundle)
        } catch (e: Exception) {

        }
    }
}
