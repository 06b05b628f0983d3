/*
 * Holds the data for a home screen in a single object. It has three single ad pictures, a cart
 * count, and lists of goods, menus, ad pictures, seckill items, product types and coupons. The
 * class has no logic of its own: each field keeps whatever value was assigned to it.
 */
package com.briterel.heshanghui.model;

import com.briterel.heshanghui.base.BaseModel;

import java.util.List;

public class HomeModel extends BaseModel {
    public CustomerAdPicModel AdPic;
    public CustomerAdPicModel NewAdPic;
    public CustomerAdPicModel NewCustomerAdPic;
    /**
     * Defaults to 0 when it is never assigned.
     */
    public int CartCount;
    /**
     * Any list that is not assigned stays null rather than empty, so a caller must check it before
     * iterating.
     */
    public List<HomeGoodsModel> HotProductList;
    public List<HomeGoodsModel> RemProductList;
    public List<HomeMenuModel> MenuList;
    /**
     * These four lists share the HomeAdPicList element type, so only the field chosen tells them
     * apart.
     */
    public List<HomeAdPicList> AdPicList;
    public List<HomeAdPicList> TurnAdPicList;
    public List<HomeAdPicList> NewAdPicList;
    public List<HomeAdPicList> CAdPicList;
    public List<HomeSeckillModel> SecKillJsonList;
    public List<ProductTypeModel> ProductTypeList;
    public List<CouponListModel> CouponList;
}
