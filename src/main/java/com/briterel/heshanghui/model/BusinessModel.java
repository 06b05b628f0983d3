/*
 * Shop record: name, fan count, logo picture, a float rating, and its ProductList entries.
 */
package com.briterel.heshanghui.model;

import com.briterel.heshanghui.base.BaseModel;

import java.util.List;

public class BusinessModel extends BaseModel {
    public String _businessname;
    public String _fans;
    public String _logpic;
    public float _evaluate;
    public List<ProductList> _productlist;
}
