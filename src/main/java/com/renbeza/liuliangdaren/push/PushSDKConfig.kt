/*
 * Holds per-vendor push credentials and the manufacturer names that select a vendor push channel,
 * plus a device type derived once from Build.MANUFACTURER.
 */
package com.renbeza.liuliangdaren.push

import android.os.Build

object PushSDKConfig {

    //填入对应的厂商信息
    object OPPO {
        const val APPID = "YOUR_OPPO_APP_ID"
        const val AppKey = "YOUR_OPPO_APP_KEY"
        const val AppSecret = "YOUR_OPPO_APP_SECRET"
    }


    //填入对应的厂商信息
    object XiaoMi {
        const val APPID = "YOUR_XIAOMI_APP_ID"
        const val AppKey = "YOUR_XIAOMI_APP_KEY"
        const val AppSecret = "YOUR_XIAOMI_APP_SECRET"
    }

    const val MANUFACTURER_OPPO = "OPPO"
    const val MANUFACTURER_VIVO = "vivo"
    const val MANUFACTURER_XIAOMI = "Xiaomi"
    const val MANUFACTURER_HUAWEI = "HUAWEI"

    //厂商推送是否支持的model
    @JvmField
    val supportModel = listOf(MANUFACTURER_OPPO, MANUFACTURER_XIAOMI, MANUFACTURER_HUAWEI, MANUFACTURER_VIVO)

    /**
     * Reads Build.MANUFACTURER on each call and, unlike deviceType, ignores isFailure.
     */
    fun contains(): Boolean {
        return if (supportModel.contains(Build.MANUFACTURER))
            true
        else
            false
    }

    /**
     * isFailure is declared before deviceType, so it is already false when deviceType is computed
     * at object initialization, and setting it later does not change deviceType.
     */
    @JvmField
    var isFailure: Boolean = false

    //当前设备类型 是否是国产厂商
    @JvmField
    var deviceType: String =
        if (supportModel.contains(Build.MANUFACTURER) && !isFailure) Build.MANUFACTURER else "Android"
}
