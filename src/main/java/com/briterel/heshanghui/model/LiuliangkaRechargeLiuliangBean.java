/*
 * Holds one recharge package with an integer id, full and short names, and a float price. Duration
 * and effective time are kept as plain strings, with a selection flag.
 */
package com.briterel.heshanghui.model;

import com.briterel.heshanghui.base.BaseModel;

public class LiuliangkaRechargeLiuliangBean extends BaseModel {

    public int tc_id;
    public String tc_name;
    public String tc_name_short;
    public float tc_price;
    public String shichang;  //时长
    public String shengxiaoshijian;   //生效时间
    /**
     * Set explicitly to false, which matches Java's default for boolean fields.
     */
    public boolean isSelect = false;


}
