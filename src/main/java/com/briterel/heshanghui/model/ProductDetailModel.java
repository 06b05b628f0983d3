/*
 * Holds a full product record. It has prices, sale dates and flags, media paths, share data, and
 * nested lists of pictures, coupons, specs, evaluations, params, SKUs and tags, plus the business.
 * Lowercase underscore fields sit next to uppercase fields. Some of these repeat the same ideas as
 * text, such as BUSINESSID beside _business.
 */
package com.briterel.heshanghui.model;

import com.briterel.heshanghui.base.BaseModel;

import java.util.List;

public class ProductDetailModel extends BaseModel {

    public String _productid;
    public String _productname;
    public String _enddate;
    /**
     * Prices and the share value are floats, so sums of them can pick up rounding error.
     */
    public float _share;
    public float _oprice;
    public String _shareurl;
    public float _price;
    /**
     * These flags are ints, so they are tested by number rather than as booleans.
     */
    public int _issec;
    /**
     * Set explicitly to 0, which matches the int default.
     */
    public int _iscollect = 0;
    public int _deliveryperiod; /*送达周期*/
    public String _evaluatecount;  /*评价数*/
    public float _vipprice;
    public int _isvip;
    public String _picpath;
    public String _videourl1;
    public String _startdate;
    public int _isdeleted;
    public String _sharevalue;
    public String _sharedesc;
    /**
     * Each nested list stays null until it is assigned.
     */
    public List<ProductPicModel> _productpic;
    public String _content;
    public List<CouponListModel> _coupon;
    public List<SharePicModel> _prosharepic;
    public List<ProToSpecModel> _protospec;
    public List<EvaluateListModel> _evaluate;
    public List<ParamsModel> _proparams;
    public BusinessModel _business;
    public List<SkuListModel> _skulist;
    public int _showcount;
    public List<TagModel> _activitytags;
    /**
     * These uppercase fields all hold strings, including SORT and CREATEDATE, so sorting or date
     * math needs parsing first.
     */
    public String VICENAME;
    public String ISRECOMMEND;
    public String ISHOT;
    public String SORT;
    public String CREATEDATE;
    public String TYPEID;
    public String BUSINESSID;
    public String TypeVaule;
}
