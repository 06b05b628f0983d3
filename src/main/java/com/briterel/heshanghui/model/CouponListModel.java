package com.briterel.heshanghui.model;

import com.briterel.heshanghui.base.BaseModel;

public class CouponListModel extends BaseModel {
    public int _usertype;
    public float _amount;
    public float _needamount;
}
