package com.briterel.heshanghui.model;

import com.briterel.heshanghui.base.BaseModel;

public class SkuListModel extends BaseModel {
    public int _qty;
    /**
     * Read by ProductSkuPopupWindow: the SKU id sent to the cart/order, its label and prices.
     */
    public String _skuid;
    public String _skuname;
    public float _price;
    public float _oprice;
    public float _vipprice;
}
