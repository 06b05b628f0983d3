/*
 * BaseModel carrying one public string, _productsharepicpath, and nothing else.
 */
package com.briterel.heshanghui.model;

import com.briterel.heshanghui.base.BaseModel;

public class SharePicModel extends BaseModel {
    public String _productsharepicpath;
}
