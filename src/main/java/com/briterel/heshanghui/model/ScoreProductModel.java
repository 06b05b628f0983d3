/*
 * BaseModel with three public strings: _productname, _content and _productid.
 */
package com.briterel.heshanghui.model;

import com.briterel.heshanghui.base.BaseModel;

public class ScoreProductModel extends BaseModel {
    public String _productname;
    public String _content;
    public String _productid;
}
