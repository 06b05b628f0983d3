/*
 * A node in a nested region tree: code, level and name come from upper-case keys, and children
 * holds the next level down.
 */
package com.briterel.heshanghui.model.kotlin;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityBean {


    @SerializedName("CODE")
    public String code;
    @SerializedName("F_LEVEL")
    public String level;
    @SerializedName("NAME")
    public String name;
    public List<CityBean> children;

}
