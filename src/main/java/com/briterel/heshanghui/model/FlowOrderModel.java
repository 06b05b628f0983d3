/*
 * Flat record of one flow order: ids and order number, product name and picture, device status,
 * dates, payment, refund and damage figures, shipping contact and address, and its packages.
 */
package com.briterel.heshanghui.model;

import com.briterel.heshanghui.base.BaseModel;

import java.util.List;

public class FlowOrderModel extends BaseModel {
    public String _floworderid;
    public String _floworderno;
    public String _productname;
    public String _flowproductpic;
    public String _ssid;
    public String _devicestatus;
    /**
     * The *value date fields are strings, displayable without parsing.
     */
    public String _activedatevalue;
    public String _expiredatevalue;
    public String _createdatevalue;
    public String _paydate1value;
    public String _expressdatevalue;
    public String _backdatevalue;
    public String _expresscode;
    public String _expiretips;
    public String _paymethodvalue;
    /**
     * _payprice and _returnprice are strings, while the amounts below are floats.
     */
    public String _payprice;
    public String _remark;
    public String _returnprice;
    public String _brokenvalue;
    public String _videourl;
    public String _notification;
    public String _contact;
    public String _mobile;
    public String _province_name;
    public String _city_name;
    public String _area_name;
    public String _adrdetail;
    public float _price;
    public float _calcamount;
    public float _payamount;
    public float _brokenprice;
    /**
     * Status and method fields are int codes whose meanings this class does not define.
     */
    public int _orderstatus;
    public int _renewstatus;
    public int _refundmethod;
    public int _zupaystatus;
    public int _paymethod;
    public int _isbroken;
    public int _returnstatus;
    public int _days;
    public List<FlowPackageModel> _flowpackage;
}
