/*
 * Holds system settings as raw strings. These include image addresses for card swaps, return
 * address and contact, and the texts or addresses of several agreements and notices. None of the
 * fields is parsed or checked here.
 */
package com.briterel.heshanghui.model;

import com.briterel.heshanghui.base.BaseModel;

public class SystemInfoModel extends BaseModel {
    public String _liuliankashiming;  //流量卡实名图片地址
    public String _recardpic2;  //换卡-新（正）
    public String _recardpic3;  //换卡-新（反）
    public String _returnaddress;   /*退货地址*/
    public String _returncontact;     /*联系人*/
    public String _returnmobile;    /*联系电话*/
    public String _liuliankachongzhixu;    /*充值续费协议*/
    /**
     * These fields have no description here, and each stays null when it is not assigned.
     */
    public String _ecbalancerecharge;
    public String _ecflowrecharge;
    public String _liuliankachongzhi;
    public String _llbxieyi;
    public String _recardpic1;  //换卡-老（正）
    public String _logoff;
    public String _liuliangbaoshuoming;
    public String _liuliangchongzhi;
    public String _liulianbaoshiming;

}
