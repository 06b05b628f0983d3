/*
 * Flow product record: id, name, content text, two picture paths, and price, calculated amount and
 * share as floats.
 */
package com.briterel.heshanghui.model;

import com.briterel.heshanghui.base.BaseModel;

public class FlowProductModel extends BaseModel {
    public String _flowproductid;
    public String _productname;
    public String _content;
    public String _picpath;
    public String _picpath2;
    public float _price;
    public float _calcamount;
    public float _share;
}
