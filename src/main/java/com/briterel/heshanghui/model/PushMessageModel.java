/*
 * BaseModel holding two public strings, type and value, with no logic.
 */
package com.briterel.heshanghui.model;

import com.briterel.heshanghui.base.BaseModel;

public class PushMessageModel extends BaseModel {
    public String type;
    public String value;
}
