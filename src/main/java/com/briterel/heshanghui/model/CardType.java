/*
 * Describes one card category by id, name, picture path, and a sort value held as a string.
 */
package com.briterel.heshanghui.model;

public class CardType {

    public int _cardtypeid;
    public String _typename;
    public String _picpath;
    public String _sort;

}
