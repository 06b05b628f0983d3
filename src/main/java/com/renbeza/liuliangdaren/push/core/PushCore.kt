package com.renbeza.liuliangdaren.push.core

import android.content.Context
import com.briterel.heshanghui.util.LD_PreferencesUtil
import com.briterel.heshanghui.util.LogUtil
import com.renbeza.liuliangdaren.push.PushSDKConfig

/**
 * One manufacturer's push registration. launch starts the SDK; the id it hands back is kept under
 * ClientID, which the app sends to the server.
 */
abstract class PushCore {
    abstract fun launch(context: Context)

    fun saveClientId(clientId: String?) {
        LD_PreferencesUtil.saveStringData("ClientID", clientId)
    }

    /**
     * Registration failed. Only the flag is set; deviceType keeps the value it was given at start.
     */
    fun failure(context: Context) {
        PushSDKConfig.isFailure = true
        LogUtil.d("PushLauncher", "push registration failed: ${javaClass.simpleName}")
    }
}
