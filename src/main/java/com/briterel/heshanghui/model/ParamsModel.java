package com.briterel.heshanghui.model;

import com.briterel.heshanghui.base.BaseModel;

public class ParamsModel extends BaseModel {
    /**
     * One product parameter row of SpecificationsPopupWindow.
     */
    public String _paramname;
    public String _paramvalue;
}
