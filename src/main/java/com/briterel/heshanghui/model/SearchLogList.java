/*
 * Holds a single public string field, _searchname, and no methods.
 */
package com.briterel.heshanghui.model;

public class SearchLogList {
    public String _searchname;
}
