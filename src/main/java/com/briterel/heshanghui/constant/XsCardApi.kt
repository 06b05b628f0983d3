/*
 * Holds relative request paths, each under Transfer, for card info, recharge, recharge options and
 * usage records.
 */
package com.briterel.heshanghui.constant

object XsCardApi {
    //流量信息查询
    const val QUERY_INFO = "Transfer/XsQueryInfo"
    //立即充值
    const val CHECK_RECHARGE = "Transfer/XsCheckRecharge"
    //流量购买信息查询
    const val GET_RECHARGE_LIST = "Transfer/XsGetRechargeList"
    //查询使用记录
    const val QUERY_RECORD = "Transfer/XsQueryRecords"

}
