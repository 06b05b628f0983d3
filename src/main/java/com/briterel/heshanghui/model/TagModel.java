/*
 * BaseModel carrying one public string, _picpath, with no other members.
 */
package com.briterel.heshanghui.model;

import com.briterel.heshanghui.base.BaseModel;

public class TagModel extends BaseModel {
    public String _picpath;
}
