/*
 * Loads the address list once from NEWURLAPI.ADDRESSLIST when the screen is built. initView sets
 * up the row adapter, adds the pick-and-return click handler only in select mode, and then starts
 * the request. The success callback appends the rows to list and redraws; the other callbacks show
 * the server's message.
 */
package com.briterel.heshanghui.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briterel.heshanghui.adapter.CommonAdapter;
import com.briterel.heshanghui.adapter.MultiItemTypeAdapter;
import com.briterel.heshanghui.adapter.ViewHolder;
import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.model.AddressModel;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.view.LD_EmptyRecycleView;
import com.renbeza.liuliangdaren.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The user's delivery addresses. With "isSelect" a tap returns that row as "addressModel" with
 * RESULT_OK.
 */
public class AddressListActivity extends BaseTitleActivity {

    LD_EmptyRecycleView recycler;
    /**
     * Rows in display order. The select handler indexes this list by adapter position, so it must
     * stay in step with the adapter's rows.
     */
    List<AddressModel> list = new ArrayList<>();
    CommonAdapter<AddressModel> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycler;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("收货地址");
        recycler = findViewById(R.id.recycler);
        adapter = new CommonAdapter<AddressModel>(this, R.layout.item_address, list) {
            @Override
            protected void convert(ViewHolder holder, AddressModel address, int position) {
                holder.setText(R.id.address_contact, address._contact);
                holder.setText(R.id.address_mobile, address._mobile);
                // The full address is the four parts joined with no separator, from province
                // through city and area to the detail line.
                holder.setText(R.id.address_detail, address._province_name + address._city_name + address._area_name + address._adrdetail);
            }
        };
        // A click listener is set only in select mode; otherwise this code sets none, and a tap
        // returns nothing.
        if (getIntent().getBooleanExtra("isSelect", false)) {
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The chosen row goes back to the caller under the key addressModel; this
                    // putExtra call compiles only because AddressModel is Serializable or
                    // Parcelable.
                    setResult(RESULT_OK, new Intent().putExtra("addressModel", list.get(position)));
                    finish();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
        recycler.setEmptyView(findViewById(R.id.emptyview));
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);

        // Each of the three callbacks below dismisses this dialog.
        dialogShow();
        new NewNetRequest<AddressModel>().queryList(NEWURLAPI.ADDRESSLIST, AddressModel.class, new HashMap<>(), new NewNetRequest.OnQueryListListener<AddressModel>() {
            @Override
            public void success(List<AddressModel> lists) {
                dialogDismiss();
                // The dialog is dismissed first, so a reply that arrives after the screen is gone
                // still closes it but changes no rows.
                if (isDestroy) {
                    return;
                }
                list.addAll(lists);
                adapter.notifyDataSetChanged();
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
