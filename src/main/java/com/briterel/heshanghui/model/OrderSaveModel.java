/*
 * BaseModel with two float amounts, a string OrderID and two int fields.
 */
package com.briterel.heshanghui.model;

import com.briterel.heshanghui.base.BaseModel;

public class OrderSaveModel extends BaseModel {
    public float Amount;
    public float BrokeAmount;
    public String OrderID;
    public int Day;
    public int _refundmethod;
}
