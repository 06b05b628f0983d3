/*
 * Pairs a list of ProductTypeList groups with one CustomerAdPicModel.
 */
package com.briterel.heshanghui.model;

import java.util.List;

public class ProductTypeBList {
    public List<ProductTypeList> ProductTypeJson;
    public CustomerAdPicModel AdPic;
}
