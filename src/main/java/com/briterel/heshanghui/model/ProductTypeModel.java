/*
 * BaseModel with id, name and picture strings plus an isSelected flag, false until set.
 */
package com.briterel.heshanghui.model;

import com.briterel.heshanghui.base.BaseModel;

public class ProductTypeModel extends BaseModel {
    public String _typeid;
    public String _typename;
    public String _picpath;
    public boolean isSelected;
}
