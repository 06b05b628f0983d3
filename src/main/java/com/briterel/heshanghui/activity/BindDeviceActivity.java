/*
 * Screen for binding a device by a typed ID, with no scan option. Pressing the button with blank
 * input shows a prompt. Otherwise requestRemain sends the trimmed ID as "PhoneNum" in a
 * "Transfer/FlowBind" request, the same request BindCardIdActivity makes. On success it posts
 * LiuliangKaGLRefreshEvent and finishes; on failure it shows the server's message and stays open.
 */
package com.briterel.heshanghui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.event.LiuliangKaGLRefreshEvent;
import com.briterel.heshanghui.myhttp.CardRequest;
import com.renbeza.liuliangdaren.R;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 绑定流量卡
 */
public class BindDeviceActivity extends BaseTitleActivity {


    @BindView(R.id.bind_device_edit)
    EditText bindDeviceEdit;

    @BindView(R.id.bind_device_btn_qr)
    Button bindDeviceBtnQr;
    @BindView(R.id.bind_info)
    TextView bindInfo;




    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_device;
    }


    private int type = -1;


    @Override
    protected void initView() {
        mTvTitle.setText("绑定设备");
        bindInfo.setText("输入设备ID");
    }

    @OnClick({R.id.bind_device_btn_qr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bind_device_btn_qr:
                // The input is trimmed before the check, so whitespace-only input is rejected
                // without a request.
                if (bindDeviceEdit.getText().toString().trim().equals("")) {
                    displayMessage("请输入设备id");
                } else {
                    requestRemain();
                }
                break;
        }
    }



    @Override
    protected void onBackClick() {
        super.onBackClick();
        // finish is called explicitly after the base back handling, so a back click closes this
        // screen.
        finish();
    }



    private void requestRemain() {
        dialogShow();
        CardRequest request = new CardRequest();

        HashMap<String, Object> map = new HashMap<>();
        map.put("PhoneNum", bindDeviceEdit.getText().toString().trim());

        // Both callbacks dismiss the dialog shown above, so it never stays on screen after a
        // reply.
        request.queryString("Transfer/FlowBind", map, new CardRequest.OnStringListener() {
            @Override
            public void onSuccess(String msg, String data) {
                displayMessage("绑定成功");

                dialogDismiss();
                EventBus.getDefault().post(new LiuliangKaGLRefreshEvent());
                finish();
            }

            @Override
            public void onFail(String msg) {
                dialogDismiss();
                displayMessage(msg);
            }
        });

    }

}
