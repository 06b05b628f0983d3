package com.briterel.heshanghui.constant

//绑定设备
const val BIND_DEVICE = "Transfer/FlowBind"

//设备列表
const val DEVICE_LIST = "FlowPrecious/LiuliangList"

//卡网认证
const val REAL_NAME = "Transfer/EcShimingApi"

//卡网基础信息
const val BASIC_INFO = "Transfer/EcQueryInfoApi"

//余额查询
const val BALANCE_QUERY = "Transfer/EcQueryBalanceApi"

//余额充值
const val BALANCE_RECHARGE = "Transfer/EcRechargeApi"

//余额充值可选项
const val GET_FACE_VALUE = "Transfer/EcGetRechargeListApi"

//套餐查询
const val GET_PACKAGE = "Transfer/EcGetPackageListApi"

//套餐续订
const val PACKAGE_RECHARGE = "Transfer/EcPackageRechargeApi"

//套餐使用信息
const val PACKAGE_USED_INFO = "Transfer/EcQueryPackageApi"

//取消设置定时续订
const val CANCEL_RENEWAl = "Transfer/EcCancelXudingApi"

//修改密码
const val CHANGE_PASSWORD = "Transfer/EcChangePasswordApi"

//消费记录
const val CONSUMPTION_LIST = "Transfer/EcQueryRecordsApi"
