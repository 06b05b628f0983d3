/*
 * A review: reviewer picture, reviewer name and the review text.
 */
package com.briterel.heshanghui.model;

import com.briterel.heshanghui.base.BaseModel;

public class EvaluateListModel extends BaseModel {
    public String _customerpic;
    public String _customername;
    public String _content;
}
