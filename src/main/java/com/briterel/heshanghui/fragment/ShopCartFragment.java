/*
 * Keeps the fetched cart lines in list and lets the user tick them, with tvTotal showing the sum
 * of the ticked lines. requestData runs on first setup, whenever the fragment is unhidden and on
 * CartRefreshEvent. Each successful load ticks every line, redraws and posts MainCartNumEvent.
 * showTotal recomputes from list on each checkbox change. settle turns the ticked lines into a
 * JSON body, sends it, and on success hands both the returned model and that same body string to
 * OrderConfirmActivity.
 */
package com.briterel.heshanghui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.briterel.heshanghui.activity.MainActivity;
import com.briterel.heshanghui.activity.OrderConfirmActivity;
import com.briterel.heshanghui.adapter.CommonAdapter;
import com.briterel.heshanghui.adapter.ViewHolder;
import com.briterel.heshanghui.base.BaseApplication;
import com.briterel.heshanghui.base.BaseEvent;
import com.briterel.heshanghui.base.BaseFragment;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.event.CartRefreshEvent;
import com.briterel.heshanghui.event.MainCartNumEvent;
import com.briterel.heshanghui.imageloader.GlideImageLoader;
import com.briterel.heshanghui.model.OrderConfirmModel;
import com.briterel.heshanghui.model.OrderDetailModel;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.view.LD_EmptyRecycleView;
import com.renbeza.liuliangdaren.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The cart: what the user added, each line ticked for checkout; "结算" confirms the ticked lines
 * as an order. It reloads when shown and on CartRefreshEvent, and updates the tab badge.
 */
public class ShopCartFragment extends BaseFragment {

    LD_EmptyRecycleView recycler;
    TextView tvTotal;
    /**
     * Each item's isSelect holds its tick state. It lives on the model, so a reload replaces it.
     */
    List<OrderDetailModel> list = new ArrayList<>();
    CommonAdapter<OrderDetailModel> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_cart;
    }

    @Override
    protected void initView(View view) {
        recycler = view.findViewById(R.id.recycler);
        tvTotal = view.findViewById(R.id.cart_tv_total);
        recycler.setEmptyView(view.findViewById(R.id.emptyview));
        // The submit button starts checkout from the current ticks.
        view.findViewById(R.id.cart_tv_submit).setOnClickListener(v -> settle());
    }

    @Override
    protected void initView() {
        mTvTitle.setText("购物车");
        // Inside MainActivity the back button is hidden; in any other host it finishes the
        // activity.
        if (getActivity() instanceof MainActivity) {
            mImgBack.setVisibility(View.GONE);
        } else {
            mImgBack.setOnClickListener(v -> getActivity().finish());
        }
        adapter = new CommonAdapter<OrderDetailModel>(getContext(), R.layout.item_cart, list) {
            @Override
            protected void convert(ViewHolder holder, OrderDetailModel pro, int position) {
                GlideImageLoader.getInstance().displayImage(getContext(), pro._productpic, holder.getView(R.id.item_img), false, 3);
                holder.setText(R.id.item_name, pro._productname);
                holder.setText(R.id.item_sku, pro._skuname);
                // _qty is a string, so it is formatted with %s while the price uses two decimals.
                holder.setText(R.id.item_price, String.format("￥%.2f  x%s", pro._price, pro._qty));
                CheckBox check = holder.getView(R.id.item_check);
                // Holders are recycled, so the old listener is removed before setChecked.
                // Otherwise setting the state would fire the previous row's listener and overwrite
                // that row's isSelect.
                check.setOnCheckedChangeListener(null);
                check.setChecked(pro.isSelect);
                // The lambda captures this row's model, so a toggle updates it directly and
                // refreshes the total without rebinding.
                check.setOnCheckedChangeListener((button, checked) -> {
                    pro.isSelect = checked;
                    showTotal();
                });
            }
        };
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);
        requestData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the fragment is shown again after being hidden.
        if (!hidden) {
            requestData();
        }
    }

    private void requestData() {
        // Without a logged-in user the cart is emptied locally and no request is sent, so the
        // total shows 0.00.
        if (BaseApplication.loginModel == null) {
            list.clear();
            adapter.notifyDataSetChanged();
            showTotal();
            return;
        }
        new NewNetRequest<OrderDetailModel>().queryList(NEWURLAPI.CARTLIST, OrderDetailModel.class, new HashMap<>(), new NewNetRequest.OnQueryListListener<OrderDetailModel>() {
            @Override
            public void success(List<OrderDetailModel> lists) {
                if (isDestroy) {
                    return;
                }
                for (OrderDetailModel pro : lists) {
                    // Every fetched line starts ticked, so earlier ticks are not carried over a
                    // reload.
                    pro.isSelect = true;
                }
                list.clear();
                list.addAll(lists);
                adapter.notifyDataSetChanged();
                showTotal();
                // Posted only after a successful load, to signal that the cart contents changed.
                EventBus.getDefault().post(new MainCartNumEvent());
            }

            // A login response is ignored here, and the list stays as it was.
            @Override
            public void login(String msg) {
            }

            @Override
            public void fail(String msg) {
                if (!isDestroy) {
                    displayMessage(msg);
                }
            }
        });
    }

    private void showTotal() {
        float total = 0;
        for (OrderDetailModel pro : list) {
            if (pro.isSelect) {
                // Price times the parsed quantity, so _qty must parse as an integer. For example,
                // 12.50 with "3" adds 37.50.
                total += pro._price * Integer.parseInt(pro._qty);
            }
        }
        tvTotal.setText(String.format("合计：￥%.2f", total));
    }

    private void settle() {
        // Stops here when checkLogin reports no login.
        if (!checkLogin()) {
            return;
        }
        String requestStr;
        try {
            JSONArray skus = new JSONArray();
            for (OrderDetailModel pro : list) {
                if (pro.isSelect) {
                    // Each ticked line becomes {"SkuID": id, "Count": qty}. Two ticked lines give
                    // {"Sku":[{...},{...}]}.
                    skus.put(new JSONObject().put("SkuID", pro._skuid).put("Count", Integer.parseInt(pro._qty)));
                }
            }
            // With nothing ticked, a prompt is shown and no request is sent.
            if (skus.length() == 0) {
                displayMessage("请选择要结算的商品");
                return;
            }
            requestStr = new JSONObject().put("Sku", skus).toString();
        } catch (JSONException e) {
            // A JSON error ends settle with no message and no request.
            return;
        }
        // The progress dialog opens before the request, and every callback dismisses it.
        dialogShow();
        new NewNetRequest<OrderConfirmModel>().queryModel(NEWURLAPI.ORDERCOMNEW, OrderConfirmModel.class, requestStr, new NewNetRequest.OnQueryModelListener<OrderConfirmModel>() {
            @Override
            public void success(OrderConfirmModel model) {
                // Dismissed before the isDestroy check, so the dialog closes even when the result
                // is dropped.
                dialogDismiss();
                if (isDestroy) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("orderConfirmModel", model);
                // The exact body that was sent goes along with the model to the confirm screen.
                bundle.putString("requestStr", requestStr);
                startActivity(new Intent(getContext(), OrderConfirmActivity.class).putExtras(bundle));
            }

            @Override
            public void login(String msg) {
                dialogDismiss();
                displayMessage(msg);
                // After showing the message, the user is sent to the login screen.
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
    public void event(BaseEvent event) {
        super.event(event);
        if (event instanceof CartRefreshEvent) {
            requestData();
        }
    }
}
