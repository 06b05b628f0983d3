/*
 * Holds a real-name record; Gson fills id from the key _idnum and name from the key _name.
 */
package com.briterel.heshanghui.model;

import com.google.gson.annotations.SerializedName;
import com.briterel.heshanghui.base.BaseModel;

public class RealNameInfo extends BaseModel {

    @SerializedName("_idnum")
    public String id;
    @SerializedName("_name")
    public String name;

}
