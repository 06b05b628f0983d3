/*
 * Builds and sends a return request for the order items passed in by startToMe. initView reads the
 * extras, shows either a single-item header or a list of items, and prefills the editable amount.
 * Tapping the reason field opens a popup that sets reason, and the submit button posts everything
 * to NEWURLAPI.APPLYRETURN. A successful post tells the order detail and order list screens to
 * refresh through EventBus, then closes the screen.
 */
package com.briterel.heshanghui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briterel.heshanghui.adapter.CommonAdapter;
import com.briterel.heshanghui.adapter.ViewHolder;
import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.event.OrderDetailRefreshEvent;
import com.briterel.heshanghui.event.OrderListRefreshEvent;
import com.briterel.heshanghui.imageloader.GlideImageLoader;
import com.briterel.heshanghui.model.OrderDetailModel;
import com.briterel.heshanghui.model.WhyReturnModel;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.view.SelectChangeProWhyPopupWindow;
import com.renbeza.liuliangdaren.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Refund (type 1) or return-and-refund (type 2) request for some items of an order: a reason, a
 * note and the amount, which starts at the items' price plus the freight when "withFreight".
 */
public class ApplyReturnActivity extends BaseTitleActivity {

    @BindView(R.id.imgPro)
    ImageView imgPro;
    @BindView(R.id.tv_proName)
    TextView tvProName;
    @BindView(R.id.tv_skuName)
    TextView tvSkuName;
    @BindView(R.id.recyclerPro)
    RecyclerView recyclerPro;
    @BindView(R.id.tv_why)
    TextView tvWhy;
    @BindView(R.id.edt_info)
    EditText edtInfo;
    @BindView(R.id.recyclerImg)
    RecyclerView recyclerImg;
    @BindView(R.id.tv_sumbit)
    TextView tvSumbit;
    @BindView(R.id.ll_one_pro)
    LinearLayout llOnePro;
    @BindView(R.id.edt_price)
    EditText edtPrice;

    /**
     * The items, order id and return type are read from the extras in initView. reason stays null
     * until one is picked in the popup, and submit refuses to send while it is null.
     */
    List<OrderDetailModel> pros;
    String orderId;
    int type;
    String reason;

    /**
     * Opens this screen. The items are copied into an ArrayList so they travel as one Serializable
     * extra, which initView casts back. expressamount is added to the amount only when withFreight
     * is true.
     */
    public static void startToMe(Context context, List<OrderDetailModel> pros, String orderId, int type, boolean withFreight, float expressamount) {
        context.startActivity(new Intent(context, ApplyReturnActivity.class)
                .putExtra("pros", (Serializable) new ArrayList<>(pros))
                .putExtra("orderId", orderId)
                .putExtra("type", type)
                .putExtra("withFreight", withFreight)
                .putExtra("expressamount", expressamount));
    }

