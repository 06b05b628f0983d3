/*
 * Shows one order's details. The order object passed in the intent is used only for its id and VIP
 * flag, and is then replaced by a fresh copy fetched from ORDERDETAIL, which drives the whole
 * render. Rendering runs initAddress, initOrderInfo and then initRecycleView, all reading the
 * shared `model` field, so any refetch (after cancel, confirm receipt, or an
 * OrderDetailRefreshEvent) re-renders everything from the newest server data. Buttons and per-item
 * links lead to the return, after-sales, payment, express-tracking and support screens. The
 * isVIPCard flag, fixed once from the intent copy, hides the address, freight, points, coupon and
 * store sections and all per-item returns.
 */
package com.briterel.heshanghui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivatix.service.api.CustomerSupport;
import com.briterel.heshanghui.adapter.CommonAdapter;
import com.briterel.heshanghui.adapter.ViewHolder;
import com.briterel.heshanghui.base.BaseApplication;
import com.briterel.heshanghui.base.BaseEvent;
import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.event.OrderDetailRefreshEvent;
import com.briterel.heshanghui.event.OrderListRefreshEvent;
import com.briterel.heshanghui.imageloader.GlideImageLoader;
import com.briterel.heshanghui.model.OrderDetailModel;
import com.briterel.heshanghui.model.OrderListModel;
import com.briterel.heshanghui.model.OrderSaveModel;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.util.LD_DialogUtil;
import com.briterel.heshanghui.util.LD_PreferencesUtil;
import com.briterel.heshanghui.util.SomeUtil;
import com.renbeza.liuliangdaren.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 订单详情界面
 **/
