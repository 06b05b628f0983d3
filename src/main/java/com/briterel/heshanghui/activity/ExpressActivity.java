/*
 * Shows a shipment's tracking entries as a list, opened either by order id or by express code,
 * type and name, with the query url passed in every case. initView reads the extras, fills the
 * header and builds the adapter over dataSource. It then starts one of two requests, chosen by
 * whether expressCodeStr is empty. Both requests post to url, replace dataSource in place and
 * refresh the adapter. reloadData makes the same choice again.
 */
package com.briterel.heshanghui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.briterel.heshanghui.adapter.CommonAdapter;
import com.briterel.heshanghui.adapter.ViewHolder;
import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.itemdecoration.DividerItemDecoration;
import com.briterel.heshanghui.model.ExpressItemModel;
import com.briterel.heshanghui.model.ExpressModel;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.view.LD_EmptyRecycleView;
import com.renbeza.liuliangdaren.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 物流信息
 *
 */
public class ExpressActivity extends BaseTitleActivity {
    /**
     * The view fields below are assigned by ExpressActivity_ViewBinding from these layout ids, and
     * unbind sets them back to null.
     */
    @BindView(R.id.express_rvdata)
    LD_EmptyRecycleView expressRvdata;
    @BindView(R.id.express_type)
    TextView expressType;
    @BindView(R.id.copyBtn)
    TextView copyBtn;
    @BindView(R.id.empty_title)
    TextView emptyTitle;
    @BindView(R.id.emptyview)
    RelativeLayout emptyview;
    CommonAdapter<ExpressItemModel> adapter;
    /**
     * The adapter is built over this instance, and both success callbacks clear and refill it in
     * place before calling notifyDataSetChanged.
     */
    List<ExpressItemModel> dataSource = new ArrayList<>();
    private String url;
    /**
     * This is the key the order id is sent under. initView overwrites the default with the exType
     * extra.
     */
    private String exType = "OrderID";
    /**
     * Empty means the screen was opened by order id. That one test picks the request, decides who
     * sets the header and decides whether the copy button shows.
     */
    private String expressCodeStr = "";
    private String expressTypeStr = "";
    private String expressNameStr = "";

    /**
     * @param OrderID 订单id
     */
    public static void startToMe(Context context, String OrderID, String exType, String url) {
        // Order-id entry: exType names the request key for the id, and url is the endpoint that
        // either query posts to.
        context.startActivity(new Intent(context, ExpressActivity.class)
                .putExtra("OrderID", OrderID)
                .putExtra("exType", exType)
                .putExtra("url", url));
    }

    /**
     * Express-code entry: with a non-empty code, initView writes the name and code into the header
     * and shows the copy button.
     */
    public static void startToMe(String ExpressCode, String ExpressType, String ExpressName, Context context, String url) {
        context.startActivity(new Intent(context, ExpressActivity.class)
                .putExtra("ExpressCode", ExpressCode)
                .putExtra("ExpressType", ExpressType)
                .putExtra("ExpressName", ExpressName)
                .putExtra("url", url));
    }

    /**
     * Queries by express type and code. A null list from the server leaves dataSource empty. An
     * expired login goes to the login screen, and any other failure shows the message and closes
     * the activity.
     */
    private void requestExpressModelNo() {
        dialogShow();
        NewNetRequest request = new NewNetRequest<>();
        Map map = new HashMap<>();
        map.put("ExpressType", expressTypeStr);
        map.put("ExpressCode", expressCodeStr);

        request.queryModelNo(url, ExpressModel.class, map, new NewNetRequest.OnQueryModelListener<ExpressModel>() {

            @Override
            public void success(ExpressModel model) {
                dialogDismiss();
                dataSource.clear();
                if (model.list != null) {
                    dataSource.addAll(model.list);
                }
                adapter.notifyDataSetChanged();
                expressRvdata.setEmptyView(emptyview);
            }

            @Override
            public void login(String messgae) {
                dialogDismiss();
                gotoLogin();
            }

            @Override
            public void fail(String messgae) {
                dialogDismiss();
                displayMessage(messgae);
                finish();
            }
        });
    }

