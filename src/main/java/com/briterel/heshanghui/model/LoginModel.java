/*
 * BaseModel with five public strings: CustomerID, LoginToken, Mobile, NickName and WXOpenID.
 */
package com.briterel.heshanghui.model;

import com.briterel.heshanghui.base.BaseModel;

public class LoginModel extends BaseModel {
    public String CustomerID;
    public String LoginToken;
    public String Mobile;
    public String NickName;
    public String WXOpenID;
}
