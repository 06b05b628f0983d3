package com.briterel.heshanghui.model.kotlin

import com.briterel.heshanghui.base.BaseModelKt

/**
 * used and total are strings; convert both before computing remaining flow.
 */
data class XsCardInfo (
    var balance: String,// 流量余额
    var iccid: String,// 流量卡iccid
    var isShiming: String,// 是否实名认证
    var status: String,// 流量卡状态
    var total: String,// 套餐容量
    var used: String// 已使用流量
) : BaseModelKt()
