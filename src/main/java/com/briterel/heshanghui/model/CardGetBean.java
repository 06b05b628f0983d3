/*
 * Plain holder for popup content plus its button text and colours.
 */
package com.briterel.heshanghui.model;

public class CardGetBean {
    public String _content;
    public String _popupbuttoncolor;
    public String _popupbuttontext;
    public String _popupcolor;
}
