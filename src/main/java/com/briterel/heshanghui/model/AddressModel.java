/*
 * Address record: contact and mobile, province, city and area names, and the street detail, keyed
 * by _addressid.
 */
package com.briterel.heshanghui.model;

import com.briterel.heshanghui.base.BaseModel;

public class AddressModel extends BaseModel {
    public String _addressid;
    public String _contact;
    public String _mobile;
    public String _province_name;
    public String _city_name;
    public String _area_name;
    public String _adrdetail;
}
