/*
 * Shows one lease order's details. The screen reads the order id from its launch intent, fetches
 * the order model from the server, then fills the address and detail views, showing or hiding rows
 * by which fields are empty and which status codes the order carries. The fetched model stays in a
 * field that the pay, express, return and video handlers read later, so those handlers do nothing
 * while it is still null. A LeaseDetailEvent or a reload request runs the same fetch again. The
 * support row asks the server for a support page address and opens it in another screen.
 */
package com.briterel.heshanghui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivatix.service.api.CustomerSupport;
import com.briterel.heshanghui.base.BaseApplication;
import com.briterel.heshanghui.base.BaseEvent;
import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.event.LeaseDetailEvent;
import com.briterel.heshanghui.imageloader.GlideImageLoader;
import com.briterel.heshanghui.model.FlowOrderModel;
import com.briterel.heshanghui.model.OrderSaveModel;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.util.LD_PreferencesUtil;
import com.renbeza.liuliangdaren.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaseDetailActivity extends BaseTitleActivity {

    /**
     * Used as the intent extra key for the order id and also as the parameter name sent with the
     * detail request.
     */
    public static String param = "FlowOrderID";

    @BindView(R.id.order_payee)
    TextView orderPayee;
    @BindView(R.id.order_tel)
    TextView orderTel;
    @BindView(R.id.order_address)
    TextView orderAddress;
    @BindView(R.id.order_ll_haveAddress)
    LinearLayout orderLlHaveAddress;
    @BindView(R.id.order_id)
    TextView orderId;
    @BindView(R.id.order_order_time)
    TextView orderOrderTime;
    @BindView(R.id.order_payType)
    TextView orderPayType;
    @BindView(R.id.order_payTime)
    TextView orderPayTime;
    @BindView(R.id.order_start_time)
    TextView orderStartTime;
    @BindView(R.id.order_end_time)
    TextView orderEndTime;
    @BindView(R.id.order_kuaidiType)
    TextView orderKuaidiType;
    @BindView(R.id.order_state)
    TextView orderState;
    @BindView(R.id.order_look)
    TextView orderLook;
    @BindView(R.id.order_return)
    TextView orderReturn;
    @BindView(R.id.orderitem_proImage)
    ImageView orderitemProImage;
    @BindView(R.id.orderitem_proName)
    TextView orderitemProName;
    @BindView(R.id.orderitem_proMessage)
    TextView orderitemProMessage;
    @BindView(R.id.orderitem_zj)
    TextView orderitemZj;
    @BindView(R.id.tv_cur_zj)
    TextView tvCurZj;
    @BindView(R.id.tv_device)
    TextView tvDevice;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.order_video)
    TextView orderVideo;
    @BindView(R.id.ll_damage)
    LinearLayout llDamage;
    @BindView(R.id.tv_damage)
    TextView tvDamage;
    @BindView(R.id.ll_deposit)
    LinearLayout llDeposit;
    @BindView(R.id.tvDeposit)
    TextView tvDeposit;
    @BindView(R.id.ll_device)
    LinearLayout llDevice;
    @BindView(R.id.device_state)
    TextView deviceState;
    @BindView(R.id.ll_deviceID)
    LinearLayout llDeviceID;

    /**
     * Order id taken from the launch intent; null when the intent carries no such extra.
     */
    private String flowOrderID;
    /**
     * Last order loaded from the server; null until the first non-null response, and replaced on
     * each later fetch.
     */
    private FlowOrderModel model;
    @BindView(R.id.ll_payMd)
    LinearLayout llPayMd;
    @BindView(R.id.ll_pay_time)
    LinearLayout llPayTime;
    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @BindView(R.id.ll_kuaidiType)
    LinearLayout llKuaidiType;
    @BindView(R.id.ll_start_end)
    LinearLayout llStartEnd;
    @BindView(R.id.order_pay)
    TextView orderPay;
    @BindView(R.id.warnInfo)
    TextView warnInfo;

    /**
     * Launches this screen with the order id stored under the param key, which initView reads
     * back.
     */
    public static void startToMe(Context context, String flowOrderID) {
        context.startActivity(new Intent(context, LeaseDetailActivity.class)
                .putExtra(param, flowOrderID));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lease_detail;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("租赁详情");
        // The id must be read before requestData, because the request sends it.
        flowOrderID = getIntent().getStringExtra(param);
        requestData();
    }

    //发起网络访问获取信息
    private void requestData() {
        // Shows the loading dialog. Every callback path dismisses it except a success that arrives
        // after the activity is destroyed.
        dialogShow();
        NewNetRequest net = new NewNetRequest();
        // Sends the order id under the same key as the intent extra, "FlowOrderID".
        params.put(param, flowOrderID);
        net.queryModel(NEWURLAPI.FLOWORDERDETAIL, FlowOrderModel.class, params,
                new NewNetRequest.OnQueryModelListener<FlowOrderModel>() {
                    @Override
                    public void success(FlowOrderModel model) {
                        // Ignores responses that arrive after the screen is gone, so destroyed
                        // views are never touched.
                        if (isDestroy) return;
                        // A null model closes the dialog and leaves both the views and the model
                        // field unchanged.
                        if (model==null){
                            dialogDismiss();
                            return;
                        }
                        LeaseDetailActivity.this.model = model;
                        // The model is saved first because both fill methods read the field, and
                        // the views are filled before the dialog closes.
                        initAddress();
                        initData();
                        dialogDismiss();
                    }

                    @Override
                    public void login(String message) {
                        dialogDismiss();
                        // A login callback closes the dialog and sends the user to log in; this
                        // screen is not finished.
                        gotoLogin();
                    }

                    @Override
                    public void fail(String message) {
                        dialogDismiss();
                        displayMessage(message);
                        // A failed fetch shows the server message and then closes the screen, so
                        // no half-filled page remains.
                        finish();
                    }
                });
    }

    /**
     * Fills every detail view from the saved model and is called only after a non-null model has
     * been stored. Rows whose text is the empty string are hidden with GONE, and several buttons
     * and labels depend on the status codes below.
     */
    private void initData() {
        //请求订单详情初始化
        GlideImageLoader.getInstance().displayImage(this, model._flowproductpic, orderitemProImage, true, 3);
        orderitemProName.setText(model._productname);
        // Deposit line with two decimals: _price 1999.5 gives "押金：￥1999.50". The monthly rent
        // below is appended without any formatting.
        orderitemProMessage.setText(String.format("押金：￥%.2f", model._price));
        orderitemZj.setText("月租金：￥" + model._calcamount);
        // With refund method 3 (marked in the code as 抵押, mortgage), the damage charge is taken
        // off the shown amount: _payamount 500 and _brokenprice 120 give "￥380.00". Other methods
        // show _payamount alone.
        if (model._refundmethod == 3) {
            tvCurZj.setText(String.format("￥%.2f", model._payamount - model._brokenprice));
        } else {
            tvCurZj.setText(String.format("￥%.2f", model._payamount));
        }
        orderId.setText(model._floworderno);
        orderOrderTime.setText(model._createdatevalue);
        orderPayType.setText(model._paymethodvalue);
        // Each value row is hidden when its text is the empty string.
        if (model._paymethodvalue.equals("")) {
            llPayMd.setVisibility(View.GONE);
        }
        orderPayTime.setText(model._paydate1value);
        if (model._paydate1value.equals("")) {
            llPayTime.setVisibility(View.GONE);
        }
        orderStartTime.setText(model._expressdatevalue);
        if (model._expressdatevalue.equals("")) {
            llStartTime.setVisibility(View.GONE);
        }
        orderEndTime.setText(model._backdatevalue);
        if (model._backdatevalue.equals("")) {
            llEndTime.setVisibility(View.GONE);
        }

        // The start/end block is hidden only if both of its rows were hidden above, so this check
        // must come after them. For example, an empty ship date with a non-empty return date keeps
        // the block visible.
        if (llStartTime.getVisibility() == View.GONE && llEndTime.getVisibility() == View.GONE) {
            llStartEnd.setVisibility(View.GONE);
        } else {
            llStartEnd.setVisibility(View.VISIBLE);
        }
        orderKuaidiType.setText(model._expresscode);
        if (model._expresscode.equals("")) {
            llKuaidiType.setVisibility(View.GONE);
        }
        tvRemark.setText(model._remark);
        // A null device id is shown as empty text, and its row is hidden for both null and empty.
        tvDevice.setText(model._ssid == null ? "" : model._ssid);
        if (model._ssid == null || model._ssid.equals("")) {
            llDeviceID.setVisibility(View.GONE);
        }
        //3:抵押
        if (model._refundmethod != 3) {
            // Refund methods other than 3 show the refund amount text, or empty text when it is
            // null. Method 3 shows the fixed "抵押已解除" (mortgage released) text instead.
            tvDeposit.setText(model._returnprice == null?"":model._returnprice);
        } else {
            tvDeposit.setText("抵押已解除");
        }

        //控制去支付显示
        if (model._orderstatus < 4 || model._zupaystatus != 0) {
            orderPay.setVisibility(View.GONE);
        } else {
            if (model._paymethod == 3 && model._isbroken == 0) {
                orderPay.setVisibility(View.GONE);
            }
        }

        orderPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去补款
                //参数为  订单金额 订单id 多少天 损坏多少  押金方式
                OrderSaveModel model = new OrderSaveModel();
                // The local OrderSaveModel is also named model, so the loaded order is reached
                // through LeaseDetailActivity.this.model. Amount, order id, days, damage amount
                // and refund method are copied before the payment screen opens with true as its
                // third argument.
                model.Amount = LeaseDetailActivity.this.model._payamount;
                model.OrderID = LeaseDetailActivity.this.model._floworderid;
                model.Day = LeaseDetailActivity.this.model._days;
                model.BrokeAmount = LeaseDetailActivity.this.model._brokenprice;
                model._refundmethod = LeaseDetailActivity.this.model._refundmethod;
                PayActivity.startToMe(LeaseDetailActivity.this, model, true);
            }
        });

        // The damage row gets its text and is shown only when _brokenvalue is non-empty.
        if (model._brokenvalue == null || model._brokenvalue.equals("")) {
            llDamage.setVisibility(View.GONE);
        } else {
            llDamage.setVisibility(View.VISIBLE);
            tvDamage.setText(model._brokenvalue);
        }

        // The video button is shown only with a non-empty video URL.
        if (model._videourl == null || model._videourl.equals("")) {
            orderVideo.setVisibility(View.GONE);
        } else {
            orderVideo.setVisibility(View.VISIBLE);
        }

        // Maps status codes 0 to 6 to state labels; any other value leaves the label as the layout
        // set it. Statuses 0 and 1 hide the express button, 2 shows the return button, and 6 shows
        // the deposit row.
        switch (model._orderstatus) {
            case 0:
                orderState.setText("待支付");
                orderLook.setVisibility(View.GONE);
                break;
            case 1:
                orderState.setText("待发货");
                orderLook.setVisibility(View.GONE);
                break;
            case 2:
                orderState.setText("租赁中");
                orderReturn.setVisibility(View.VISIBLE);
                break;
            case 3:
                orderState.setText("待客服收货");
                break;
            case 4:
                // In status 4, a positive _isbroken means the device has been inspected ("已验收");
                // otherwise it is still awaiting inspection.
                if (model._isbroken > 0) {
                    orderState.setText("已验收");
                } else {
                    orderState.setText("待验收");
                }
                break;
            case 5:
                //3:抵押
                if (model._refundmethod == 3) {
                    orderState.setText("抵押解除中");
                } else {
                    orderState.setText("退款中");
                }

                break;
            case 6:
                orderState.setText("完成");
                llDeposit.setVisibility(View.VISIBLE);
                break;
        }

        // Device state row: _isbroken 1 reads "正常" (normal), any other positive value reads "损坏"
        // (damaged), and 0 or below hides the row.
        if (model._isbroken > 0) {
            llDevice.setVisibility(View.VISIBLE);
            if (model._isbroken == 1) {
                deviceState.setText("正常");
            } else {
                deviceState.setText("损坏");
            }
        } else {
            llDevice.setVisibility(View.GONE);
        }

        // The action bar is hidden only when both buttons are gone. This must run after the
        // switch, because the switch changes their visibility.
        if (orderLook.getVisibility() == View.GONE && orderReturn.getVisibility() == View.GONE) {
            llAll.setVisibility(View.GONE);
        }

        // The notice text is shown only when non-empty.
        if (model._notification == null || model._notification.equals("")) {
            warnInfo.setVisibility(View.GONE);
        } else {
            warnInfo.setVisibility(View.VISIBLE);
            warnInfo.setText(model._notification);
        }
    }

    @Override
    protected void reloadData() {
        // Runs the base reload step, then fetches the whole order again.
        super.reloadData();
        requestData();
    }

    /**
     * Fills contact, phone and address. The four address parts are joined with no separators, so
     * province, city, area and detail run together on one line.
     */
    private void initAddress() {
        //请求地址信息给定
        orderPayee.setText(model._contact);
        orderTel.setText(model._mobile);
        orderAddress.setText(
                model._province_name +
                        model._city_name +
                        model._area_name +
                        model._adrdetail
        );
    }

    @Override
    protected void onBackClick() {
        // Finishes this screen after the base back handling.
        super.onBackClick();
        finish();
    }

    @Override
    public void event(BaseEvent baseEvent) {
        // A LeaseDetailEvent triggers a fresh fetch; other event types are handled only by the
        // base class.
        super.event(baseEvent);
        if (baseEvent instanceof LeaseDetailEvent){
            requestData();
        }
    }

    @OnClick({
            R.id.order_look,
            R.id.order_return,
            R.id.order_video,
            R.id.ll_kefu})
    public void onViewClicked(View view) {
        // One handler serves four views and dispatches by id. The first three cases need the
        // loaded model and return early until it arrives; the support row does not.
        switch (view.getId()) {
            case R.id.order_look:
                if (model == null) {
                    return;
                }
                // Opens express tracking, sending the order id under the key "FlowOrderID" with
                // the FLOWEXPRESS endpoint.
                ExpressActivity.startToMe(this, model._floworderid, "FlowOrderID", NEWURLAPI.FLOWEXPRESS);
                break;
            case R.id.order_return:
                if (model == null) {
                    return;
                }
                // Opens the return screen with the whole model, then closes this one.
                ReturnDeviceActivity.startToMe(this, model);
                finish();
                break;
            case R.id.order_video://查看视频
                if (model == null) {
                    return;
                }
                // A null URL shows "暂未上传损坏视频" (damage video not uploaded yet) instead of opening
                // the player.
                if (model._videourl != null) {
                    startActivity(new Intent(this, VideoActivity.class)
                            .putExtra("videoUrl", model._videourl));
                } else {
                    displayMessage("暂未上传损坏视频");
                }
                break;
            case R.id.ll_kefu:
                //联系客服
                requestKefuUrl();
                break;
        }
    }

    /**
     * Sets up CustomerSupport with a user id of "zulin" plus the customer id, a name made of the
     * mobile number and the nickname in brackets, an entry icon position read from preferences
     * (928 when unset) and a fixed item number. It then opens the dialog and shows "打开客服失败" if
     * that fails. It reads BaseApplication.loginModel, so a logged-in user is required.
     */
    private void openDialog() {
        CustomerSupport.init(
                "zulin" + BaseApplication.loginModel.CustomerID, //用户ID
                BaseApplication.loginModel.Mobile + "(" + BaseApplication.loginModel.NickName + ")", //用户昵称
                LD_PreferencesUtil.getFloatData("moreBroadH", 928), //入口图标位置
                //可以传下单的的产品ID 或者对应的后台编号
                17680); //商品编号
        CustomerSupport.createDialog(this, new CustomerSupport.CreateCallBack() {
            @Override
            public void fail() {
                displayMessage("打开客服失败");
            }

            @Override
            public void success() {

            }
        });
    }

    /**
     * Requests the support page address with KefuType 4 and Version 2, and opens it in
     * LiuliangBaoKeFuActivity on success.
     */
    private void requestKefuUrl() {
        NewNetRequest net = new NewNetRequest();
        Map<String, Object> map = new HashMap<>();
        map.put("KefuType", 4);
        map.put("Version", 2);
        net.queryString(NEWURLAPI.MINEKEFU, map, new NewNetRequest.OnQueryStringListener() {
            @Override
            public void success(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // The reply must be a JSON object with a string "_url". Otherwise the
                    // JSONException is only printed and no page opens.
                    LiuliangBaoKeFuActivity.startToMe(LeaseDetailActivity.this, object.getString("_url"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void login(String message) {

            }

            @Override
            public void fail(String message) {
                // A failed request shows the server message and leaves this screen as it is.
                displayMessage(message);
            }
        });
    }

}
