/*
 * Holds one selectable balance amount as a float face value, with a selection flag that starts
 * false.
 */
package com.briterel.heshanghui.model;

import com.briterel.heshanghui.base.BaseModel;

public class LiuliangkaBalanceModel extends BaseModel{
    public float mianzhi;  /* 面值*/
    public boolean isSelect;
}
