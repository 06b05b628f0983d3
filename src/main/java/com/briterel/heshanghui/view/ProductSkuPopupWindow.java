/*
 * Lets the user pick one SKU of a product from a three-column grid, together with a count, and
 * reports the choice to a listener. The constructor keeps the product and calls onCreat; initView
 * wires the grid and the minus, plus, confirm and close buttons, and preselects a SKU. The
 * selected SKU and the count are the shared state: each user change goes through update, which
 * redraws the price, stock and choice labels via showSelection and then calls the listener.
 * setType and setOnSkuSelectListener are called after construction, since tvOk is only set in
 * initView.
 */
package com.briterel.heshanghui.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briterel.heshanghui.adapter.CommonAdapter;
import com.briterel.heshanghui.adapter.MultiItemTypeAdapter;
import com.briterel.heshanghui.adapter.ViewHolder;
import com.briterel.heshanghui.model.ProductDetailModel;
import com.briterel.heshanghui.model.SkuListModel;
import com.briterel.heshanghui.util.SomeUtil;
import com.bumptech.glide.Glide;
import com.renbeza.liuliangdaren.R;

/**
 * Bottom sheet for choosing a SKU and a count (1 up to the SKU's stock). Every change is reported
 * with ifConfirm false; the confirm button reports ifConfirm true and closes the sheet. Its label
 * follows the type: 2 add to cart, 3 buy now, otherwise confirm.
 */
public class ProductSkuPopupWindow extends BasePopupWomdow {

    private final ProductDetailModel model;
    private OnSkuSelectListener listener;
    private SkuListModel selected;
    private int count = 1;
    private TextView tvPrice, tvStock, tvSelected, tvCount, tvOk;
    private CommonAdapter<SkuListModel> adapter;

    public ProductSkuPopupWindow(Activity activity, Window window, ProductDetailModel model, View anchor) {
        // Stored before onCreat so the product is in place when initView reads it.
        this.model = model;
        onCreat(activity);
        dimBehind(window);
    }

    @Override
    protected int getPopupLayout() {
        return R.layout.popup_sku;
    }

    @Override
    protected void initView(View view) {
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(android.R.style.Animation_InputMethod);
        tvPrice = view.findViewById(R.id.popup_sku_price);
        tvStock = view.findViewById(R.id.popup_sku_stock);
        tvSelected = view.findViewById(R.id.popup_sku_selected);
        tvCount = view.findViewById(R.id.popup_sku_count);
        tvOk = view.findViewById(R.id.popup_sku_ok);
        Glide.with(context).load(model._picpath).into((ImageView) view.findViewById(R.id.popup_sku_img));
        // Preselects the first SKU with stock. When every SKU has _qty 0, selected stays null, the
        // price falls back to model._price, and confirm only shows a hint.
        for (SkuListModel sku : model._skulist) {
            if (sku._qty > 0) {
                selected = sku;
                break;
            }
        }
        RecyclerView list = view.findViewById(R.id.popup_sku_list);
        list.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new CommonAdapter<SkuListModel>(context, R.layout.popup_sku_item, model._skulist) {
            @Override
            protected void convert(ViewHolder holder, SkuListModel sku, int position) {
                TextView name = holder.getView(R.id.popup_sku_item_name);
                name.setText(sku._skuname);
                // Cells are matched to the selection by identity: the selected one is orange with
                // white text, the others grey with dark text, or light text when out of stock.
                name.setBackgroundColor(sku == selected ? Color.parseColor("#FF5A3C") : Color.parseColor("#F2F2F2"));
                name.setTextColor(sku == selected ? Color.WHITE : sku._qty > 0 ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                SkuListModel sku = model._skulist.get(position);
                // Out-of-stock cells and a tap on the current choice are ignored. The count is
                // clamped to the new stock, e.g. count 5 on a SKU with _qty 3 becomes 3.
                // notifyDataSetChanged redraws every cell so the old highlight goes away.
                if (sku._qty > 0 && sku != selected) {
                    selected = sku;
                    count = Math.min(count, sku._qty);
                    adapter.notifyDataSetChanged();
                    update(false);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        list.setAdapter(adapter);
        view.findViewById(R.id.popup_sku_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count never drops below 1.
                if (count > 1) {
                    count--;
                    update(false);
                }
            }
        });
        view.findViewById(R.id.popup_sku_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus is capped at the selected SKU's stock and does nothing while no SKU is
                // chosen.
                if (selected != null && count < selected._qty) {
                    count++;
                    update(false);
                }
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected == null) {
                    Toast.makeText(context, "请选择规格", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The sheet closes first, then the listener gets the same values with ifConfirm
                // true.
                dismiss();
                update(true);
            }
        });
        view.findViewById(R.id.popup_sku_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Only shows the preselection; unlike update it never calls the listener, so the first
        // report comes with the user's first change.
        showSelection();
    }

    private void showSelection() {
        float price = selected == null ? model._price : selected._price;
        tvPrice.setText("￥" + SomeUtil.killzero(price));
        tvStock.setText(selected == null ? "" : "库存" + selected._qty + "件");
        tvSelected.setText(selected == null ? "请选择规格" : "已选：" + selected._skuname);
        tvCount.setText(String.valueOf(count));
    }

    /**
     * The listener is called only when one is set and a SKU is chosen. ifConfirm false marks a
     * live change, true the final choice.
     */
    private void update(boolean ifConfirm) {
        showSelection();
        if (listener != null && selected != null) {
            listener.SkuSelect(selected._skuid, count, selected._skuname, selected._qty, ifConfirm,
                    selected._price, selected._oprice, selected._vipprice);
        }
    }

    public void setType(int type) {
        // Needs tvOk from initView, so it must be called after the sheet is built.
        tvOk.setText(type == 2 ? "加入购物车" : type == 3 ? "立即购买" : "确定");
    }

    public void setOnSkuSelectListener(OnSkuSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSkuSelectListener {
        /**
         * Arguments in order: SKU id, count, SKU name, its stock, whether confirmed, then its
         * price, original price and VIP price.
         */
        void SkuSelect(String skuID, int mCount, String sku, int maxQty, boolean ifConfirm, float sales, float oPrices, float vipPrice);
    }
}
