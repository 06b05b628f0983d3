/*
 * Collects the recipient name, phone and address for a replacement card and posts them with the
 * stored phone number and the identity values passed in the intent. The name field starts with the
 * passed UserName but can be edited; the request still sends the original UserName alongside the
 * edited Contact. Input is checked before any request is made. On success an event goes out on the
 * default EventBus and the screen closes, a login reply sends the user to log in, and any other
 * failure only shows the message.
 */
package com.briterel.heshanghui.activity;

import android.widget.EditText;

import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.event.LiuliangKaDialogEvent;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.util.LD_PreferencesUtil;
import com.briterel.heshanghui.util.SomeUtil;
import com.renbeza.liuliangdaren.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * After the identity check ("IdCard", "UserName"): where the replacement card is to be posted.
 * On success the card screen shows its "补卡申请成功" dialog.
 */
public class LLKPostInfoActivity extends BaseTitleActivity {

    EditText edtName;
    EditText edtTel;
    EditText edtAddress;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_llk_post_info;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("补卡信息");
        edtName = findViewById(R.id.post_edt_name);
        edtTel = findViewById(R.id.post_edt_tel);
        edtAddress = findViewById(R.id.post_edt_address);
        // A missing UserName extra leaves the field empty.
        edtName.setText(getIntent().getStringExtra("UserName"));
        findViewById(R.id.post_tv_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String name = edtName.getText().toString().trim();
        String tel = edtTel.getText().toString().trim();
        String address = edtAddress.getText().toString().trim();
        // All three values are trimmed first, so input of only spaces counts as empty; the phone
        // must also pass SomeUtil's mobile-number check.
        if (name.isEmpty() || address.isEmpty() || !SomeUtil.isMobileNum(tel)) {
            displayMessage("请填写完整的收件信息");
            return;
        }
        dialogShow();
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNum", LD_PreferencesUtil.getStringData("phoneNum", ""));
        // Both identity values are sent exactly as the intent holds them; a missing extra is put
        // into the map as null.
        map.put("IdCard", getIntent().getStringExtra("IdCard"));
        map.put("UserName", getIntent().getStringExtra("UserName"));
        map.put("Contact", name);
        map.put("Mobile", tel);
        map.put("Address", address);
        new NewNetRequest<>().upLoadData(NEWURLAPI.RECARDPOST, map, new NewNetRequest.OnUploadListener() {
            @Override
            public void success(String msg) {
                dialogDismiss();
                // The event is posted before finish(), and this screen sets no data on it.
                EventBus.getDefault().post(new LiuliangKaDialogEvent());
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
}
