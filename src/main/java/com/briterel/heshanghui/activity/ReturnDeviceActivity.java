/*
 * Reads a lease order from the intent and picks one of two modes from its status. Status 2 lets
 * the user choose a courier through ExpressCompanyActivity and type a tracking code. Any other
 * status shows the stored code and return date read-only and hides the submit button. In both
 * modes the return recipient and address are fetched from the system-info endpoint and shown when
 * the reply arrives. submit sends order id, courier name and code, then on success posts two lease
 * events and closes.
 */
package com.briterel.heshanghui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.event.LeaseDetailEvent;
import com.briterel.heshanghui.event.LeaseListRefreshEvent;
import com.briterel.heshanghui.model.ExpressCompanyModel;
import com.briterel.heshanghui.model.FlowOrderModel;
import com.briterel.heshanghui.model.SystemInfoModel;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.renbeza.liuliangdaren.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Returning a leased device: shows where to send it; while the lease runs (status 2) the courier
 * and tracking number are submitted, later ones only show what was sent.
 */
public class ReturnDeviceActivity extends BaseTitleActivity {

    /**
     * Request code matched in onActivityResult; only the courier picker uses it.
     */
    private static final int SELECT_EXPRESS = 1;
    FlowOrderModel model;
    TextView tvCompany;
    EditText edtCode;

    /**
     * The order travels as a Serializable extra under "model", the key initView reads back.
     */
    public static void startToMe(Context context, FlowOrderModel model) {
        context.startActivity(new Intent(context, ReturnDeviceActivity.class).putExtra("model", model));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_return_device;
    }

    @Override
    protected void initView() {
        model = (FlowOrderModel) getIntent().getSerializableExtra("model");
        if (model == null) {
            finish();
            return;
        }
        // Only status 2 is editable; every other value falls into the read-only branch.
        boolean canSubmit = model._orderstatus == 2;
        mTvTitle.setText(canSubmit ? "归还设备" : "归还信息");
        tvCompany = findViewById(R.id.return_tv_company);
        edtCode = findViewById(R.id.return_edt_code);
        View submit = findViewById(R.id.return_tv_submit);
        if (canSubmit) {
            tvCompany.setOnClickListener(v -> startActivityForResult(new Intent(this, ExpressCompanyActivity.class), SELECT_EXPRESS));
            submit.setOnClickListener(v -> submit());
        } else {
            // Read-only mode reuses the courier label for the return date, so that label's meaning
            // differs by mode.
            edtCode.setEnabled(false);
            edtCode.setText(model._expresscode);
            tvCompany.setText("寄回时间：" + model._backdatevalue);
            submit.setVisibility(View.GONE);
        }
        new NewNetRequest<SystemInfoModel>().queryModel(NEWURLAPI.SYSTEMINFO, SystemInfoModel.class, new HashMap<>(), new NewNetRequest.OnQueryModelListener<SystemInfoModel>() {
            @Override
            public void success(SystemInfoModel info) {
                // The reply can arrive after the screen has closed; the isDestroy check keeps it
                // from touching the views of a destroyed activity.
                if (isDestroy) {
                    return;
                }
                ((TextView) findViewById(R.id.return_tv_address)).setText("收件人：" + info._returncontact + " " + info._returnmobile + "\n地址：" + info._returnaddress);
            }

            // A login reply is ignored here, and the address line simply stays unfilled.
            @Override
            public void login(String msg) {
            }

            @Override
            public void fail(String msg) {
                displayMessage(msg);
            }
        });
    }

    private void submit() {
        // The courier name is read back from the label that onActivityResult fills, so the label
        // text is what gets sent. It is sent untrimmed, while the code is trimmed.
        String company = tvCompany.getText().toString();
        String code = edtCode.getText().toString().trim();
        // Both values must be non-empty. For example, a code of only spaces trims to empty and is
        // rejected before any request.
        if (company.isEmpty() || code.isEmpty()) {
            displayMessage("请选择快递公司并填写快递单号");
            return;
        }
        dialogShow();
        Map<String, Object> map = new HashMap<>();
        map.put("FlowOrderID", model._floworderid);
        map.put("ExpressName", company);
        map.put("ExpressCode", code);
        new NewNetRequest<>().upLoadData(NEWURLAPI.RETURNDEVICE, map, new NewNetRequest.OnUploadListener() {
            @Override
            public void success(String msg) {
                dialogDismiss();
                displayMessage(msg);
                // Both events are posted before finish, so lease screens listening on the default
                // EventBus can reload.
                EventBus.getDefault().post(new LeaseDetailEvent());
                EventBus.getDefault().post(new LeaseListRefreshEvent());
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
        // A cancelled picker, or one returning no intent, leaves the label as it was. The "model"
        // extra of the result is cast to ExpressCompanyModel without a check.
        if (requestCode == SELECT_EXPRESS && resultCode == RESULT_OK && data != null) {
            tvCompany.setText(((ExpressCompanyModel) data.getSerializableExtra("model"))._expressname);
        }
    }
}
