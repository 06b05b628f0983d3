/*
 * Drives the lease order confirmation screen for one flow product: it shows the shipping address,
 * the product row with its deposit, the chosen rental package and a total of deposit plus rent.
 * Package choice happens in a two-column grid dialog, and the address comes back from an address
 * list opened for a result. The agreement tick box must be set before either submitting or
 * requesting a deposit waiver. A successful waiver, reached directly or through a payment screen,
 * switches the screen into free mode, where totals drop the deposit. Submitting then either hands
 * the free order's fields to LeasePayActivity or saves the order on the server first;
 * selectPosition, packageId, isFree, orderId and model.Address carry the state between these
 * steps.
 */
package com.briterel.heshanghui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briterel.heshanghui.adapter.CommonAdapter;
import com.briterel.heshanghui.adapter.ViewHolder;
import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.imageloader.GlideImageLoader;
import com.briterel.heshanghui.model.AddressModel;
import com.briterel.heshanghui.model.FlowOrderComModel;
import com.briterel.heshanghui.model.FlowPackageModel;
import com.briterel.heshanghui.model.FlowProductModel;
import com.briterel.heshanghui.model.LeaseOrderSaveModel;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.paymodule.AlipayClientActivity;
import com.briterel.heshanghui.sxadapter.SxCommonAdapter;
import com.briterel.heshanghui.util.LD_DialogUtil;
import com.briterel.heshanghui.util.LD_SystemUtils;
import com.briterel.heshanghui.util.LogUtil;
import com.briterel.heshanghui.util.ToastUtil;
import com.renbeza.liuliangdaren.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LLBOrderConfirmActivity extends BaseTitleActivity {


    /**
     * Views bound by ButterKnife from the layout returned by getLayoutId.
     */
    @BindView(R.id.orderconfirm_addressContact)
    TextView orderconfirmAddressContact;
    @BindView(R.id.orderconfirm_addressPhone)
    TextView orderconfirmAddressPhone;
    @BindView(R.id.orderconfirm_addressAddress)
    TextView orderconfirmAddressAddress;
    @BindView(R.id.orderconfirm_llAddress)
    LinearLayout orderconfirmLlAddress;
    @BindView(R.id.orderconfirm_productlist)
    RecyclerView orderconfirmProductlist;
    /**
     * Shows the grand total; moneyDetail beside it shows the deposit and rent breakdown.
     */
    @BindView(R.id.orderconfirm_money)
    TextView overMoney;
    @BindView(R.id.orderconfirm_remark)
    EditText orderconfirmRemark;
    @BindView(R.id.orderconfirm_submit)
    TextView orderconfirmSubmit;
    @BindView(R.id.tv_lease_time)
    TextView tvTime;
    @BindView(R.id.tv_lease_money)
    TextView tvMoney;
    /**
     * Tick-box image kept in step with isAgree by the cz_ll_chk click.
     */
    @BindView(R.id.cz_img)
    ImageView cz_img;
    @BindView(R.id.money_detail)
    TextView moneyDetail;
    /**
     * Order data passed in by startToMe; its Address is replaced when an address is picked, and
     * orderCheck reads it.
     */
    private FlowOrderComModel model;
    /**
     * Holds only the single FlowProduct, so the product list always shows one row.
     */
    private List<FlowProductModel> datasource = new ArrayList<>();
    /**
     * Request code for the address picker; FreeCode is for the free-mode pay screen, and the
     * payment screen uses the literal 100.
     */
    private static final int SELECTLOCATION = 1;
    private static final int FreeCode = 153;
    /**
     * Copy of model.FlowPackage whose isSelect flags drive the dialog highlight; only the entry at
     * selectPosition is meant to be flagged.
     */
    private List<FlowPackageModel> packageModels = new ArrayList<>();
    /**
     * Set only by requestSuccessd; once true, totals show a zero deposit and submit takes the
     * LeasePayActivity route instead of saveOrder.
     */
    private boolean isFree = false;
    /**
     * packageId follows the selected package; orderId stays null until the free-deposit response
     * sets it.
     */
    private String packageId = "", orderId;
    /**
     * Last response from the free-deposit request.
     */
    LeaseOrderSaveModel orderSaveModel;
    /**
     * Rebuilt each time the package dialog opens, always over the same packageModels list.
     */
    private SxCommonAdapter<FlowPackageModel> adapter;
    /**
     * Gates both submit and the deposit-waiver request.
     */
    private boolean isAgree = false;
    /**
     * Index into packageModels of the current package; starts at 0 to match the flag set in
     * initView.
     */
    private int selectPosition = 0;

    /**
     * Passes the model as a Serializable extra, which initView reads back under the same key.
     */
    public static void startToMe(Context context, FlowOrderComModel model) {
        context.startActivity(new Intent(context, LLBOrderConfirmActivity.class).putExtra("orderConfirmModel", model));
    }

    @Override
    protected void initView() {

        mTvTitle.setText("确认订单");
        model = (FlowOrderComModel) getIntent().getSerializableExtra("orderConfirmModel");
        packageModels.addAll(model.FlowPackage);
        // Expects at least one package, since get(0) throws on an empty list; the first package is
        // preselected, matching selectPosition 0.
        packageModels.get(0).isSelect = true;
        packageId = packageModels.get(0)._flowpackageid;

        tvMoney.setText("月租金：￥" + packageModels.get(0)._flowpackageprice);
        tvTime.setText(packageModels.get(0)._flowpackagename);
        // Total is the package price plus the product deposit, and the line below spells out both
        // parts.
        overMoney.setText("￥" + (packageModels.get(0)._flowpackageprice + model.FlowProduct._price));
        moneyDetail.setText("(押金:￥" + model.FlowProduct._price + "+租金:￥" + packageModels.get(0)._flowpackageprice + ")");
        initData();

    }

    /**
     * Fills the address block, or shows a prompt to pick one when none is set, and binds the
     * one-row product list.
     */
    private void initData() {


        if (model.Address != null) {
            initAddress();
        } else {
            orderconfirmAddressContact.setText("");
            orderconfirmAddressPhone.setText("");
            orderconfirmAddressAddress.setText("请选择收货地址");
        }

        FlowProductModel productModel = model.FlowProduct;
        datasource.add(productModel);
        // A local adapter, separate from the adapter field used by the package dialog.
        CommonAdapter adapter = new CommonAdapter<FlowProductModel>(this, R.layout.recycleitem_leaseorderitem, datasource) {
            @Override
            protected void convert(ViewHolder holder, FlowProductModel model, int position) {
                holder.setText(R.id.orderitem_proName, model._productname);
                TextView orderitem_proMessage = holder.getView(R.id.orderitem_proMessage);
                orderitem_proMessage.setTextColor(getResources().getColor(R.color.red));
                // Deposit is printed with two decimals, so 200 shows as "押金：￥200.00".
                orderitem_proMessage.setText(String.format("押金：￥%.2f", model._price));
                ImageView orderitem_proImage = holder.getView(R.id.orderitem_proImage);
                GlideImageLoader.getInstance().
                        displayImage(LLBOrderConfirmActivity.this, model._picpath, orderitem_proImage, false, 3);


            }
        };
        orderconfirmProductlist.setLayoutManager(new LinearLayoutManager(this));
        orderconfirmProductlist.setAdapter(adapter);


    }

    /**
     * Joins province, city, area and detail with no separators.
     */
    private void initAddress() {
        orderconfirmAddressContact.setText(model.Address._contact);
        orderconfirmAddressPhone.setText(model.Address._mobile);
        orderconfirmAddressAddress.setText(model.Address._province_name + model.Address._city_name + model.Address._area_name + model.Address._adrdetail);
    }


    @Override
    protected void onBackClick() {
        // Calls the base handler first, then closes this screen.
        super.onBackClick();
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_llb_order_confirm;
    }

    /**
     * One handler for every clickable view; submit and skip return early with a toast unless the
     * agreement is ticked.
     */
    @OnClick({R.id.orderconfirm_llAddress, R.id.orderconfirm_submit, R.id.tv_lease_time, R.id.lease_skip, R.id.cz_ll_chk, R.id.cz_info})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.orderconfirm_llAddress:
                intent = new Intent(this, AddressListActivity.class);
                intent.putExtra("isSelect", true);
                startActivityForResult(intent, SELECTLOCATION);
                break;
            case R.id.orderconfirm_submit:
                if (!isAgree) {
                    ToastUtil.showShortToast(this, "请先阅读并同意《流量达人租赁服务协议》");
                    return;
                }
                showOrderConfirmDialog();
                break;
            case R.id.lease_skip:
                if (!isAgree) {
                    ToastUtil.showShortToast(this, "请先阅读并同意《流量达人租赁服务协议》");
                    return;
                }
                requestSkipLease();
                break;
            case R.id.tv_lease_time:
                showTimeSelectDialog();
                break;
            case R.id.cz_ll_chk:
                // Toggles agreement and swaps the tick image to match.
                isAgree = !isAgree;
                if (isAgree) {
                    cz_img.setImageResource(R.mipmap.register_selected_icon);
                } else {
                    cz_img.setImageResource(R.mipmap.register_select_default_icon);
                }
                break;
            case R.id.cz_info:
                // Opens the rental agreement page in WebActivity with an empty title.
                WebActivity.startToMe(this, "", "https://appapi.example/System/RentAgreement");
                break;

        }
    }

    //跳转免押接口
    private void requestSkipLease() {
        // Sends only the product ID to FLOWORDERSAVEFREE; the response decides whether a payment
        // step is needed.
        dialogShow();
        NewNetRequest request = new NewNetRequest();
        Map<String, Object> map = new HashMap<>();
        map.put("FlowProductID", model.FlowProduct._flowproductid);
        request.queryModel(NEWURLAPI.FLOWORDERSAVEFREE, LeaseOrderSaveModel.class,
                map, new NewNetRequest.OnQueryModelListener<LeaseOrderSaveModel>() {
                    @Override
                    public void success(LeaseOrderSaveModel model) {
                        dialogDismiss();
                        // Stores the response in the field as well as a local, and keeps its
                        // FlowOrderID for the later submit.
                        LeaseOrderSaveModel orderSaveModel = LLBOrderConfirmActivity.this.orderSaveModel = model;
                        orderId = model.FlowOrderID;
                        // An empty Body is treated as an immediate approval; otherwise Body goes
                        // to the payment screen, whose result is handled under code 100.
                        if (orderSaveModel.Body.isEmpty()) {
                            requestSuccessd();
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(LLBOrderConfirmActivity.this, AlipayClientActivity.class);
                            intent.putExtra("alipay", orderSaveModel.Body);
                            startActivityForResult(intent, 100);
                        }
                    }

                    @Override
                    public void login(String msg) {
                        dialogDismiss();
                        displayMessage(msg);
                        gotoLogin();
                    }

                    @Override
                    public void fail(String msg) {
                        dialogDismiss();
                        displayMessage(msg);
                    }
                });
    }

    //租期套餐选择弹窗
    private AlertDialog alertDialog = null;

    /**
     * Builds a fresh dialog and grid adapter on each call; the flags in packageModels keep the
     * last choice highlighted.
     */
    private void showTimeSelectDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_layout_time_select, null, false);
        RecyclerView recyclerView = view.findViewById(R.id.selecter);
        adapter = new SxCommonAdapter<FlowPackageModel>(this
                , R.layout.item_time_select, packageModels) {
            @Override
            protected void convert(com.briterel.heshanghui.sxadapter.ViewHolder holder, FlowPackageModel model, int position) {
                LinearLayout ll = holder.getView(R.id.time_select_ll);
                TextView tvTime = holder.getView(R.id.tv_time);
                TextView tvMoney = holder.getView(R.id.tv_money);
                tvTime.setText(model._flowpackagename);
                tvMoney.setText("￥" + model._flowpackageprice);
                if (model.isSelect) {
                    tvMoney.setTextColor(getResources().getColor(R.color.white));
                    tvTime.setTextColor(getResources().getColor(R.color.white));
                    ll.setBackgroundResource(R.drawable.llb_cz_recycleritem_select);
                } else {
                    tvTime.setTextColor(getResources().getColor(R.color.colorTabBlue));
                    tvMoney.setTextColor(getResources().getColor(R.color.colorTabBlue));
                    ll.setBackgroundResource(R.drawable.llb_cz_recycleritem_normal);
                }
            }
        };

        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        // On tap: move the selection flag, update packageId, refresh the labels and totals, then
        // close the dialog.
        adapter.setItemClickListener(new SxCommonAdapter.ItemClickListener() {
            @Override
            public void click(int position, com.briterel.heshanghui.sxadapter.ViewHolder holder) {

                // Clears the old flag before setting the new one; with selectPosition 0 and a tap
                // on 2, item 0 is cleared and item 2 set.
                packageModels.get(selectPosition).isSelect = false;
                packageModels.get(position).isSelect = true;
                selectPosition = position;
                packageId = packageModels.get(selectPosition)._flowpackageid;
                LogUtil.d("NewNetRequest", "packageId: " + packageId);
                LogUtil.d("NewNetRequest", "selectPosition: " + selectPosition);
                LogUtil.d("NewNetRequest", "packageModel: " + packageModels.get(selectPosition).toString());
                // tvMoney and tvTime here are the activity's fields, not the row views from
                // convert.
                tvMoney.setText("月租金：￥" + packageModels.get(selectPosition)._flowpackageprice);
                tvTime.setText(packageModels.get(selectPosition)._flowpackagename);
                // Repeats the free or normal total rule so the totals follow the new package.
                if (isFree) {
                    overMoney.setText("￥" + packageModels.get(selectPosition)._flowpackageprice);
                    moneyDetail.setText("(押金:￥0+租金:￥" + packageModels.get(selectPosition)._flowpackageprice + ")");
                } else {
                    overMoney.setText("￥" + (packageModels.get(selectPosition)._flowpackageprice + model.FlowProduct._price));
                    moneyDetail.setText("(押金:￥" + model.FlowProduct._price + "+租金:￥" + packageModels.get(selectPosition)._flowpackageprice + ")");
                }
                adapter.notifyDataSetChanged();
                // alertDialog is assigned below before show, so it is set by the time any item can
                // be tapped.
                alertDialog.dismiss();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setView(view);
        alertDialog = builder.create();
        alertDialog.show();

        Window dialogWindow = alertDialog.getWindow();
        // Colour 0 is transparent, letting the inflated layout's own background show.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));

        WindowManager.LayoutParams p = alertDialog.getWindow().getAttributes();
        // Dialog takes four fifths of the screen width; a 1080-pixel screen gives 864.
        p.width = LD_SystemUtils.getScreenWidth(this) * 4 / 5;
        dialogWindow.setAttributes(p);
    }


    //订单创建弹窗
    private void showOrderConfirmDialog() {
        // Asks for confirmation that the order cannot be cancelled; only the agree button
        // continues, and only if orderCheck passes.
        LD_DialogUtil.showDialog(this, "提示", "提交订单后，订单不可撤销，寄出设备不可拒收（拒收将承担寄送费用或因寄回途中丢失产生的损失", "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "同意并下单", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (orderCheck()) {
                            // In free mode the order fields go straight to LeasePayActivity with
                            // PayFlag -1 and the package price as Amount.
                            if (isFree) {
                                Intent intent = new Intent(LLBOrderConfirmActivity.this, LeasePayActivity.class);
                                intent.putExtra("FlowProductID", model.FlowProduct._flowproductid);
                                // model.Address is non-null here because orderCheck passed.
                                intent.putExtra("AddressID", model.Address._addressid);
                                intent.putExtra("FlowPackageID", packageId);
                                intent.putExtra("Remark", orderconfirmRemark.getText().toString().trim());
                                intent.putExtra("FlowOrderID", orderId);
                                intent.putExtra("PayFlag", -1);
                                intent.putExtra("Amount", packageModels.get(selectPosition)._flowpackageprice);

                                // Started for a result so that a cancelled pay screen also closes
                                // this one.
                                startActivityForResult(intent, FreeCode);
                            } else {
                                saveOrder();
                            }

                        }
                    }
                });
    }

    /**
     * The only check is that an address has been chosen.
     */
    private boolean orderCheck() {
        if (model.Address == null) {
            displayMessage("请选择收货地址");
            return false;
        }

        return true;
    }

    /**
     * Posts the order to FLOWORDERSAVE; on success opens LeasePayActivity with the returned model
     * and closes this screen.
     */
    private void saveOrder() {
        dialogShow();
        NewNetRequest request = new NewNetRequest();
        Map<String, Object> map = new HashMap<>();
        map.put("FlowProductID", model.FlowProduct._flowproductid);
        map.put("AddressID", model.Address._addressid);
        map.put("FlowPackageID", packageId);
        map.put("Remark", orderconfirmRemark.getText().toString().trim());
        // Null unless a free-deposit request has already returned an order ID.
        map.put("FlowOrderID", orderId);
        LogUtil.d("TAG", ": ");
        request.queryModel(NEWURLAPI.FLOWORDERSAVE, LeaseOrderSaveModel.class,
                map, new NewNetRequest.OnQueryModelListener<LeaseOrderSaveModel>() {
                    @Override
                    public void success(LeaseOrderSaveModel model) {
                        dialogDismiss();
                        Intent intent = new Intent(LLBOrderConfirmActivity.this, LeasePayActivity.class);
                        intent.putExtra("model", model);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void login(String msg) {
                        dialogDismiss();
                        displayMessage(msg);
                        gotoLogin();
                    }

                    @Override
                    public void fail(String msg) {
                        dialogDismiss();
                        displayMessage(msg);
                    }
                });

    }

    /**
     * Marks the order as free and redraws the totals with a zero deposit for the current package.
     */
    private void requestSuccessd() {
        displayMessage("申请免押成功！");
        isFree = true;
        overMoney.setText("￥" + packageModels.get(selectPosition)._flowpackageprice);
        moneyDetail.setText("(押金:￥0+租金:￥" + packageModels.get(selectPosition)._flowpackageprice + ")");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked address replaces model.Address; RESULT_OK is expected to carry data with an
        // "addressModel" extra.
        if (requestCode == SELECTLOCATION && resultCode == RESULT_OK) {
            model.Address = (AddressModel) data.getSerializableExtra("addressModel");
            initAddress();
        }

        // Result from the payment screen started in requestSkipLease; 802 is handled as a granted
        // waiver and 824 shows the payment error text.
        if (requestCode == 100) {
            if (resultCode == 802) {
                requestSuccessd();
            } else if (resultCode == 816) {

            } else if (resultCode == 824) {
                Toast.makeText(this, getString(R.string.alipay_order_error), Toast.LENGTH_SHORT).show();

            }
        }

        // Backing out of the free-mode pay screen closes this screen too.
        if (requestCode == FreeCode && resultCode == RESULT_CANCELED) {
            finish();
        }
    }
}
