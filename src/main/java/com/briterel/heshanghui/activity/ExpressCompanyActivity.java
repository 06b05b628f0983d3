/*
 * Lets the user pick an express company from a list and returns the pick to the calling activity.
 * initView builds the adapter over dataList, showing each company's _expressname, and wires the
 * row click. It then calls requestData, which fetches companies from NEWURLAPI.EXPRESSCOMPANY with
 * an empty keyword. A tapped row puts its model into the result intent with RESULT_OK and
 * finishes. If the fetch fails, the screen closes without setting a result, so the caller sees the
 * default cancelled result.
 */
package com.briterel.heshanghui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.briterel.heshanghui.adapter.CommonAdapter;
import com.briterel.heshanghui.adapter.MultiItemTypeAdapter;
import com.briterel.heshanghui.adapter.ViewHolder;
import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.itemdecoration.DividerItemDecoration;
import com.briterel.heshanghui.model.ExpressCompanyModel;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.view.LD_EmptyRecycleView;
import com.renbeza.liuliangdaren.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快递公司
 */
public class ExpressCompanyActivity extends BaseTitleActivity {
    @BindView(R.id.recycler)
    LD_EmptyRecycleView recycler;
    @BindView(R.id.empty_image)
    ImageView emptyImage;
    @BindView(R.id.empty_title)
    TextView emptyTitle;
    @BindView(R.id.emptyview)
    RelativeLayout emptyview;

    CommonAdapter<ExpressCompanyModel> adapter;
    /**
     * Row clicks index this list by adapter position. Those positions line up only because the
     * adapter was built over this same list.
     */
    List<ExpressCompanyModel> dataList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycler;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("快递选择");

        adapter = new CommonAdapter<ExpressCompanyModel>(this, R.layout.recycleitem_city, dataList) {
            @Override
            protected void convert(ViewHolder holder, ExpressCompanyModel _model, int position) {
                holder.setText(R.id.cityitem_name, _model._expressname);
            }
        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent();
                // The caller reads the chosen company from the result under the key "model".
                intent.putExtra("model", dataList.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

        recycler.setEmptyView(emptyview);
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new DividerItemDecoration(this, 1));

        requestData();
    }

    private void requestData() {
        dialogShow();

        NewNetRequest request = new NewNetRequest<>();
        Map<String, Object> map = new HashMap<>();
        map.put("Keyword", "");
        // pageNum is inherited, not set here. With a page size of 100 and no further pages
        // requested, at most one page of companies is listed.
        map.put("pagenum", pageNum);
        map.put("pagesize", 100);

        request.queryList(NEWURLAPI.EXPRESSCOMPANY, ExpressCompanyModel.class, map, new NewNetRequest.OnQueryListListener<ExpressCompanyModel>() {

            @Override
            public void success(List<ExpressCompanyModel> list) {
                dialogDismiss();
                // Clearing first keeps a repeated call from appending duplicates.
                dataList.clear();
                dataList.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void login(String messgae) {
                dialogDismiss();
            }

            @Override
            public void fail(String messgae) {
                dialogDismiss();
                displayMessage(messgae);
                finish();
            }
        });
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }
}
