/*
 * Plain BaseModel with a menu entry's name, picture path, type and source id.
 */
package com.briterel.heshanghui.model;

import com.briterel.heshanghui.base.BaseModel;

public class HomeMenuModel extends BaseModel {
    public String _menuname;
    public String _picpath;
    public int _menutype;
    public String _sourceid;
}
