/*
 * One tracking step: time and status, both plain strings.
 */
package com.briterel.heshanghui.model;

public class ExpressItemModel {
    public String time;
    public String status;
}
