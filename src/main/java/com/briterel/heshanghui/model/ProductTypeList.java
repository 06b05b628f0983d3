/*
 * One ProductTypeModel paired with a list of ProductTypeModel entries in List.
 */
package com.briterel.heshanghui.model;

import java.util.List;

public class ProductTypeList {
    public ProductTypeModel ProductType;
    public List<ProductTypeModel> List;
}
