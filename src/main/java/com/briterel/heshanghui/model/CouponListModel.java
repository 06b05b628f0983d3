/*
 * Coupon record: id, int user type, and _amount and _needamount as floats.
 */
package com.briterel.heshanghui.model;

import com.briterel.heshanghui.base.BaseModel;

public class CouponListModel extends BaseModel {
    public String _couponid;
    public int _usertype;
    public float _amount;
    public float _needamount;
}
