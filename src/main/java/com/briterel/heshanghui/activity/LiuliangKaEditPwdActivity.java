/*
 * Lets a user change a card password: three input fields are mirrored into string fields as they
 * change, and the confirm button validates them and sends the change to one of two request paths.
 * The path is chosen by the "type" extra read when the view is set up. Both paths show a dialog
 * and hide it in every callback, then display the returned message. Only a success callback closes
 * the screen.
 */
package com.briterel.heshanghui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.constant.LiuliangkaConstant;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.myhttp.CardRequest;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.util.LD_PreferencesUtil;
import com.briterel.heshanghui.util.SomeUtil;
import com.renbeza.liuliangdaren.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Describition:修改密码
 */

public class LiuliangKaEditPwdActivity extends BaseTitleActivity {
    @BindView(R.id.tv_cur_pwd)
    EditText tvCurPwd;
    @BindView(R.id.tv_new_pwd)
    EditText tvNewPwd;
    @BindView(R.id.tv_new_pwd2)
    EditText tvNewPwd2;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    /**
     * Kept in step with the inputs by the watchers in initEdit. Starting at "" means a tap on
     * confirm before any typing fails the empty check rather than reaching a null.
     */
    private String curPwd = "";
    private String newPwd = "";
    private String newPwd2 = "";
    // 1--代表是新卡
    private int type = -1;

    @Override
    protected void initView() {
        mTvTitle.setText("修改密码");
        // Defaults to -1 when the extra is absent, which routes onViewClicked to requestEditPwd.
        // Only a value of exactly 1 takes requestEditPwdNewCard.
        type = getIntent().getIntExtra("type", -1);
        initEdit();
    }

    /**
     * Each watcher copies the whole text in afterTextChanged, so the click handler reads these
     * strings instead of querying the EditTexts.
     */
    private void initEdit() {
        tvCurPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                curPwd = editable.toString();
            }
        });
        tvNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                newPwd = editable.toString();
            }
        });
        tvNewPwd2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                newPwd2 = editable.toString();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_liuliangka_edit_pwd;
    }

    @Override
    protected void onBackClick() {
        // Runs the base handling first, then finish() closes this screen.
        super.onBackClick();
        finish();
    }

    @OnClick(R.id.tv_sure)
    public void onViewClicked() {
        // Checks run in order and stop at the first failure, so at most one error shows per tap.
        // trim() is used only to reject blank input. The match check and the values sent use the
        // untrimmed text, so "abc " and "abc" count as different.
        if (curPwd.trim().equals("")) {
            tvCurPwd.setError("请输入您当前的密码");
            return;
        }
        if (newPwd.trim().equals("")) {
            tvNewPwd.setError("请输入您的新密码");
            return;
        }
        if (newPwd2.trim().equals("")) {
            tvNewPwd2.setError("请再次输入您的新密码");
            return;
        }
        if (!newPwd.equals(newPwd2)) {
            displayMessage("两次密码输入不一样");
            return;
        }
        // 新卡接口
        if (type == 1) {
            requestEditPwdNewCard();
        } else {
            // 老卡接口
            requestEditPwd();
        }
    }

    private void requestEditPwdNewCard() {
        dialogShow();
        CardRequest cardrequest = new CardRequest();
        HashMap<String, Object> params = new HashMap<>();
        // Iccid is filled from the stored "phoneNum" preference, or "" if none is saved.
        params.put("Iccid", LD_PreferencesUtil.getStringData("phoneNum", ""));
        params.put("OldPassword", curPwd);
        params.put("NewPassword", newPwd);
        String url = "Transfer/EcChangePasswordApi";
        cardrequest.queryString(url, params, new CardRequest.OnStringListener() {
            @Override
            public void onSuccess(String result,String msg) {
                // On success the message is shown and the screen closes. onFail shows the message
                // but leaves the screen open.
                dialogDismiss();
                displayMessage(msg);
                finish();
            }

            @Override
            public void onFail(String msg) {
                dialogDismiss();
                displayMessage(msg);
            }
        });
    }

    private void requestEditPwd() {
        dialogShow();
        NewNetRequest mrequest = new NewNetRequest<>();
        Map<String, Object> pValuesMap = new HashMap<>();
        pValuesMap.put("phoneNum", LD_PreferencesUtil.getStringData("phoneNum", ""));
        // 添加时间戳
        long ltime = System.currentTimeMillis() / 1000;
        // The timestamp is in seconds, so 12345678 ms becomes 12345. The same value goes into the
        // body and into the sign string.
        pValuesMap.put("timeStamp", ltime);
        pValuesMap.put("oldPassword", curPwd);
        pValuesMap.put("newPassword", newPwd);
        // The sign input joins phone number, timestamp, old password, new password and the
        // constant key with no separator, in that order. Changing any of these values or their
        // order changes what getMD5ofStr returns.
        String signString = LD_PreferencesUtil.getStringData("phoneNum", "") + ltime + curPwd + newPwd + LiuliangkaConstant.MD5KEY;
        pValuesMap.put("sign", SomeUtil.getMD5ofStr(signString));
        JSONObject jsonObject = new JSONObject(pValuesMap);
        // The map is serialized to a JSON string and sent as the body, with an empty map as the
        // other argument. Only success closes the screen. login and fail just hide the dialog and
        // show the message.
        mrequest.upLoadDataLiuliangKa(NEWURLAPI.CHANGEPASSWORD, new HashMap<String, Object>(),
                jsonObject.toString(), new NewNetRequest.OnUploadListener() {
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
                    }

                    @Override
                    public void fail(String msg) {
                        dialogDismiss();
                        displayMessage(msg);
                    }
                });
    }
}