public class OrderDetailActivity extends BaseTitleActivity {
    @BindView(R.id.order_payee)
    TextView orderPayee;
    @BindView(R.id.order_tel)
    TextView orderTel;
    @BindView(R.id.order_address)
    TextView orderAddress;
    @BindView(R.id.order_kuaidiType)
    TextView orderKuaidiType;
    @BindView(R.id.order_freight)
    TextView orderFreight;
    @BindView(R.id.order_payType)
    TextView orderPayType;
    @BindView(R.id.order_jifenDiKou)
    TextView orderJifenDiKou;
    @BindView(R.id.order_shiPay)
    TextView orderShiPay;
    @BindView(R.id.order_id)
    TextView orderId;
    @BindView(R.id.order_payTime)
    TextView orderPayTime;
    @BindView(R.id.order_order_time)
    TextView orderOrderTime;
    @BindView(R.id.order_state)
    TextView orderState;
    @BindView(R.id.order_look)
    TextView orderLook;
    @BindView(R.id.order_return)
    TextView orderReturn;
    /**
     * Starts as the intent's copy and is replaced by each non-null detail response. Every render
     * step and click handler reads it at the time it runs.
     */
    private OrderListModel model;
    private boolean isLook = false;
    /**
     * Mirrors _showreturn: true for 1, false for 0, and left as is for any other value. The batch
     * return click only acts while it is true.
     */
    private boolean isCanReturn = false;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.order_CouponDiKou)
    TextView orderCouponDiKou;
    @BindView(R.id.return_state)
    TextView returnState;
    @BindView(R.id.order_ll_kefu)
    LinearLayout orderLlKefu;
    @BindView(R.id.ll_kuaidiType)
    LinearLayout llKuaidiType;
    @BindView(R.id.detail_scroll)
    NestedScrollView detail_scroll;
    @BindView(R.id.orderitem_cancel)
    TextView tvCancel;
    @BindView(R.id.orderitem_pay)
    TextView tvPay;
    @BindView(R.id.orderitem_accept)
    TextView tvAccept;
    @BindView(R.id.item_img_storelogo)
    ImageView imgStorelogo;
    @BindView(R.id.paytitle)
    TextView paytitle;
    @BindView(R.id.driver)
    LinearLayout driver;
    @BindView(R.id.post_ll_money)
    LinearLayout postLlMoney;
    @BindView(R.id.jf_ll_money)
    LinearLayout jfLlMoney;
    @BindView(R.id.coupon_ll_money)
    LinearLayout couponLlMoney;
    @BindView(R.id.order_ll_haveAddress)
    LinearLayout orderLlHaveAddress;
    @BindView(R.id.store_ll_name)
    LinearLayout storeLlName;
    @BindView(R.id.item_tv_storename)
    TextView tvStorename;
    /**
     * Derived only from the intent copy in initView and never recomputed from refetched data.
     */
    private boolean isVIPCard = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }


    @Override
    protected void initView() {
        mTvTitle.setText("订单详情");
        // The serialized order needs at least _orderid, for the detail query, and _province, for
        // the VIP flag. Without it the screen closes at once.
        model = (OrderListModel) getIntent().getExtras().getSerializable("orderModel");
        if (model == null) {
            finish();
            return;
        }
        // A _province of 0 marks a card order with no shipping address.
        isVIPCard = model._province == 0;

        detail_scroll.setNestedScrollingEnabled(true);

        requestData();

    }

    /**
     * Shows the loading dialog and posts OrderID to ORDERDETAIL. A null success payload keeps the
     * old model and skips re-rendering, and the login callback only hides the dialog.
     */
    private void requestData() {
        dialogShow();
        NewNetRequest<OrderListModel> request = new NewNetRequest<>();
        params.put("OrderID", model._orderid);
        request.queryModel(NEWURLAPI.ORDERDETAIL, OrderListModel.class, params, new NewNetRequest.OnQueryModelListener<OrderListModel>() {
            @Override
            public void success(OrderListModel data) {
                dialogDismiss();
                if (data == null) {
                    return;
                }
                // The model must be swapped before initData, because every init method reads the
                // field rather than a parameter.
                model = data;
                initData();
            }

            @Override
            public void login(String loginout) {
                dialogDismiss();
            }

            @Override
            public void fail(String error) {
                dialogDismiss();
                displayMessage(error);
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        initAddress();

        initOrderInfo();
        initRecycleView();
    }

    /**
     * 收货地址相关
     */
    private void initAddress() {
        // The VIP branch hides every shipping and discount section. The non-VIP branch only makes
        // the address block visible, and the other sections keep whatever visibility the layout
        // gives them.
        if (isVIPCard) {
            driver.setVisibility(View.GONE);
            orderLlHaveAddress.setVisibility(View.GONE);
            postLlMoney.setVisibility(View.GONE);
            jfLlMoney.setVisibility(View.GONE);
            couponLlMoney.setVisibility(View.GONE);
            storeLlName.setVisibility(View.GONE);
            paytitle.setText("实付款");
        } else {
            orderLlHaveAddress.setVisibility(View.VISIBLE);
            orderPayee.setText(model._contact);
            orderTel.setText(model._mobile);
            // Joins the parts with no separator, e.g. province "A", city "B", area "C" and detail
            // "D" show as "ABCD".
            orderAddress.setText(model._province_name + model._city_name + model._area_name + model._adrdetail);
            tvStorename.setText(model._businessname);
            GlideImageLoader.getInstance().displayRoundImage(this, model._businesspic, 3, imgStorelogo);
        }

    }

    /**
     * 初始化商品信息
     */
    private void initRecycleView() {
        // A new adapter is built over model._order_detail on every render, so a refetch replaces
        // the whole item list instead of updating rows.
        CommonAdapter<OrderDetailModel> adapter = new CommonAdapter<OrderDetailModel>(this, R.layout.recycleitem_orderitem, model._order_detail) {

            @Override
            protected void convert(ViewHolder holder, final OrderDetailModel orderProductModel, int position) {
                TextView order_return = holder.getView(R.id.tv_order_return);

                TextView expressStatus = holder.getView(R.id.product_express_status);
                // The tracking link appears only for items with a non-empty _expresscode. It
                // passes that item's code, type and name to ExpressActivity.
                if (orderProductModel._expresscode != null && !orderProductModel._expresscode.isEmpty()) {
                    expressStatus.setVisibility(View.VISIBLE);
                    expressStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ExpressActivity.startToMe(orderProductModel._expresscode, orderProductModel._expresstype, orderProductModel._expressname, OrderDetailActivity.this, NEWURLAPI.EXPRESSDETAIL);
                        }
                    });
                } else {
                    expressStatus.setVisibility(View.GONE);
                }

                // Visibility and listener are reset first because holders are recycled, and a row
                // would otherwise keep the previous item's click action or hidden state.
                order_return.setVisibility(View.VISIBLE);
                order_return.setOnClickListener(null);
                // Return codes: -1 refused, 0 applying, 1 in progress, 2 succeeded. A
                // _returnmethod below 3 gets refund-only wording, and anything else gets
                // return-and-refund wording.
                if (orderProductModel._returnvalue != null && !orderProductModel._returnvalue.equals("")) {
                    switch (orderProductModel._returnvalue) {
                        case "-1":
                            if (orderProductModel._returnmethod < 3)
                                order_return.setText("拒绝退款");
                            else
                                order_return.setText("拒绝退货退款");
                            break;
                        case "0":
                            order_return.setText("申请中");
                            break;
                        case "1":
                            if (orderProductModel._returnmethod < 3)
                                order_return.setText("退款中");
                            else
                                order_return.setText("退货退款中");
                            break;
                        case "2":
                            if (orderProductModel._returnmethod < 3)
                                order_return.setText("退款成功");
                            else
                                order_return.setText("退货退款成功");
                            break;
                    }
                } else {
                    // Items with no return record can start one only if the order is neither
                    // unpaid (0) nor cancelled (-1) and is not a card order. Shipped (2) or
                    // finished (3) orders label it after-sales, e.g. status 1 shows "退款".
                    if (model._orderstatus != 0 && model._orderstatus != -1 && !isVIPCard) {
                        if (model._orderstatus == 3 || model._orderstatus == 2) {
                            order_return.setText("申请售后");
                        } else {
                            order_return.setText("退款");
                        }
                        order_return.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<OrderDetailModel> returnProduct = new ArrayList<>();
                                returnProduct.add(orderProductModel);
                                int returnNum = 0;
                                boolean isAllReturned = true;
                                // returnNum counts items with no return record, including the
                                // tapped one. isAllReturned stays true only when every item that
                                // has a record has value "2". Example: three items, two at "2" and
                                // the tapped one empty, give returnNum 1 and isAllReturned true.
                                for (OrderDetailModel pro : model._order_detail) {
                                    if (pro._returnvalue == null || pro._returnvalue.equals("")) {
                                        returnNum++;
                                    } else {
                                        if (!pro._returnvalue.equals("2")) {
                                            isAllReturned = false;
                                        }
                                    }
                                }
                                // Shipped or finished orders first pick a service type, and other
                                // orders go straight to the refund form with type 1 and the
                                // freight amount.
                                if (model._orderstatus == 3 || model._orderstatus == 2) {
                                    SelectServiceTypeActivity.startToMe(OrderDetailActivity.this, returnProduct, model._orderid);
                                } else {
                                    // The boolean is true for a one-item order or, because &&
                                    // binds before ||, when this is the last item without a record
                                    // and all others succeeded.
                                    ApplyReturnActivity.startToMe(OrderDetailActivity.this, returnProduct, model._orderid, 1, model._order_detail.size() == 1 || returnNum == 1 && isAllReturned, model._expressamount);
                                }
                            }
                        });
                    } else {
                        //待付款、已取消订单及VIP卡订单不能退款
                        order_return.setVisibility(View.GONE);
                    }
                }

                holder.setText(R.id.orderitem_proName, orderProductModel._productname);
                holder.setText(R.id.orderitem_proMessage, orderProductModel._skuname);
                holder.setText(R.id.orderitem_proCount, "X" + orderProductModel._qty);
                holder.setText(R.id.orderitem_proPrice, "￥" + SomeUtil.killzero(orderProductModel._price));

                ImageView proImg = holder.getView(R.id.orderitem_proImage);
                // Tapping the image opens the product page by _productid.
                proImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OrderDetailActivity.this, ProductDetailActivity.class);
                        intent.putExtra("productId", orderProductModel._productid);
                        startActivity(intent);
                    }
                });
                GlideImageLoader.getInstance().displayImage(OrderDetailActivity.this, orderProductModel._productpic, proImg, false,3);
            }
        };
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * 订单信息初始化
     */
    private void initOrderInfo() {
        // The row is hidden for an empty express name, but its text is still set below so it stays
        // in step with the model.
        if (TextUtils.isEmpty(model._expressname)) {
            llKuaidiType.setVisibility(View.GONE);
        } else {
            llKuaidiType.setVisibility(View.VISIBLE);
        }
        orderKuaidiType.setText(model._expressname);   //快递公司
        // Freight is shown as received, while the other amounts pass through SomeUtil.killzero.
        orderFreight.setText("￥" + model._expressamount);
        orderJifenDiKou.setText("￥" + SomeUtil.killzero(model._scoreamount));
        orderShiPay.setText("￥" + SomeUtil.killzero(model._payamount));
        orderCouponDiKou.setText("￥" + SomeUtil.killzero(model._couponamount));
        orderId.setText(model._orderno);
        // Payment type appears for any non-null _paydatevalue, even "", but payment time needs it
        // non-empty. For "" the screen shows the method name next to "待支付" as time.
        if (model._paydatevalue != null) {
            orderPayType.setText(model._paymetnodvalue);
        } else {
            orderPayType.setText("待支付");
        }

        if (model._paydatevalue != null && !model._paydatevalue.equals("")) {
            orderPayTime.setText(model._paydatevalue);
        } else {
            orderPayTime.setText("待支付");
        }

        orderOrderTime.setText(model._createdatevalue);
        // Maps -1 cancelled, 0 unpaid, 1 awaiting shipment, 2 awaiting receipt; every other value,
        // including 3, shows as completed.
        if (model._orderstatus == -1) {
            orderState.setText("已取消");
        } else if (model._orderstatus == 0) {
            orderState.setText("待支付");
        } else if (model._orderstatus == 1) {
            orderState.setText("待发货");
        } else if (model._orderstatus == 2) {
            orderState.setText("待收货");
        } else {
            orderState.setText("已完成");
        }

        //        已发货、已完成订单为批量售后，其余为批量退款
        if (model._orderstatus > 0) {
            if (model._orderstatus == 3 || model._orderstatus == 2) {
                orderReturn.setText("批量售后");
            } else {
                orderReturn.setText("批量退款");
            }
        }

        // Other return statuses, such as 0, leave the label's existing text unchanged.
        if (model._returnstatus == -1) {
            returnState.setText("拒绝退款");
        } else if (model._returnstatus == 1) {
            returnState.setText("退款中");
        } else if (model._returnstatus == 2) {
            returnState.setText("同意退款");
        }

        //看物流按钮始终隐藏
        if (model._orderstatus >= 2) {
            if (!isVIPCard) {
                isLook = true;
                orderLook.setVisibility(View.GONE);
            } else {
                orderLook.setVisibility(View.GONE);
            }
        } else {
            orderLook.setVisibility(View.GONE);
        }
        // Cancel is offered only while unpaid, and confirm receipt only while shipped.
        if (model._orderstatus == 0) {
//            待付款
            tvCancel.setVisibility(View.VISIBLE);
            tvAccept.setVisibility(View.GONE);
        } else if (model._orderstatus == 1) {
//            待发货
            tvCancel.setVisibility(View.GONE);
            tvAccept.setVisibility(View.GONE);
        } else if (model._orderstatus == 2) {
//            已发货
            tvCancel.setVisibility(View.GONE);
            tvAccept.setVisibility(View.VISIBLE);
        } else {
            tvAccept.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
        }

        // Pay needs both payment status and order status at 0, so a paid order whose status is
        // still 0 shows no pay button.
        if (model._paystatus == 0 && model._orderstatus == 0) {
            tvPay.setVisibility(View.VISIBLE);

        } else {
            tvPay.setVisibility(View.GONE);
        }

        //        是否显示批量退货
        if (model._showreturn == 1) {
            orderReturn.setVisibility(View.VISIBLE);
            isCanReturn = true;
            initReturn();
        } else if (model._showreturn == 0) {
            orderReturn.setVisibility(View.GONE);
            isCanReturn = false;
        }
    }

    /**
     * 退货的初始化
     */
    private void initReturn() {
        //        判断已签收是否超过七天
        if (model._finishdatevalue != null && !model._finishdatevalue.equals("") && !model._finishdatevalue.contains("1900-01-01")) {
            try {
                long finishTime = SomeUtil.dateToStamp(model._finishdatevalue);
                long dayAll = System.currentTimeMillis() - finishTime;
                // Integer division floors to whole days, e.g. 6 days 23 hours gives 6 and keeps
                // the button, while exactly 7 days hides it. isCanReturn stays true either way.
                long day = dayAll / 1000 / 24 / 60 / 60;
                if (day >= 7) {
                    orderReturn.setVisibility(View.GONE);
                } else {
                    orderReturn.setVisibility(View.VISIBLE);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onBackClick() {
        // finish() runs after the base back handling, so this screen always closes on back.
        super.onBackClick();
        finish();
    }

    @OnClick({R.id.orderNumberCopy, R.id.order_ll_kefu, R.id.order_look, R.id.order_return, R.id.orderitem_cancel, R.id.orderitem_pay, R.id.orderitem_accept, R.id.shipmentNumberCopy, R.id.order_state})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.orderNumberCopy:
                //复制订单号
                try {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    // Copies the order number. The catch turns any clipboard service failure into
                    // the same "copy failed" toast as a null manager.
                    ClipData clip = ClipData.newPlainText("Label", model._orderno);
                    if (clipboard != null) {
                        // 将ClipData内容放到系统剪贴板里。
                        clipboard.setPrimaryClip(clip);
                        displayMessage("复制成功");
                    } else {
                        displayMessage("复制失败");
                    }
                } catch (Exception e) {
                    displayMessage("复制失败");
                }
                break;
            case R.id.order_ll_kefu:
                requestKefuUrl();
                break;
            case R.id.order_look:
                //看物流
                break;
            // Only items whose _qty differs from _returnqty, i.e. not fully returned, are offered.
            // The equals comparison means both hold object values rather than primitives.
            case R.id.order_return:
                //批量退货，商品列表
                List<OrderDetailModel> pros = new ArrayList<>();
                for (int i = 0; i < model._order_detail.size(); i++) {
                    if (!model._order_detail.get(i)._qty.equals(model._order_detail.get(i)._returnqty)) {
                        pros.add(model._order_detail.get(i));
                    }
                }

                // Mode 0 is used for shipped or finished orders and mode 1 for others, matching
                // the per-item after-sales versus refund split. Nothing happens unless _showreturn
                // enabled it and the status is positive.
                if (isCanReturn && model._orderstatus > 0) {
                    if (model._orderstatus == 3 || model._orderstatus == 2) {
                        SelectProductListActivity.startToMe(OrderDetailActivity.this, pros, model._orderid, 0, model._expressamount);
                    } else {
                        SelectProductListActivity.startToMe(OrderDetailActivity.this, pros, model._orderid, 1, model._expressamount);
                    }
                }

                break;
            case R.id.orderitem_cancel:
                // Only the confirm button calls cancelOrder; the negative button just closes the
                // dialog.
                LD_DialogUtil.showDialog(OrderDetailActivity.this, "提示", "是否删除订单？", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        cancelOrder(model._orderid);
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                break;
            case R.id.orderitem_pay:
                Intent intent = new Intent(OrderDetailActivity.this, PayActivity.class);
                intent.putExtra("isOrder", true);
                // The pay screen gets only the amount and order id, with isOrder telling it to pay
                // an existing order.
                OrderSaveModel model1 = new OrderSaveModel();
                model1.Amount = model._payamount;
                model1.OrderID = model._orderid;
                intent.putExtra("model", model1);
                startActivity(intent);
                break;
            case R.id.orderitem_accept:
                LD_DialogUtil.showDialog(OrderDetailActivity.this, "提示", "是否确认收货？", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finishOrder(model._orderid);
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                break;
            case R.id.shipmentNumberCopy:
                try {
                    ClipboardManager clipboard1 = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    // Copies the model's _expressname value to the clipboard, with the same
                    // failure handling as the order-number copy.
                    ClipData clip1 = ClipData.newPlainText("Label", model._expressname);
                    if (clipboard1 != null) {
                        // 将ClipData内容放到系统剪贴板里。
                        clipboard1.setPrimaryClip(clip1);
                        displayMessage("复制成功");
                    } else {
                        displayMessage("复制失败");
                    }
                } catch (Exception e) {
                    displayMessage("复制失败");
                }
                break;
        }
    }

    /**
     * Identifies the user to the support dialog by "shop" plus CustomerID and labels them as
     * mobile followed by the nickname in parentheses. It reads BaseApplication.loginModel, so it
     * assumes a logged-in user.
     */
    private void openDialog() {
        CustomerSupport.init("shop" + BaseApplication.loginModel.CustomerID, BaseApplication.loginModel.Mobile + "(" + BaseApplication.loginModel.NickName + ")", LD_PreferencesUtil.getFloatData("moreBroadH", 928), 17681);
        CustomerSupport.createDialog(this, new CustomerSupport.CreateCallBack() {
            @Override
            public void success() {

            }

            @Override
            public void fail() {
                displayMessage("打开客服失败");
            }
        });
    }

    @Override
    public void event(BaseEvent event) {
        super.event(event);
        // Other events are left to the base class. A refresh event re-queries the detail and
        // re-renders the whole screen.
        if (event instanceof OrderDetailRefreshEvent) {
            requestData();
        }
    }

    /**
     * 获取客服url
     */
    private void requestKefuUrl() {
        // Asks MINEKEFU for the support page with KefuType 1 and Version 2, then opens the "_url"
        // field of the JSON reply in LiuliangBaoKeFuActivity. A malformed reply is only logged,
        // and a login reply does nothing.
        NewNetRequest request = new NewNetRequest<>();
        Map<String, Object> map = new HashMap<>();
        map.put("KefuType", 1);
        map.put("Version", 2);
        request.queryString(NEWURLAPI.MINEKEFU, map, new NewNetRequest.OnQueryStringListener() {
            @Override
            public void success(String result) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    startActivity(new Intent(OrderDetailActivity.this, LiuliangBaoKeFuActivity.class).putExtra("weburl", jsonObject.getString("_url")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void login(String message) {

            }

            @Override
            public void fail(String error) {
                displayMessage(error);
            }
        });
    }


    /**
     * 取消订单
     *
     * @param orderID
     */
    private void cancelOrder(String orderID) {
        // On success it shows the server's message, posts OrderListRefreshEvent so order lists
        // reload, and refetches this order so buttons reflect the new status. A login reply sends
        // the user to log in.
        dialogShow();
        NewNetRequest request = new NewNetRequest<>();

        Map<String, Object> params = new HashMap<>();
        params.put("OrderID", orderID);

        request.upLoadData(NEWURLAPI.CANCELORDER, params, new NewNetRequest.OnUploadListener() {
            @Override
            public void success(String data) {
                dialogDismiss();
                displayMessage(data);
                EventBus.getDefault().post(new OrderListRefreshEvent());
                requestData();
            }

            @Override
            public void login(String loginout) {
                gotoLogin();
                dialogDismiss();
            }

            @Override
            public void fail(String error) {
                dialogDismiss();
                displayMessage(error);
            }
        });
    }

    /**
     * 确认收货
     *
     * @param orderID
     */
    private void finishOrder(String orderID) {
        dialogShow();
        NewNetRequest request = new NewNetRequest<>();

        Map<String, Object> params = new HashMap<>();
        params.put("OrderID", orderID);

        // Same flow as cancelOrder against ORDERFINISH. After the refetch the status is expected
        // to move past 2, hiding the confirm button and turning returns into after-sales.
        request.upLoadData(NEWURLAPI.ORDERFINISH, params, new NewNetRequest.OnUploadListener() {
            @Override
            public void success(String data) {
                dialogDismiss();
                displayMessage(data);
                EventBus.getDefault().post(new OrderListRefreshEvent());
                requestData();
            }

            @Override
            public void login(String loginout) {
                dialogDismiss();
                gotoLogin();
            }

            @Override
            public void fail(String error) {
                dialogDismiss();
                displayMessage(error);
            }
        });
    }

}
