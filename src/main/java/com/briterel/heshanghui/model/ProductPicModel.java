/*
 * BaseModel carrying a single public string, _picpath, and nothing else.
 */
package com.briterel.heshanghui.model;

import com.briterel.heshanghui.base.BaseModel;

public class ProductPicModel extends BaseModel {
    public String _picpath;
}
