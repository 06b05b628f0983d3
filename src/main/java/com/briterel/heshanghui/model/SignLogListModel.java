/*
 * An int IsSign, a boolean isTitle and a Date string, all public.
 */
package com.briterel.heshanghui.model;

public class SignLogListModel {
    public int IsSign;
    public boolean isTitle;
    public String Date;
}
