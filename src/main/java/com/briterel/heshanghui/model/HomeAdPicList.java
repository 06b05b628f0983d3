/*
 * Home page ad picture: path, an int picture type and a target id.
 */
package com.briterel.heshanghui.model;

import com.briterel.heshanghui.base.BaseModel;

public class HomeAdPicList extends BaseModel {
    public String _picpath;
    public int _pictype;
    public String _toid;
}