    /**
     * Quantity still open for return: the ordered quantity minus the quantity already returned,
     * never below 1. A null qty counts as 0, and a null or empty returnqty counts as 0; a
     * non-numeric string throws NumberFormatException. Example: qty "3" with returnqty "1" gives
     * 2, and qty "2" with returnqty "2" gives max(0, 1) = 1.
     */
    static int returnCount(OrderDetailModel pro) {
        int qty = pro._qty == null ? 0 : Integer.parseInt(pro._qty);
        int returned = pro._returnqty == null || pro._returnqty.isEmpty() ? 0 : Integer.parseInt(pro._returnqty);
        return Math.max(qty - returned, 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_return;
    }

    /**
     * startToMe writes the extra as an ArrayList of OrderDetailModel, so the unchecked cast holds
     * for intents built there.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void initView() {
        pros = (List<OrderDetailModel>) getIntent().getSerializableExtra("pros");
        orderId = getIntent().getStringExtra("orderId");
        // type defaults to 1, which selects the refund-only title.
        type = getIntent().getIntExtra("type", 1);
        // Without items there is nothing to show or submit, so the screen closes before any view
        // is filled.
        if (pros == null || pros.isEmpty()) {
            finish();
            return;
        }
        mTvTitle.setText(type == 1 ? "申请退款" : "申请退货退款");
        recyclerImg.setVisibility(View.GONE);
        // One item fills the fixed header and hides the list. Several items hide the header and
        // list each item with its open quantity.
        if (pros.size() == 1) {
            recyclerPro.setVisibility(View.GONE);
            GlideImageLoader.getInstance().displayImage(this, pros.get(0)._productpic, imgPro, false, 3);
            tvProName.setText(pros.get(0)._productname);
            tvSkuName.setText(pros.get(0)._skuname);
        } else {
            llOnePro.setVisibility(View.GONE);
            recyclerPro.setLayoutManager(new LinearLayoutManager(this));
            recyclerPro.setAdapter(new CommonAdapter<OrderDetailModel>(this, R.layout.item_return_product, pros) {
                @Override
                protected void convert(ViewHolder holder, OrderDetailModel pro, int position) {
                    GlideImageLoader.getInstance().displayImage(ApplyReturnActivity.this, pro._productpic, holder.getView(R.id.item_img), false, 3);
                    holder.setText(R.id.item_name, pro._productname);
                    holder.setText(R.id.item_sku, pro._skuname + " x" + returnCount(pro));
                }
            });
        }
        // Default amount: price times open quantity for each item, plus freight when requested.
        // Example: prices 12.5 and 8 with open quantities 2 and 1 give 33; with withFreight set
        // and expressamount 6, the field shows 39.00.
        float amount = 0;
        for (OrderDetailModel pro : pros) {
            amount += pro._price * returnCount(pro);
        }
        if (getIntent().getBooleanExtra("withFreight", false)) {
            amount += getIntent().getFloatExtra("expressamount", 0);
        }
        // Locale.US keeps the decimal separator a dot whatever the device locale, since this text
        // is later sent as Amount.
        edtPrice.setText(String.format(Locale.US, "%.2f", amount));
    }

    @OnClick({R.id.tv_why, R.id.tv_sumbit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_why:
                List<WhyReturnModel> whys = new ArrayList<>();
                // The six reasons are rebuilt on each tap, and the one equal to the current reason
                // is marked selected; with no reason yet, none is marked.
                for (String key : new String[]{"不想要了", "拍错/多拍", "商品质量问题", "与描述不符", "发错货", "其他"}) {
                    WhyReturnModel why = new WhyReturnModel();
                    why.Key = key;
                    why.isSelect = key.equals(reason);
                    whys.add(why);
                }
                SelectChangeProWhyPopupWindow popup = new SelectChangeProWhyPopupWindow(this, whys);
                // The pick is stored in reason, which submit sends, and is shown in the field.
                popup.setOnSetSelectModel(selectModel -> {
                    reason = selectModel.Key;
                    tvWhy.setText(reason);
                });
                popup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_sumbit:
                submit();
                break;
        }
    }

    private void submit() {
        if (reason == null) {
            displayMessage("请选择原因");
            return;
        }
        // Joins the items' detail ids with commas and no leading or trailing comma, e.g. ids 11
        // and 12 give "11,12".
        StringBuilder detailIds = new StringBuilder();
        for (OrderDetailModel pro : pros) {
            detailIds.append(detailIds.length() == 0 ? "" : ",").append(pro._detailid);
        }
        dialogShow();
        Map<String, Object> map = new HashMap<>();
        map.put("OrderID", orderId);
        map.put("DetailIDs", detailIds.toString());
        map.put("ReturnType", type);
        map.put("Reason", reason);
        map.put("Info", edtInfo.getText().toString());
        // Amount is the field's text as the user left it, not the value computed in initView.
        map.put("Amount", edtPrice.getText().toString());
        new NewNetRequest<>().upLoadData(NEWURLAPI.APPLYRETURN, map, new NewNetRequest.OnUploadListener() {
            @Override
            public void success(String msg) {
                dialogDismiss();
                displayMessage(msg);
                // Both refresh events are posted before finish, so the order screens reload with
                // the new state.
                EventBus.getDefault().post(new OrderDetailRefreshEvent());
                EventBus.getDefault().post(new OrderListRefreshEvent());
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
}
