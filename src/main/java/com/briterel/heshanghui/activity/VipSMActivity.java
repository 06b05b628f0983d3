/*
 * Collects a name and an ID number, checks them locally, and uploads them to CUSTOMERSHIMING with
 * a progress dialog shown during the request. Success shows the server message and closes the
 * screen. A login response also opens the login screen. A failure keeps the form open for another
 * try.
 */
package com.briterel.heshanghui.activity;

import android.widget.EditText;

import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.renbeza.liuliangdaren.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Real-name verification of the account (name and ID number), required before leasing.
 */
public class VipSMActivity extends BaseTitleActivity {

    EditText edtName;
    EditText edtIdNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_sm;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("实名认证");
        edtName = findViewById(R.id.sm_edt_name);
        edtIdNum = findViewById(R.id.sm_edt_idnum);
        findViewById(R.id.sm_tv_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String name = edtName.getText().toString().trim();
        String idNum = edtIdNum.getText().toString().trim();
        // Only the shape is checked: the trimmed name must be non-empty and the ID exactly 18
        // characters long. For example, 17 digits is rejected, but any 18 characters pass.
        if (name.isEmpty() || idNum.length() != 18) {
            displayMessage("请输入姓名和18位身份证号");
            return;
        }
        // The dialog is shown only after validation passes, and every callback dismisses it.
        dialogShow();
        Map<String, Object> map = new HashMap<>();
        map.put("Name", name);
        map.put("IdNum", idNum);
        new NewNetRequest<>().upLoadData(NEWURLAPI.CUSTOMERSHIMING, map, new NewNetRequest.OnUploadListener() {
            @Override
            public void success(String msg) {
                dialogDismiss();
                displayMessage(msg);
                finish();
            }

            @Override
            public void login(String msg) {
                dialogDismiss();
                displayMessage(msg);
                // gotoLogin starts the login screen for a result, and this form stays open
                // underneath it.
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
