/*
 * Describes one card by title, type, picture path, and current and original prices held as floats.
 */
package com.briterel.heshanghui.model;

public class CardModel {


    public int _cardid;
    public String _title;
    public String _subtitle;
    public String _cardtype;
    public int _cardtypeid;
    public String _picpath;
    public float _presentprice;
    public float _originalprice;

}
