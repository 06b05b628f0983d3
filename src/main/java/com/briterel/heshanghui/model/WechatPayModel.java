/*
 * Seven public strings filled from JSON by Gson.
 */
package com.briterel.heshanghui.model;

import com.google.gson.annotations.SerializedName;

public class WechatPayModel {
    public String appid;
    public String partnerid;
    public String prepayid;
    /**
     * package is a Java keyword, so Gson maps JSON key "package" or "Package" to this field.
     */
    @SerializedName(value = "package", alternate = {"Package"})
    public String Package;
    public String noncestr;
    public String timestamp;
    public String sign;
}
