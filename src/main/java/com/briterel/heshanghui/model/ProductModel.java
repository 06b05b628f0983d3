/*
 * Plain holder of three public strings: _picpath, _productname and _skuname.
 */
package com.briterel.heshanghui.model;

public class ProductModel {
    public String _picpath;
    public String _productname;
    public String _skuname;
}
