/*
 * BaseModel of public text fields, three boolean flags and a DeviceButton list; every field starts
 * null or false until something assigns it.
 */
package com.briterel.heshanghui.model;

import com.briterel.heshanghui.base.BaseModel;

import java.util.List;

public class LiuliangbaoInfo extends BaseModel {
    public String zhuangtai;
    public String shiming;
    public String endTime;
    public String currentTime;
    public String already;
    public String ReallNameMsg;
    public String Msg;
    public String aliveMessage;
    public String aliveJumpUrl;
    public boolean IsRealName;
    public boolean IsBlack;
    public boolean isAlive;
    public List<DeviceButton> buttons;
}
