/*
 * Lists the order items passed through the intent, one checkbox each, and stores every tick on the
 * item's own isSelect flag. next collects the flagged items in list order and hands them, with the
 * order id, to one of two screens picked by the "mode" extra, then closes. The intent's list must
 * be present or initView closes the screen before building the list.
 */
package com.briterel.heshanghui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briterel.heshanghui.adapter.CommonAdapter;
import com.briterel.heshanghui.adapter.ViewHolder;
import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.imageloader.GlideImageLoader;
import com.briterel.heshanghui.model.OrderDetailModel;
import com.renbeza.liuliangdaren.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Batch return: the items still returnable are ticked, then mode 1 goes on to a refund request
 * and mode 0 (delivered orders) to the after-sale type.
 */
public class SelectProductListActivity extends BaseTitleActivity {

    List<OrderDetailModel> pros;

    /**
     * The list is copied into an ArrayList so the extra is Serializable whatever List type the
     * caller passes. mode and expressamount are read back only in next.
     */
    public static void startToMe(Context context, List<OrderDetailModel> pros, String orderId, int mode, float expressamount) {
        context.startActivity(new Intent(context, SelectProductListActivity.class)
                .putExtra("pros", (Serializable) new ArrayList<>(pros))
                .putExtra("orderId", orderId)
                .putExtra("mode", mode)
                .putExtra("expressamount", expressamount));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_product_list;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initView() {
        mTvTitle.setText("选择商品");
        // Unchecked cast: the extra is trusted to hold OrderDetailModel items because startToMe is
        // what puts it there.
        pros = (List<OrderDetailModel>) getIntent().getSerializableExtra("pros");
        if (pros == null) {
            finish();
            return;
        }
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(new CommonAdapter<OrderDetailModel>(this, R.layout.item_return_product, pros) {
            @Override
            protected void convert(ViewHolder holder, OrderDetailModel pro, int position) {
                GlideImageLoader.getInstance().displayImage(SelectProductListActivity.this, pro._productpic, holder.getView(R.id.item_img), false, 3);
                holder.setText(R.id.item_name, pro._productname);
                holder.setText(R.id.item_sku, pro._skuname + " x" + ApplyReturnActivity.returnCount(pro));
                CheckBox check = holder.getView(R.id.item_check);
                check.setVisibility(View.VISIBLE);
                // The listener is cleared before setChecked because a recycled holder still
                // carries the previous row's lambda, which would otherwise write this row's state
                // into that other item.
                check.setOnCheckedChangeListener(null);
                check.setChecked(pro.isSelect);
                // The flag lives on the model, so ticks survive scrolling and are what next reads.
                // The caller's initial isSelect values decide which rows start ticked.
                check.setOnCheckedChangeListener((button, checked) -> pro.isSelect = checked);
            }
        });
        findViewById(R.id.select_tv_next).setOnClickListener(v -> next());
    }

    private void next() {
        List<OrderDetailModel> selected = new ArrayList<>();
        for (OrderDetailModel pro : pros) {
            if (pro.isSelect) {
                selected.add(pro);
            }
        }
        // An empty selection stops here with a message and no navigation, and the screen stays
        // open.
        if (selected.isEmpty()) {
            displayMessage("请选择商品");
            return;
        }
        String orderId = getIntent().getStringExtra("orderId");
        // A missing mode extra counts as 1.
        if (getIntent().getIntExtra("mode", 1) == 1) {
            // The fifth argument is true only when every listed item is ticked: 3 of 3 gives true,
            // 2 of 3 gives false. expressamount falls back to 0 when absent.
            ApplyReturnActivity.startToMe(this, selected, orderId, 1, selected.size() == pros.size(), getIntent().getFloatExtra("expressamount", 0));
        } else {
            SelectServiceTypeActivity.startToMe(this, selected, orderId);
        }
        // Closing here means that backing out of the next screen skips this list.
        finish();
    }
}
