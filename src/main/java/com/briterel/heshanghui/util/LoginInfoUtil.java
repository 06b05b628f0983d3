package com.briterel.heshanghui.util;

/**
 * The card or device the user is looking at, kept across starts. "phoneNum" is the current card
 * number, read directly by many screens.
 */
public class LoginInfoUtil {

    public static void setPhoneNum(String phoneNum) {
        LD_PreferencesUtil.saveStringData("phoneNum", phoneNum);
    }

    public static String getLiuLiAngKaId() {
        return LD_PreferencesUtil.getStringData("liuliangkaid", "");
    }

    public static void setLiuLiAngKaId(String id) {
        LD_PreferencesUtil.saveStringData("liuliangkaid", id);
    }

    public static String getSsId() {
        return LD_PreferencesUtil.getStringData("ssid", "");
    }

    public static void setSsId(String ssid) {
        LD_PreferencesUtil.saveStringData("ssid", ssid);
    }

    public static String getFlowPreCiOuSid() {
        return LD_PreferencesUtil.getStringData("flowpreciousid", "");
    }

    public static void setFlowPreCiOuSid(String id) {
        LD_PreferencesUtil.saveStringData("flowpreciousid", id);
    }

    /**
     * 0 old card, 1 new card, 2 device, 3 student card; -1 when nothing is chosen yet.
     */
    public static int getCardType() {
        return LD_PreferencesUtil.getIntData("cardType", -1);
    }

    public static void setCardType(int type) {
        LD_PreferencesUtil.saveIntData("cardType", type);
    }

    /**
     * True after the user switched to another card, until a card screen has reloaded.
     */
    public static boolean getCardChange() {
        return LD_PreferencesUtil.getBooleanData("cardChange", false);
    }

    public static void setCardChange(boolean changed) {
        LD_PreferencesUtil.saveBooleanData("cardChange", changed);
    }
}
