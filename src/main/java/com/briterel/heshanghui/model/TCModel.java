/*
 * Pairs a picture URL with the URL to jump to, both as raw strings.
 */
package com.briterel.heshanghui.model;

import com.briterel.heshanghui.base.BaseModel;

public class TCModel extends BaseModel {
    public String picURL;
    public String jumpURL;
}
