/*
 * Renewal data: flow order id, FlowOrderPackageID, and a float Amount.
 */
package com.briterel.heshanghui.model;

import com.briterel.heshanghui.base.BaseModel;

public class DeviceLeaseRenewalModel extends BaseModel {
    public String _floworderid;
    public String FlowOrderPackageID;
    public float Amount;
}
