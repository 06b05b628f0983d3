/*
 * Screen where the user enters a flow card number, either by typing or by scanning a code, and
 * binds it with the "Transfer/FlowBind" request. The scan icon asks for camera permission and
 * opens CaptureActivity for a result, and onActivityResult writes the scanned text into the edit
 * field. The bind button checks that the field is not blank, then bindCard shows a progress dialog
 * and sends the trimmed number. On success it posts LiuliangKaGLRefreshEvent and closes; on
 * failure it shows the server's message and stays open.
 */
package com.briterel.heshanghui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.event.LiuliangKaGLRefreshEvent;
import com.briterel.heshanghui.myhttp.CardRequest;
import com.briterel.heshanghui.util.ToastUtil;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.renbeza.liuliangdaren.R;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class BindCardIdActivity  extends BaseTitleActivity {


    @BindView(R.id.search_head)
    TextView searchHead;
    @BindView(R.id.titlebar_img_kefu)
    ImageView titlebarImgKefu;
    /**
     * Single source of the card number: a scan result and manual typing both land here, and
     * bindCard reads it.
     */
    @BindView(R.id.bind_device_edit)
    EditText bindDeviceEdit;
    @BindView(R.id.bind_device_iv_scan)
    ImageView bindDeviceIvScan;
    @BindView(R.id.bind_device_btn_qr)
    Button bindDeviceBtnQr;


    @Override
    public int getLayoutId()
    {
        return R.layout.activity_bind_card_id;
    }

    /**
     * onActivityResult acts only on results returned with this code (100), so other results
     * reaching the activity are ignored.
     */
    private int REQUEST_CODE_SCAN = 100;

    @Override
    protected void initView() {
        mTvTitle.setText("流量卡绑定");
    }


    @OnClick({R.id.bind_device_btn_qr, R.id.bind_device_iv_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The permission answer arrives asynchronously. The scanner starts only if the
            // permission is granted; otherwise a toast asks the user to grant it and try again.
            case R.id.bind_device_iv_scan:
                //申请相机权限
                RxPermissions.getInstance(this).request(Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            Intent intent = new Intent(BindCardIdActivity.this, CaptureActivity.class);
                            /*ZxingConfig是配置类
                             * 此设置：全屏扫描，不显示底部布局，关闭震动
                             * */
                            ZxingConfig config = new ZxingConfig();
                            config.setFullScreenScan(true);
                            config.setShowbottomLayout(false);
                            config.setShake(false);
                            intent.putExtra("zxingConfig", config);
                            // 打开扫码界面，结果在onActivityResult中返回
                            startActivityForResult(intent, REQUEST_CODE_SCAN);
                        } else
                            ToastUtil.showShortToast(BindCardIdActivity.this, "请添加权限后再试！");
                    }
                });
                break;
            case R.id.bind_device_btn_qr:
                // The value is trimmed before the check, so input made only of spaces counts as
                // empty and never reaches the server.
                if (bindDeviceEdit.getText().toString().trim().equals("")) {
                    displayMessage("请输入流量卡号");
                } else {
                    bindCard();
                }
                break;
        }
    }


    /**
     * 绑定
     */
    private void bindCard() {

        // The dialog is shown before the request and dismissed in both callbacks, so it closes on
        // every outcome.
        dialogShow();
        CardRequest request = new CardRequest();
        HashMap<String, Object> map = new HashMap<>();
        // The only parameter is the trimmed number under "PhoneNum"; for example, "  1234  " is
        // sent as "1234".
        map.put("PhoneNum", bindDeviceEdit.getText().toString().trim());

        request.queryString("Transfer/FlowBind", map, new CardRequest.OnStringListener() {
            @Override
            public void onSuccess(String msg, String data) {
                displayMessage("绑定成功");

                dialogDismiss();
                // Subscribers to this event can reload their card data before this screen
                // finishes.
                EventBus.getDefault().post(new LiuliangKaGLRefreshEvent());
                finish();
            }

            @Override
            public void onFail(String msg) {
                // On failure the activity stays open with the entered number, so the user can
                // correct it and retry.
                dialogDismiss();
                displayMessage(msg);
            }
        });

    }


    //解析ZXing返回的Data显示
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果（在界面上显示）
        if (requestCode == REQUEST_CODE_SCAN)
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The scanned text replaces whatever was typed, but nothing is sent until the user
                // presses the bind button.
                String result = data.getStringExtra("codedContent");
                bindDeviceEdit.setText(result);
            }
    }




}
