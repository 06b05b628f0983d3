/*
 * Empty BaseModel subclass; it adds no fields or methods of its own.
 */
package com.briterel.heshanghui.model;

import com.briterel.heshanghui.base.BaseModel;

public class HomeSeckillModel extends BaseModel {
}
