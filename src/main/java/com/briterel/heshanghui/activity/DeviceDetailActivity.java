/*
 * Shows one rented device's lease details and lets the user renew, return, activate or reach
 * support. initView reads the order id, loads the details with requestData and builds the renewal
 * dialog. requestData fills the labels, keeps the loaded order in orderModel and fills the shared
 * package list that the dialog's adapter draws. Choosing a package and confirming calls
 * upLoadRenewal, whose reply opens LeasePayActivity for a result; onActivityResult turns that
 * result into a message and, on success, a reload. A non-empty status other than the normal one
 * triggers an activation prompt, and a successful activation reloads the details and posts an
 * event.
 */
package com.briterel.heshanghui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivatix.service.api.CustomerSupport;
import com.briterel.heshanghui.base.BaseApplication;
import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.event.ActivationNotificationEvent;
import com.briterel.heshanghui.model.DeviceLeaseRenewalModel;
import com.briterel.heshanghui.model.FlowOrderModel;
import com.briterel.heshanghui.model.FlowPackageModel;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.sxadapter.SxCommonAdapter;
import com.briterel.heshanghui.sxadapter.ViewHolder;
import com.briterel.heshanghui.util.LD_DialogUtil;
import com.briterel.heshanghui.util.LD_PreferencesUtil;
import com.briterel.heshanghui.util.LD_SystemUtils;
import com.renbeza.liuliangdaren.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceDetailActivity extends BaseTitleActivity {


    @BindView(R.id.device_title)
    TextView deviceTitle;
    @BindView(R.id.device_id)
    TextView deviceId;
    @BindView(R.id.device_status)
    TextView deviceStatus;
    @BindView(R.id.lease_status)
    TextView leaseStatus;
    @BindView(R.id.kaishi_icon)
    ImageView kaishiIcon;
    @BindView(R.id.des_kaishi)
    TextView desKaishi;
    @BindView(R.id.des_kaishishijian)
    TextView desKaishishijian;
    @BindView(R.id.jieshu_icon)
    ImageView jieshuIcon;
    @BindView(R.id.des_jieshu)
    TextView desJieshu;
    @BindView(R.id.des_jieshushijian)
    TextView desJieshushijian;
    @BindView(R.id.lease_rent)
    TextView leaseRent;
    @BindView(R.id.lease_way)
    TextView leaseWay;
    @BindView(R.id.package_fee)
    TextView packageFee;
    @BindView(R.id.lease_deposit)
    TextView leaseDeposit;
    @BindView(R.id.lease_renewal)
    LinearLayout leaseRenewal;
    @BindView(R.id.lease_return)
    LinearLayout leaseReturn;
    @BindView(R.id.lease_kefu)
    LinearLayout leaseKefu;

    /**
     * Order id taken from the launch intent; every request in this class sends it as FlowOrderID.
     */
    private String flowId;
    /**
     * Last order loaded by requestData; null until the first successful load. Renewal reads its
     * SSID, and the return button passes the whole model on.
     */
    FlowOrderModel orderModel;
    /**
     * Id of the package chosen in the renewal dialog. It stays empty until an item is tapped, and
     * whatever it holds is what the confirm button sends.
     */
    private String packageId = "";
    private View adapterView;
    private SxCommonAdapter<FlowPackageModel> adapter;
    /**
     * Index of the item whose isSelect flag is currently set. It starts at 0, so the first tap
     * clears item 0's flag before setting the tapped one.
     */
    private int selectPosition = 0;
    /**
     * Handed to the dialog adapter. requestData only adds to it while it is empty, so later
     * reloads keep the first package list and the current selection.
     */
    private List<FlowPackageModel> packageModels = new ArrayList<>();
    /**
     * Created once in initPackageAdapter and shown again on each renewal tap, so
     * showTimeSelectDialog depends on initView having run.
     */
    private AlertDialog alertDialog = null;
    AlertDialog.Builder builder = null;

    /**
     * 打开客服对话框
     */
    private void openDialog() {
        // Sets up the support service with an id made of a fixed prefix plus the customer id, a
        // label of the mobile number followed by the nickname in parentheses, a stored float
        // preference (928.0 when unset) and a fixed number, then opens its dialog. Only a failure
        // is reported to the user.
        CustomerSupport.init("zulin" + BaseApplication.loginModel.CustomerID,
                BaseApplication.loginModel.Mobile + "(" + BaseApplication.loginModel.NickName + ")",
                LD_PreferencesUtil.getFloatData("moreBroadH", 928.0f),
                17680);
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

    /**
     * 跳转
     */
    public static void startToMe(Context context, String flowid) {
        // initView reads the flowid extra written here and calls isEmpty on it, so callers must
        // pass a non-null id.
        context.startActivity(new Intent(context, DeviceDetailActivity.class)
                .putExtra("flowid", flowid)
        );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_detail;
    }


    @Override
    protected void initView() {
        mTvTitle.setText("设备详情");
        flowId = getIntent().getStringExtra("flowid");
        // An empty id shows a message and finishes the screen. finish only schedules the close, so
        // the calls below still run.
        if (flowId.isEmpty()) {
            displayMessage("FolowOrderId为空");
            finish();
        }
        requestData();
        initPackageAdapter();
    }

    @OnClick({R.id.device_status, R.id.lease_status, R.id.kaishi_icon, R.id.des_kaishi, R.id.des_kaishishijian,
            R.id.des_jieshu, R.id.des_jieshushijian, R.id.lease_rent, R.id.lease_way, R.id.package_fee,
            R.id.lease_deposit, R.id.lease_renewal, R.id.lease_return, R.id.lease_kefu})
    public void onViewClicked(View view) {
        // Only three of the bound ids act here: renewal opens the package dialog, return opens
        // ReturnDeviceActivity with the loaded order, and support fetches the support link. Taps
        // on the other labels and icons fall through with no effect.
        switch (view.getId()) {
            case R.id.lease_renewal:
                //续租
                showTimeSelectDialog();
                break;
            case R.id.lease_return:
                ReturnDeviceActivity.startToMe(this, orderModel);
                break;
            case R.id.lease_kefu:
                requestKefuUrl();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9899 is the request code that upLoadRenewal uses to start LeasePayActivity. Result 16
        // reports success and reloads the details so the new dates show. Result 17 reports a
        // cancelled payment. Any other result, including a plain back press, shows nothing.
        if (requestCode == 9899) {
            if (resultCode == 16) {
                displayMessage("续租成功");
                requestData();
            } else if (resultCode == 17) {
                displayMessage("您取消了支付");
            }
        }

    }

    /***
     * 选择时间
     */
    private void showTimeSelectDialog() {
        // The window is adjusted after show. The transparent background lets the layout's own
        // background show. The width is four fifths of the screen: a screen 1080 px wide gives
        // 1080 * 4 / 5 = 864 px.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams attributes = alertDialog.getWindow().getAttributes();
        attributes.width = LD_SystemUtils.getScreenWidth(this) * 4 / 5;
        window.setAttributes(attributes);
    }

    private void initPackageAdapter() {
        // Builds the renewal dialog once. It holds a two-column grid of packages backed by
        // packageModels and a confirm button that is made visible for this use.
        adapterView = LayoutInflater.from(this).inflate(R.layout.dialog_layout_time_select, null, false);
        RecyclerView selecter = adapterView.findViewById(R.id.selecter);
        TextView sure = adapterView.findViewById(R.id.tv_sure);
        sure.setVisibility(View.VISIBLE);
        builder = new AlertDialog.Builder(this);
        builder.setView(adapterView);
        alertDialog = builder.create();
        adapter = new SxCommonAdapter<FlowPackageModel>(this, R.layout.item_time_select, packageModels) {
            // Each cell shows the package name and its price after a yuan sign. The selected
            // package is drawn in white on the selected background, and the others in tab blue on
            // the normal background.
            @Override
            protected void convert(ViewHolder holder, FlowPackageModel dataBean, int position) {
                LinearLayout time_select_ll = holder.getView(R.id.time_select_ll);
                TextView timeTextView = holder.getView(R.id.tv_time);
                TextView personTextView = holder.getView(R.id.tv_money);
                timeTextView.setText(dataBean._flowpackagename);
                personTextView.setText("￥" + dataBean._flowpackageprice);
                if (dataBean.isSelect) {
                    personTextView.setTextColor(getResources().getColor(R.color.white));
                    timeTextView.setTextColor(getResources().getColor(R.color.white));
                    time_select_ll.setBackgroundResource(R.drawable.llb_cz_recycleritem_select);
                } else {
                    timeTextView.setTextColor(getResources().getColor(R.color.colorTabBlue));
                    personTextView.setTextColor(getResources().getColor(R.color.colorTabBlue));
                    time_select_ll.setBackgroundResource(R.drawable.llb_cz_recycleritem_normal);
                }
            }

        };
        adapter.setItemClickListener(new SxCommonAdapter.ItemClickListener() {
            @Override
            public void click(int positon, ViewHolder holder) {
                // Moves the single selection: clear the old flag, set the new one, remember both
                // the index and the package id, then redraw every cell. Example: with
                // selectPosition 0, tapping index 3 clears item 0, flags item 3, sets
                // selectPosition to 3 and sets packageId to item 3's id.
                packageModels.get(selectPosition).isSelect = false;
                packageModels.get(positon).isSelect = true;
                selectPosition = positon;
                packageId = packageModels.get(selectPosition)._flowpackageid;
                adapter.notifyDataSetChanged();
            }
        });
        selecter.setAdapter(adapter);
        selecter.setLayoutManager(new GridLayoutManager(this, 2));
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current packageId, which is empty if nothing was tapped, and closes
                // the dialog at once without waiting for the reply.
                upLoadRenewal(packageId);
                alertDialog.dismiss();
            }
        });
    }

    /**
     * 设备未激活时提示是否激活
     */
    private void showActivationDialog() {
        // "Yes" requests activation; "No" finishes this screen.
        LD_DialogUtil.showDialog(this, "提示", "当前设备未激活，是否激活", "是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestActivation();
            }

        }, "否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }


    /**
     * 获取设备详情
     */
    private void requestData() {
        // Loads the order and fills every label. It runs again after an activation and after a
        // successful renewal.
        NewNetRequest newNetRequest = new NewNetRequest();
        Map<String, Object> map = new HashMap<>();
        map.put("FlowOrderID", flowId);
        newNetRequest.queryModel(NEWURLAPI.FLOWDETAINEW, FlowOrderModel.class, map, new NewNetRequest.OnQueryModelListener<FlowOrderModel>() {
            @Override
            public void success(FlowOrderModel returnModel) {
                orderModel = returnModel;
                desKaishishijian.setText(returnModel._activedatevalue);
                desJieshushijian.setText(returnModel._expiredatevalue);
                deviceTitle.setText(returnModel._productname);
                deviceStatus.setText(returnModel._devicestatus);
                deviceId.setText(returnModel._ssid);
                // Lease status and package fee are fixed texts, not values from the reply. A
                // deposit-free payment method shows a dash placeholder instead of the deposit
                // amount.
                leaseStatus.setText("租赁中");
                leaseRent.setText(returnModel._payamount + "");
                leaseWay.setText(returnModel._paymethodvalue);
                if (returnModel._paymethodvalue.equals("支付宝免押")) {
                    leaseDeposit.setText("-/-");
                } else {
                    leaseDeposit.setText(returnModel._payprice);
                }
                packageFee.setText("无限量");
                if (packageModels.isEmpty()) {
                    packageModels.addAll(returnModel._flowpackage);
                    adapter.notifyDataSetChanged();
                }
                // A missing or empty status is left alone. Any other value than the normal one
                // asks whether to activate, so each reload of an inactive device asks again.
                if (!TextUtils.isEmpty(returnModel._devicestatus) && !returnModel._devicestatus.equals("正常")) {
                    showActivationDialog();
                }
            }

            @Override
            public void login(String message) {
                displayMessage(message);
                gotoLogin();
            }

            @Override
            public void fail(String message) {
                displayMessage(message);
            }
        });
    }

    /**
     * 激活设备
     */
    private void requestActivation() {
        // On success the details are reloaded to show the new status, and an
        // ActivationNotificationEvent is posted on the default bus for any subscribers.
        NewNetRequest newNetRequest = new NewNetRequest();
        Map<String, Object> map = new HashMap<>();
        map.put("FlowOrderID", flowId);
        newNetRequest.upLoadData(NEWURLAPI.PRECIOUSACTIVE, map, new NewNetRequest.OnUploadListener() {
            @Override
            public void success(String message) {
                displayMessage(message);
                requestData();
                EventBus.getDefault().post(new ActivationNotificationEvent());
            }

            @Override
            public void login(String message) {
                displayMessage(message);
                gotoLogin();
            }

            @Override
            public void fail(String message) {
                displayMessage(message);
            }
        });
    }

    /**
     * 获取客服链接并打开
     */
    private void requestKefuUrl() {
        NewNetRequest newNetRequest = new NewNetRequest();
        Map<String, Object> map = new HashMap<>();
        // The request fixes the support type and version values. The reply is expected to be a
        // JSON string whose "_url" value is opened in LiuliangBaoKeFuActivity.
        map.put("KefuType", 4);
        map.put("Version", 2);
        newNetRequest.queryString(NEWURLAPI.MINEKEFU, map, new NewNetRequest.OnQueryStringListener() {
            @Override
            public void success(String returnModel) {
                try {
                    // Expects a JSON object with an "_url" string. A parse error or a missing key
                    // is printed and the user is told that support could not be opened.
                    JSONObject jsonObject = new JSONObject(returnModel);
                    LiuliangBaoKeFuActivity.startToMe(DeviceDetailActivity.this, jsonObject.getString("_url"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    displayMessage("打开客服失败");
                }
            }

            @Override
            public void login(String message) {

            }

            @Override
            public void fail(String message) {
                displayMessage(message);
            }
        });
    }

    /**
     * 续租
     */
    private void upLoadRenewal(String flowPackageid) {
        // The SSID comes from the loaded order, so renewal is refused until requestData has
        // succeeded once.
        if (orderModel == null) {
            displayMessage("设备详情未加载");
            return;
        }
        // The progress dialog opened here is closed in each of the three callbacks.
        dialogShow();
        NewNetRequest newNetRequest = new NewNetRequest();
        Map<String, Object> map = new HashMap<>();
        map.put("FlowOrderID", flowId);
        map.put("FlowPackageID", flowPackageid);
        map.put("SSID", orderModel._ssid);
        newNetRequest.queryModel(NEWURLAPI.RENEWSAVE, DeviceLeaseRenewalModel.class, map, new NewNetRequest.OnQueryModelListener<DeviceLeaseRenewalModel>() {
            @Override
            public void success(DeviceLeaseRenewalModel returnModel) {
                dialogDismiss();
                // The reply is tagged with this order id before it goes to the payment screen with
                // PayFlag 0. The outcome comes back to onActivityResult under request code 9899.
                returnModel._floworderid = flowId;
                startActivityForResult(new Intent(DeviceDetailActivity.this, LeasePayActivity.class)
                        .putExtra("model", returnModel)
                        .putExtra("PayFlag", 0), 9899);
            }

            @Override
            public void login(String message) {
                dialogDismiss();
                displayMessage(message);
                gotoLogin();
            }

            @Override
            public void fail(String message) {
                dialogDismiss();
                displayMessage(message);
            }
        });
    }
}
