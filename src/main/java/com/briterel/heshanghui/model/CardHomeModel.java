/*
 * Groups the card home data: a new ad picture plus lists of coupons, cards, ad pictures, menu
 * items and card types.
 */
package com.briterel.heshanghui.model;

import java.util.List;

public class CardHomeModel {

    public String NewAdPic;
    public List<CouponListModel> CouponList;
    public List<CardModel> CardList;
    public List<HomeAdPicList> AdPicList;
    public List<HomeMenuModel> MenuList;
    public List<CardType> CardTypeList;


}
