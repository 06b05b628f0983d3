/*
 * Picks one PushCore implementation from Build.MANUFACTURER and launches it with the given
 * context, and any manufacturer outside the four constants in PushSDKConfig falls back to GT.
 */
package com.renbeza.liuliangdaren.push

import android.content.Context
import android.os.Build
import com.renbeza.liuliangdaren.push.core.GT
import com.renbeza.liuliangdaren.push.core.HW
import com.renbeza.liuliangdaren.push.core.OPPO
import com.renbeza.liuliangdaren.push.core.PushCore
import com.renbeza.liuliangdaren.push.core.VIVO
import com.renbeza.liuliangdaren.push.core.XM

object PushLauncher {

    private val TAG = "PushLauncher"

    /**
     * Exposed as a static method for Java callers.
     */
    @JvmStatic
    fun init(context: Context) {

        var pushCore: PushCore

        // Matching is exact string equality, so a manufacturer reported with different case takes
        // the GT branch.
        when (Build.MANUFACTURER) {
            PushSDKConfig.MANUFACTURER_XIAOMI -> {
                pushCore = XM()
            }
            PushSDKConfig.MANUFACTURER_OPPO -> {
                pushCore = OPPO()
            }
            PushSDKConfig.MANUFACTURER_VIVO -> {
                pushCore = VIVO()
            }
            PushSDKConfig.MANUFACTURER_HUAWEI -> {
                pushCore = HW()
            }
            else -> {
                pushCore = GT()
            }
        }

        pushCore.launch(context)
    }
}