    /**
     * Queries by order id, sent under the key held in exType, for example {OrderID: id} when
     * exType is "OrderID".
     */
    private void requestExpressModel() {
        dialogShow();
        NewNetRequest request = new NewNetRequest<>();
        Map map = new HashMap<>();
        map.put(exType, getIntent().getStringExtra("OrderID"));

        request.queryModelNo(url, ExpressModel.class, map, new NewNetRequest.OnQueryModelListener<ExpressModel>() {

            @Override
            public void success(ExpressModel model) {
                dialogDismiss();
                dataSource.clear();
                if (model.list != null) {
                    dataSource.addAll(model.list);
                }
                adapter.notifyDataSetChanged();
                // Only in order-id mode does the header come from the response: it shows the
                // company name, or a not-found notice when expName is null. In code mode initView
                // has already set the header.
                if (expressCodeStr.isEmpty()) {
                    expressType.setText(model.expName == null ? "未查询到物流信息" : model.expName);
                }
                expressRvdata.setEmptyView(emptyview);
            }

            @Override
            public void login(String messgae) {
                dialogDismiss();
                gotoLogin();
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
    protected int getLayoutId() {
        return R.layout.activity_express;
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void initView() {
        mTvTitle.setText("物流信息");
        emptyTitle.setText("暂无物流信息");

        exType = getIntent().getStringExtra("exType");

        expressCodeStr = getIntent().getStringExtra("ExpressCode");
        // Started by order id: no express code was passed
        if (expressCodeStr == null) {
            expressCodeStr = "";
        }
        expressTypeStr = getIntent().getStringExtra("ExpressType");
        expressNameStr = getIntent().getStringExtra("ExpressName");

        // With a code present the header reads name, then the code in parentheses; for name N and
        // code 42 that gives "N( 42 )".
        if (!expressCodeStr.isEmpty()) {
            expressType.setText(expressNameStr + "( " + expressCodeStr + " )");

            copyBtn.setVisibility(View.VISIBLE);
        }

        copyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSystemService may return null, hence the check. The clip carries the express
                // code so it can be pasted elsewhere.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    cmb.setPrimaryClip(ClipData.newPlainText("物流单号", expressCodeStr));

                    displayMessage("复制成功");
                }
            }
        });


        // url must be read before the request below is started, because both queries post to it.
        url = getIntent().getStringExtra("url");

        adapter = new CommonAdapter<ExpressItemModel>(this, R.layout.recycleitem_express, dataSource) {


            @Override
            protected void convert(ViewHolder holder, ExpressItemModel _model, int position) {
                // The time string is split on spaces. Piece 0 goes to the date view and piece 1 to
                // the time view, so each entry's time needs at least one space.
                String[] parts = _model.time.split(" ");
                holder.setText(R.id.express_date, parts[0]);
                holder.setText(R.id.express_time, parts[1]);
                TextView state = holder.getView(R.id.express_state);
                holder.setText(R.id.express_state, _model.status);

                // Row 0 is drawn black and every later row dark gray, which sets the first entry
                // apart.
                if (position == 0) {
                    state.setTextColor(getResources().getColor(R.color.black));
                } else {
                    state.setTextColor(getResources().getColor(R.color.gray_dark));
                }

            }
        };

        expressRvdata.addItemDecoration(new DividerItemDecoration(this, 1));
        expressRvdata.setLayoutManager(new LinearLayoutManager(this));
        expressRvdata.setAdapter(adapter);

        // An empty code means opened by order id; otherwise the activity queries by code.
        if (expressCodeStr.isEmpty()) {
            requestExpressModel();
        } else {
            requestExpressModelNo();
        }
    }

    @Override
    protected void reloadData() {
        // Reload uses the same query as the first load.
        if (expressCodeStr.isEmpty()) {
            requestExpressModel();
        } else {
            requestExpressModelNo();
        }
    }
}
