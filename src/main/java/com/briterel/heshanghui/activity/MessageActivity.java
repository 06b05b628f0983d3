/*
 * Lists the user's messages, each row showing content, time, an optional title and a nested list
 * of products. Opening the screen clears the stored "messageNum" count and posts
 * HomeMessageNumEvent, then binds the adapter and requests the NOTIFY list. Results go into the
 * list that the adapter shares, and reloadData sends the request again. The layout, title view and
 * loading dialog come from BaseTitleActivity through getLayoutId and initView.
 */
package com.briterel.heshanghui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.briterel.heshanghui.adapter.CommonAdapter;
import com.briterel.heshanghui.adapter.ViewHolder;
import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.event.HomeMessageNumEvent;
import com.briterel.heshanghui.imageloader.GlideImageLoader;
import com.briterel.heshanghui.model.MessageModel;
import com.briterel.heshanghui.model.ProductModel;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.util.LD_PreferencesUtil;
import com.briterel.heshanghui.util.PushReceivedToMain;
import com.briterel.heshanghui.view.LD_EmptyRecycleView;
import com.renbeza.liuliangdaren.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@PushReceivedToMain
public class MessageActivity extends BaseTitleActivity {
    @BindView(R.id.recycler)
    LD_EmptyRecycleView recycler;
    @BindView(R.id.emptyview)
    RelativeLayout emptyview;

    /**
     * Same instance the outer adapter was built with, so addAll followed by notifyDataSetChanged
     * is enough to show new rows.
     */
    List<MessageModel> list=new ArrayList<MessageModel>();
    CommonAdapter<MessageModel> adapter;

    @Override
    protected void initView() {
        mTvTitle.setText("我的消息");
        // The count is cleared before the request, so it is reset even if loading fails.
        LD_PreferencesUtil.saveIntData("messageNum",0);
        EventBus.getDefault().post(new HomeMessageNumEvent());
        initAdapter();
        recycler.setEmptyView(emptyview);
        requestMsgList();
    }

    private void initAdapter(){
        adapter=new CommonAdapter<MessageModel>(MessageActivity.this, R.layout.recycleritem_message,list) {
            @Override
            protected void convert(ViewHolder holder, MessageModel msg, int position) {
                holder.setText(R.id.order_state,msg._content);
                holder.setText(R.id.order_time,msg._createdatevalue);
                // The title row is shown only for a non-null, non-empty title. Otherwise it is
                // GONE and takes no space.
                if(msg._title!=null && !msg._title.equals("")){
                    holder.getView(R.id.tv_info).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_info,msg._title);
                }else{
                    holder.getView(R.id.tv_info).setVisibility(View.GONE);
                }
                // The inner adapter and layout manager are set when this row view shows another
                // message than before (a recycled row keeps the last one's).
                RecyclerView rv=holder.getView(R.id.recycler_product);
                // Compared by reference. When a recycled row view that showed message 0 binds
                // message 5, the tags differ and a new product adapter is built. When the same
                // message object binds again, the existing one is kept.
                if(rv.getTag()!=msg){
                    rv.setTag(msg);
                    // Same object as msg, read through the outer list by position.
                    List<ProductModel> list=MessageActivity.this.list.get(position)._orderdetail;
                    rv.setAdapter(new CommonAdapter<ProductModel>(MessageActivity.this,R.layout.recycleritem_message_product,list) {
                        @Override
                        protected void convert(ViewHolder holder, ProductModel productModel, int position) {
                            ImageView img=holder.getView(R.id.product_img);
                            GlideImageLoader.getInstance().displayImage(MessageActivity.this,productModel._picpath, img, false,3);
                            holder.setText(R.id.product_context,productModel._productname);
                            holder.setText(R.id.product_skuname,productModel._skuname);
                        }
                    });
                    rv.setLayoutManager(new LinearLayoutManager(MessageActivity.this));
                }
            }
        };

        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(this));
    }

    private void requestMsgList(){
        // Every outcome dismisses the dialog and sets the empty view again, so the empty state
        // reflects the list after the request.
        dialogShow();
        NewNetRequest<MessageModel> msgNet=new NewNetRequest<MessageModel>();
        Map map=new HashMap();
        msgNet.queryList(NEWURLAPI.NOTIFY, MessageModel.class, map, new NewNetRequest.OnQueryListListener<MessageModel>() {
            @Override
            public void success(List<MessageModel> models) {
                dialogDismiss();
                list.addAll(models);
                adapter.notifyDataSetChanged();
                recycler.setEmptyView(emptyview);
            }

            @Override
            public void login(String reason) {
                dialogDismiss();
                // A login response sends the user to login through the base class helper.
                gotoLogin();
                recycler.setEmptyView(emptyview);
            }

            @Override
            public void fail(String reason) {
                dialogDismiss();
                displayMessage(reason);
                recycler.setEmptyView(emptyview);
            }
        });
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        requestMsgList();
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }
}
