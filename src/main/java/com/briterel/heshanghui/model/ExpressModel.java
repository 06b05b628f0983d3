/*
 * Tracking result: a list of ExpressItemModel steps plus expName.
 */
package com.briterel.heshanghui.model;

import java.util.List;

public class ExpressModel {
    public List<ExpressItemModel> list;
    public String expName;
}
