/*
 * BaseModel with an int id, short name, float price and isSelect flag.
 */
package com.briterel.heshanghui.model;

import com.briterel.heshanghui.base.BaseModel;

public class LiuliangbaoPackageBean extends BaseModel {
    public int tc_id;
    public String tc_name_short;
    public float price;
    public boolean isSelect;
}
