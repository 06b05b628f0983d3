package com.briterel.heshanghui.constant

/**
 * Web pages opened in WebActivity (extra "weburl"); BUYVIP and VIPCENTER take the customer id appended.
 */
object URLAPI {
    const val ZHUCE = "https://appapi.example/System/Register"
    const val YINSI = "https://appapi.example/System/Privacy"
    const val BUYVIP = "https://appapi.example/Vip/BuyVip?customerid="
    const val VIPCENTER = "https://appapi.example/Vip/VipCenter?customerid="
    const val RUHEFENXIANG = "https://appapi.example/System/HowToShare"
}
