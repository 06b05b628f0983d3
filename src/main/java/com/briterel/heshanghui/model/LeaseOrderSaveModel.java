/*
 * BaseModel with public FlowOrderID, Body and a float Amount, set field by field.
 */
package com.briterel.heshanghui.model;

import com.briterel.heshanghui.base.BaseModel;

public class LeaseOrderSaveModel extends BaseModel {
    public String FlowOrderID;
    public String Body;
    public float Amount;
}
