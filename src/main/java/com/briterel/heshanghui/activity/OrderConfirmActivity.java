/*
 * Shows the shop order to confirm, lets the user pick a delivery address, and on submit saves the
 * order and passes the saved result to PayActivity. The chosen address lives in a field that
 * showAddress() sets, first from the model and later from the address list's result. submit()
 * refuses to run while that field is null. The request body is the "requestStr" JSON from the
 * intent with AddressID and Remark added. After a save, cart and order-list refresh events are
 * posted before the screen moves to payment.
 */
package com.briterel.heshanghui.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briterel.heshanghui.adapter.CommonAdapter;
import com.briterel.heshanghui.adapter.ViewHolder;
import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.event.CartRefreshEvent;
import com.briterel.heshanghui.event.OrderListRefreshEvent;
import com.briterel.heshanghui.imageloader.GlideImageLoader;
import com.briterel.heshanghui.model.AddressModel;
import com.briterel.heshanghui.model.OrderConfirmModel;
import com.briterel.heshanghui.model.OrderDetailModel;
import com.briterel.heshanghui.model.OrderSaveModel;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.renbeza.liuliangdaren.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shop order confirmation for "orderConfirmModel": the address (changed through the address
 * list), the items and the total; submitting sends "requestStr" again with the address and note,
 * then the saved order goes to payment.
 */
public class OrderConfirmActivity extends BaseTitleActivity {

    /**
     * Request code for the address picker, matched in onActivityResult.
     */
    private static final int SELECT_ADDRESS = 1;
    OrderConfirmModel model;
    AddressModel address;
    TextView tvContact;
    TextView tvAddress;
    EditText edtRemark;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_confirm;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("确认订单");
        model = (OrderConfirmModel) getIntent().getSerializableExtra("orderConfirmModel");
        // Without the model the screen closes before any view or listener is set up.
        if (model == null) {
            finish();
            return;
        }
        tvContact = findViewById(R.id.confirm_tv_contact);
        tvAddress = findViewById(R.id.confirm_tv_address);
        edtRemark = findViewById(R.id.confirm_edt_remark);
        // The model's own address is the default; it may be null, in which case the prompt text is
        // shown.
        showAddress(model.Address);
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(new CommonAdapter<OrderDetailModel>(this, R.layout.item_return_product, model._order_detail) {
            @Override
            protected void convert(ViewHolder holder, OrderDetailModel pro, int position) {
                GlideImageLoader.getInstance().displayImage(OrderConfirmActivity.this, pro._productpic, holder.getView(R.id.item_img), false, 3);
                holder.setText(R.id.item_name, pro._productname);
                // Prices use two decimals, e.g. price 9.5 with qty 2 shows the sku name, then " x2
                // ￥9.50".
                holder.setText(R.id.item_sku, pro._skuname + " x" + pro._qty + "  ￥" + String.format("%.2f", pro._price));
            }
        });
        ((TextView) findViewById(R.id.confirm_tv_amount)).setText(String.format("运费：￥%.2f  合计：￥%.2f", model._expressamount, model._payamount));
        // The picker opens with isSelect=true, and its chosen address comes back as the
        // "addressModel" extra under SELECT_ADDRESS.
        findViewById(R.id.confirm_ll_address).setOnClickListener(v ->
                startActivityForResult(new Intent(this, AddressListActivity.class).putExtra("isSelect", true), SELECT_ADDRESS));
        findViewById(R.id.confirm_tv_submit).setOnClickListener(v -> submit());
    }

    private void showAddress(AddressModel address) {
        // The field is replaced even with null, so a null result clears the previous address and
        // submit() is blocked again.
        this.address = address;
        if (address == null) {
            tvContact.setText("请选择收货地址");
            tvAddress.setText("");
        } else {
            tvContact.setText(address._contact + "  " + address._mobile);
            tvAddress.setText(address._province_name + address._city_name + address._area_name + address._adrdetail);
        }
    }

    private void submit() {
        if (address == null) {
            displayMessage("请选择收货地址");
            return;
        }
        String params;
        try {
            // A malformed requestStr lands in the catch block below and stops the submit.
            params = new JSONObject(getIntent().getStringExtra("requestStr"))
                    .put("AddressID", address._addressid)
                    .put("Remark", edtRemark.getText().toString()).toString();
        } catch (JSONException e) {
            displayMessage("订单信息有误");
            return;
        }
        // The dialog is shown only after the params are built, so the early returns above never
        // leave it open.
        dialogShow();
        new NewNetRequest<OrderSaveModel>().queryModel(NEWURLAPI.ORDERSAVE, OrderSaveModel.class, params, new NewNetRequest.OnQueryModelListener<OrderSaveModel>() {
            @Override
            public void success(OrderSaveModel saved) {
                dialogDismiss();
                EventBus.getDefault().post(new CartRefreshEvent());
                EventBus.getDefault().post(new OrderListRefreshEvent());
                // isLease is not set, so PayActivity takes its shop-order path with the saved
                // model.
                startActivity(new Intent(OrderConfirmActivity.this, PayActivity.class).putExtra("isOrder", true).putExtra("model", saved));
                // Finishing here means going back from payment does not return to this form.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one with no data, leaves the current address unchanged.
        if (requestCode == SELECT_ADDRESS && resultCode == RESULT_OK && data != null) {
            showAddress((AddressModel) data.getSerializableExtra("addressModel"));
        }
    }
}
