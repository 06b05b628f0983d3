/*
 * Holds one user's profile data: identity, order counts, balance, level and VIP details, sharing
 * links and linked OpenIDs. The class has no logic, and each field is a raw value.
 */
package com.briterel.heshanghui.model;

import com.briterel.heshanghui.base.BaseModel;

public class MyInfoModel extends BaseModel {


    public String HeadPic;
    public String NickName;
    /**
     * These order counts are ints that default to 0, while Score and FlowScore are kept as
     * strings.
     */
    public int GetNum;
    public int SendNum;
    public int PayNum;
    public float Amount;
    public String Score;
    public String ShareName;
    public String ShareUrl;
    public String CustomerID;
    /**
     * Kept as a plain String field alongside the profile data.
     */
    public String LoginToken;
    public String Mobile;
    /**
     * An int flag rather than a boolean, so its meaning depends on the number it holds.
     */
    public int IsVip;
    public String CustomerLevel;
    public String FlowScore;
    public String LevelValue;
    public String VipValidity;
    public String ParentMobile;
    public String Sex;
    public String WXOpenID;
    public String QQOpenID;

}
