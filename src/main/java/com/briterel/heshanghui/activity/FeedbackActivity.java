/*
 * Collects free-text feedback and posts it under the key Comment. The right title button acts as
 * submit, and LimitEditText reports the length limit through isMax. On success the server's
 * message is shown and the screen closes. An expired login shows the message and opens login. Any
 * other failure only shows the message, leaving the text in place for another try.
 */
package com.briterel.heshanghui.activity;

import android.view.View;

import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.view.LimitEditText;
import com.renbeza.liuliangdaren.R;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends BaseTitleActivity implements LimitEditText.OnMaxListener {
    /**
     * Looked up with findViewById in initView rather than bound, so it stays null until initView
     * runs.
     */
    LimitEditText feedBackEdit;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("意见反馈");
        mTvRight.setText("提交");
        mTvRight.setVisibility(View.VISIBLE);
        feedBackEdit = findViewById(R.id.feedBackEdit);
        feedBackEdit.setOnMaxListener(this);
    }

    @Override
    protected void onTvRClick() {
        // Emptiness is checked before the limit, so empty input always gets the enter-content
        // prompt.
        if (!feedBackEdit.isEmpty()) {
            if (!feedBackEdit.isMax()) {
                upLoadFeedBack();
            } else {
                displayMessage("最多输入500个字符");
            }
        } else {
            displayMessage("请输入意见反馈内容");
        }
    }

    void upLoadFeedBack() {
        dialogShow();
        NewNetRequest request = new NewNetRequest<>();
        Map<String, Object> map = new HashMap<>();
        map.put("Comment", feedBackEdit.getText().toString());
        request.queryStringNo("Home/ReceiveComment ", map, new NewNetRequest.OnQueryStringListener() {
            @Override
            public void success(String messgae) {
                dialogDismiss();
                displayMessage(messgae);
                finish();
            }

            @Override
            public void login(String messgae) {
                dialogDismiss();
                displayMessage(messgae);
                gotoLogin();
            }

            @Override
            public void fail(String messgae) {
                dialogDismiss();
                displayMessage(messgae);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void isMax(boolean isMax) {
        if (isMax) {
            displayMessage("最多输入500个字符");
        }
    }
}
