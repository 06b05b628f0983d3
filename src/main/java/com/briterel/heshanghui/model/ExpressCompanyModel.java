/*
 * Holds only the name of an express company.
 */
package com.briterel.heshanghui.model;

import com.briterel.heshanghui.base.BaseModel;

public class ExpressCompanyModel extends BaseModel {
    public String _expressname;
}
