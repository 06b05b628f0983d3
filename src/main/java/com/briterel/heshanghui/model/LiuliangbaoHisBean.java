/*
 * Three public strings, tcName, chargeTime and tc_price, with no methods of its own.
 */
package com.briterel.heshanghui.model;

public class LiuliangbaoHisBean {
    public String tcName;
    public String chargeTime;
    public String tc_price;
}
