/*
 * Adds a button name, which Gson reads from the JSON key buttonname, on top of what BaseModel
 * holds.
 */
package com.briterel.heshanghui.model;

import com.google.gson.annotations.SerializedName;
import com.briterel.heshanghui.base.BaseModel;

public class DeviceButton extends BaseModel {


    @SerializedName("buttonname")
    public String buttonName;


}
