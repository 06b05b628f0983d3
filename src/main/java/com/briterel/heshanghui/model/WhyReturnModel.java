/*
 * One string Key with an isSelect flag that starts false.
 */
package com.briterel.heshanghui.model;

public class WhyReturnModel {
    public String Key;
    public boolean isSelect;
}
