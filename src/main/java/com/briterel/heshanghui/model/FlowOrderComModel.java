/*
 * Groups a FlowProductModel, its FlowPackage list and an AddressModel into one object.
 */
package com.briterel.heshanghui.model;

import com.briterel.heshanghui.base.BaseModel;

import java.util.List;

public class FlowOrderComModel extends BaseModel {
    public List<FlowPackageModel> FlowPackage;
    public FlowProductModel FlowProduct;
    public AddressModel Address;
}
