/*
 * BaseModel with the public fields of one order: text fields for contact, address parts, business,
 * express and dates, int status codes, four float amounts and its OrderDetailModel rows. Nothing
 * here computes or checks them, so every field keeps whatever was assigned, or null, 0 and 0.0 by
 * default.
 */
package com.briterel.heshanghui.model;

import com.briterel.heshanghui.base.BaseModel;

import java.util.List;

public class OrderListModel extends BaseModel {
    public String _orderid;
    public String _orderno;
    public String _contact;
    public String _mobile;
    public String _province_name;
    public String _city_name;
    public String _area_name;
    public String _adrdetail;
    public String _businessname;
    public String _businesspic;
    public String _expressname;
    public String _paydatevalue;
    public String _paymetnodvalue;
    public String _createdatevalue;
    public String _finishdatevalue;
    public int _province;
    public int _orderstatus;
    public int _paystatus;
    public int _showreturn;
    public int _returnstatus;
    public float _expressamount;
    public float _scoreamount;
    public float _payamount;
    public float _couponamount;
    public List<OrderDetailModel> _order_detail;
}
