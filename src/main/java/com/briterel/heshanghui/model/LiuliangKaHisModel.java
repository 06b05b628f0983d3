/*
 * Three public strings, tc_name, tc_price and shijian, settable directly or all at once through
 * the three-argument constructor.
 */
package com.briterel.heshanghui.model;

public class LiuliangKaHisModel {
    public String tc_name;
    public String tc_price;
    public String shijian;

    public LiuliangKaHisModel() {
    }

    public LiuliangKaHisModel(String tc_name, String tc_price, String shijian) {
        this.tc_name = tc_name;
        this.tc_price = tc_price;
        this.shijian = shijian;
    }
}
