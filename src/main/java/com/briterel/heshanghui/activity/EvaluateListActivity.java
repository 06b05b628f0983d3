/*
 * Lists the reviews of one product, fetched once from NEWURLAPI.EVALUATELIST using the productId
 * extra. Each row shows the reviewer's picture, name and text. A reply that arrives after the
 * screen is destroyed only closes the progress dialog.
 */
package com.briterel.heshanghui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.briterel.heshanghui.adapter.CommonAdapter;
import com.briterel.heshanghui.adapter.ViewHolder;
import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.imageloader.GlideImageLoader;
import com.briterel.heshanghui.model.EvaluateListModel;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.view.LD_EmptyRecycleView;
import com.renbeza.liuliangdaren.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All reviews of the product "productId".
 */
public class EvaluateListActivity extends BaseTitleActivity {

    LD_EmptyRecycleView recycler;
    List<EvaluateListModel> list = new ArrayList<>();
    CommonAdapter<EvaluateListModel> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycler;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("商品评价");
        recycler = findViewById(R.id.recycler);
        adapter = new CommonAdapter<EvaluateListModel>(this, R.layout.item_evaluate, list) {
            @Override
            protected void convert(ViewHolder holder, EvaluateListModel evaluate, int position) {
                GlideImageLoader.getInstance().displayImage(EvaluateListActivity.this, evaluate._customerpic, holder.getView(R.id.evaluate_head), false, 3);
                holder.setText(R.id.evaluate_name, evaluate._customername);
                holder.setText(R.id.evaluate_content, evaluate._content);
            }
        };
        recycler.setEmptyView(findViewById(R.id.emptyview));
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);

        dialogShow();
        Map<String, Object> map = new HashMap<>();
        // The extra is sent as is, and is null when the intent carries no productId.
        map.put("ProductID", getIntent().getStringExtra("productId"));
        new NewNetRequest<EvaluateListModel>().queryList(NEWURLAPI.EVALUATELIST, EvaluateListModel.class, map, new NewNetRequest.OnQueryListListener<EvaluateListModel>() {
            @Override
            public void success(List<EvaluateListModel> lists) {
                dialogDismiss();
                if (isDestroy) {
                    return;
                }
                // Rows are appended once; this screen has no reload or paging.
                list.addAll(lists);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void login(String msg) {
                dialogDismiss();
                displayMessage(msg);
            }

            @Override
            public void fail(String msg) {
                dialogDismiss();
                displayMessage(msg);
            }
        });
    }
}
