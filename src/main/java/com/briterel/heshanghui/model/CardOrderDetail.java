/*
 * Holds one card order's delivery and holder details. Through @SerializedName, Gson maps each
 * underscore-prefixed JSON key onto a camel-case field.
 */
package com.briterel.heshanghui.model;

import com.google.gson.annotations.SerializedName;

public class CardOrderDetail {

    @SerializedName("_address")
    public String address;
    /**
     * The key _orderno fills cardOrderNo, so the field can be renamed without affecting parsing,
     * but the annotation value must match the key.
     */
    @SerializedName("_orderno")
    public String cardOrderNo;
    @SerializedName("_city")
    public String city;
    @SerializedName("_createTime")
    public String createTime;
    @SerializedName("_district")
    public String district;
    @SerializedName("_expressName")
    public String expressName;
    @SerializedName("_expressNo")
    public String expressNo;
    @SerializedName("_idnum")
    public String idNum;
    /**
     * mobile and phone are separate fields, filled from the distinct keys _mobile and _phone.
     */
    @SerializedName("_mobile")
    public String mobile;
    @SerializedName("_name")
    public String name;
    @SerializedName("_phone")
    public String phone;
    @SerializedName("_province")
    public String province;
    @SerializedName("_region")
    public String region;

}
