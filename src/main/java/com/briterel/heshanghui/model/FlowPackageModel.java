/*
 * Holds one flow package as parsed values: name, days and id as strings, price as a float, plus a
 * local isSelect flag. toString prints every field in a single line, quoting the string fields.
 */
package com.briterel.heshanghui.model;

import com.briterel.heshanghui.base.BaseModel;

public class FlowPackageModel extends BaseModel {

    public String _flowpackagename;
    public float _flowpackageprice;
    public String _flowpackagedays;
    public String _flowpackageid;
    /**
     * Starts false, since nothing in this class sets it.
     */
    public boolean isSelect;

    @Override
    public String toString() {
        return "FlowPackageModel{" +
                "_flowpackagename='" + _flowpackagename + '\'' +
                ", _flowpackageprice=" + _flowpackageprice +
                ", _flowpackagedays='" + _flowpackagedays + '\'' +
                ", _flowpackageid='" + _flowpackageid + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
