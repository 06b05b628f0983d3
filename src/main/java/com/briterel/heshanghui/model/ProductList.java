/*
 * BaseModel with one product entry's public fields: texts, two float prices, int flags and counts,
 * and a TagModel list under _activitytags.
 */
package com.briterel.heshanghui.model;

import com.briterel.heshanghui.base.BaseModel;

import java.util.List;

public class ProductList extends BaseModel {
    public String _productid;
    public String _productname;
    public String _vicename;
    public String _picpath;
    public String _businessname;
    public float _price;
    public float _oprice;
    public int _isseckill;
    public int _newcustomer;
    public int _businessid;
    public int _showcount;
    public List<TagModel> _activitytags;
}
