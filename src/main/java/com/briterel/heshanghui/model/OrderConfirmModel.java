/*
 * BaseModel pairing an AddressModel with two float amounts and a list of OrderDetailModel rows.
 */
package com.briterel.heshanghui.model;

import com.briterel.heshanghui.base.BaseModel;

import java.util.List;

public class OrderConfirmModel extends BaseModel {
    public AddressModel Address;
    public float _expressamount;
    public float _payamount;
    public List<OrderDetailModel> _order_detail;
}
