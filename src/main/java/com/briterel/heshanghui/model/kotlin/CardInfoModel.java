/*
 * Serializable holder of eight public fields, so an instance can be put in an Intent extra or
 * Bundle; four of them, Zhuangtai, Shiming, Huafei and ISP, also have getters that return the
 * field as stored.
 */
package com.briterel.heshanghui.model.kotlin;

import java.io.Serializable;

public class CardInfoModel implements Serializable {
    public String Zhuangtai;
    public String Shiming;
    public float Huafei;
    public String ISP;
    public int jumpType;
    public String jumpUrl;
    public String jumpTips;
    public int isMerge;

    public String getZhuangtai() {
        return Zhuangtai;
    }

    public String getShiming() {
        return Shiming;
    }

    public float getHuafei() {
        return Huafei;
    }

    public String getISP() {
        return ISP;
    }
}
