/*
 * Holds a card's usage and status figures in one bean. Most values are strings, including the
 * flag-style status fields. Only balance is a float, JumpType an int and isyidong a boolean.
 */
package com.briterel.heshanghui.model;

import com.briterel.heshanghui.base.BaseModel;

public class LiuliangkaStatisBean extends BaseModel {

    public String used; //已用流量
    public String activeTime; //激活时间
    public String total; //当前套餐总流量
    public String total_next; //下月预约套餐总流量
    public float balance; //流量卡余额
    /**
     * These flags are strings, so they must be compared as text such as "1", not as integers.
     */
    public String isStop; //1是停机2否
    public String isFrozen; //1是冻结2否
    public String isShiming;
    public String tcStart; //是否预约下月套餐1已预约0未预约
    /**
     * endtime, sign, status, mobile, dayUsed and msg are untyped strings whose format is not set
     * here.
     */
    public String endtime;
    public String iccid; //流量卡号
    public String companyname;
    public String sign;
    public String status;
    public String mobile;
    public String dayUsed;
    public String msg;
    public String JumpUrl; //跳转地址
    public String JumpTips; //跳转提示
    /**
     * Defaults to 0 when it is not assigned, and 0 is neither listed value.
     */
    public int JumpType; //跳转类型 1官网 2app内
    /**
     * Starts false and is set only when something assigns it.
     */
    public boolean isyidong=false;


}
