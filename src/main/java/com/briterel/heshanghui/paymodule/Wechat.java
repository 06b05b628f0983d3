/*
 * Carries seven WeChat prepay strings through write-only setters; only toString reads them back.
 * Being Serializable lets it ride in an Intent extra.
 */
package com.briterel.heshanghui.paymodule;

import java.io.Serializable;

/**
 * The WeChat prepay fields handed to WechatPayActivity under "wechat".
 */
public class Wechat implements Serializable {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String packages;
    private String noncestr;
    private String timestamp;
    private String sign;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setPackages(String packages) {
        this.packages = packages;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String toString() {
        // Prints every field including sign, with unset ones shown as null, e.g.
        // Wechat{appid=null, ...} before any setter runs.
        return "Wechat{appid=" + appid + ", partnerid=" + partnerid + ", prepayid=" + prepayid + ", packages=" + packages
                + ", noncestr=" + noncestr + ", timestamp=" + timestamp + ", sign=" + sign + "}";
    }
}
