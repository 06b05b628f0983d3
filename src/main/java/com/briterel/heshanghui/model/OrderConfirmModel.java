package com.briterel.heshanghui.model;

import com.briterel.heshanghui.base.BaseModel;

public class OrderConfirmModel extends BaseModel {
}
