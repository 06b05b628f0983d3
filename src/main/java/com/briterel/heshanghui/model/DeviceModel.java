/*
 * Plain holder pairing a card number and LiuliangId string with an integer Type.
 */
package com.briterel.heshanghui.model;

public class DeviceModel {
    public String CardNo;
    public String LiuliangId;
    public int Type;
}
