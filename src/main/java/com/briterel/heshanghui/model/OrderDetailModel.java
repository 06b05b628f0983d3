/*
 * Holds one line item of an order: product, SKU, price, return and express details, and its
 * evaluations. It also carries two local fields, isSelect and selectCount, which start at false
 * and 1.
 */
package com.briterel.heshanghui.model;

import com.briterel.heshanghui.base.BaseModel;

import java.util.List;

public class OrderDetailModel extends BaseModel {

    public String _detailid;
    public String _orderid;
    public String _productid;
    public String _productname;
    public String _productpic;
    public int _returnmethod;  /*0 快递退货 1无需退换 2上门取件*/
    public int _isevaluate;
    public String _businessid;
    /**
     * _qty and _returnqty are strings, while selectCount is an int, so comparing them needs a
     * parse.
     */
    public String _qty;
    public float _price;
    public float _disprice;
    public String _skuid;
    public String _skuname;
    public String _returnvalue;
    public String _returnqty;
    public String _expresstype;
    public String _expressdate;
    public String _expresscode;
    public String _expressname;
    public boolean isSelect = false;
    /**
     * Starts at 1, not 0, so a new item counts as one unit until it is changed.
     */
    public int selectCount = 1;

    /**
     * Stays null when no evaluations were assigned.
     */
    public List<EvaluateListModel> _evaluate;
}
