/*
 * Runs a card diagnosis screen. A background thread animates a semicircular progress bar up to 100
 * while the card info is fetched, then fills in status, frozen state and balance, and shows the
 * restore or unfreeze actions when they apply. initView either takes the bean from the Intent or
 * starts the info request, and it starts StartThread straight away. The thread posts a one-step
 * increment to the UI thread about every 30 ms and holds at 75 until the bean exists or a request
 * callback sets isLoadDone. The volatile flags intProgress, isRun, isStop and isDestroy link the
 * worker, the UI thread and the lifecycle callbacks.
 */
package com.briterel.heshanghui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.constant.LiuliangkaConstant;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.model.LiuliangkaStatisBean;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.util.LD_PreferencesUtil;
import com.briterel.heshanghui.util.LogUtil;
import com.briterel.heshanghui.util.SomeUtil;
import com.briterel.heshanghui.view.SemiCircleProgress;
import com.renbeza.liuliangdaren.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class IntelligenceZdActivity extends BaseTitleActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_intelligence;
    }

    @BindView (R.id.progress)
    SemiCircleProgress progress;

    /**
     * Written by the worker, by its UI-thread runnables and by onPause/onResume; the value 101
     * means nothing is left to animate, because it makes the loop guard intProgress <= 100 false.
     */
    volatile int intProgress;
    @BindView (R.id.tv_check)
    TextView tvCheck;
    @BindView (R.id.tv_progress)
    TextView tvProgress;
    @BindView (R.id.tv_fj)
    TextView tvFj;
    @BindView (R.id.tv_jd)
    TextView tvJd;
    @BindView (R.id.tv_yu_e)
    TextView tvYuE;
    @BindView (R.id.ll_yu_e)
    LinearLayout llYuE;
    @BindView (R.id.tv_status)
    TextView tvStatus;
    @BindView (R.id.ll_status)
    LinearLayout llStatus;
    @BindView (R.id.tv_dongjie)
    TextView tvDongjie;
    @BindView (R.id.ll_dongjie)
    LinearLayout llDongjie;
    /**
     * Both flags are set only in initBean and decide whether the status and frozen rows open a
     * confirmation dialog.
     */
    private boolean isJieDong = false;
    private boolean isFuJi = false;

    String phoneNum = "";

    @Override
    protected void initView() {
        mTvTitle.setText("智能诊断");
        // Read before onLoad can run, because the request body and its sign both use phoneNum.
        phoneNum = LD_PreferencesUtil.getStringData("phoneNum", "");
        bean = (LiuliangkaStatisBean) getIntent().getSerializableExtra("bean");
        // When a bean arrives through the Intent no request is sent, and the hold at 75 never
        // applies because bean is already non-null.
        if (bean == null) {
            onLoad();
        }
        // The animation starts at the same time as the request, so the request's callbacks and the
        // thread's hold at 75 decide when the run can finish.
        startThread = new StartThread();
        startThread.start();
        tvProgress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Drops the last character, the "%" suffix, and parses the rest; "101%" gives 101
                // and is rewritten to "100%", which fires the watcher again with 100 and so
                // changes nothing further.
                int percent = Integer.valueOf(s.toString().substring(0, s.toString().length() - 1));
                if (percent > 100) {
                    tvProgress.setText("100%");
                }
            }
        });
    }

    StartThread startThread;

    /**
     * Called on the UI thread from the final animation step. The three text views are always
     * filled, but the two flags are only recomputed when balance > 0; with a zero balance they
     * keep their earlier values (false on the first run), so tvFj and tvJd stay hidden.
     */
    private void initBean() {
        if (bean != null) {
            tvStatus.setText(bean.status);
            tvDongjie.setText(bean.isFrozen);
            tvYuE.setText(String.valueOf(bean.balance));
            if (bean.balance>0){
                // Compares against fixed literals by calling equals on the bean's fields, so
                // isFrozen and status must be non-null here.
                isJieDong = bean.isFrozen.equals("已冻结");
                isFuJi=bean.status.equals("停机");
            }
            if (isFuJi){
                tvFj.setVisibility(View.VISIBLE);
            }else {
                tvFj.setVisibility(View.GONE);
            }
            if (isJieDong) {
                tvJd.setVisibility(View.VISIBLE);
            } else {
                tvJd.setVisibility(View.GONE);
            }
        }
    }


    LiuliangkaStatisBean bean;
    /**
     * True while a thread is animating; the check button starts a new run only once this is false.
     */
    private volatile boolean isRun = true;


    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    /**
     * Posts phoneNum, a seconds timestamp and an MD5 sign of phoneNum + timestamp + key. All three
     * callbacks set isLoadDone so the hold at 75 is released even on failure, but only a
     * successful reply with at least one item replaces bean.
     */
    private void onLoad() {
        NewNetRequest<LiuliangkaStatisBean> request = new NewNetRequest<>();
        Map<String, Object> mapPost = new HashMap<>();
        mapPost.put("phoneNum", phoneNum);
        // Whole seconds as a decimal string, e.g. 12345678 ms gives "12345"; the same string goes
        // into both the body and the signed text.
        String timeStamp = (System.currentTimeMillis() / 1000) + "";
        mapPost.put("timeStamp", timeStamp);
        String md5 = SomeUtil.getMD5ofStr(phoneNum + timeStamp + LiuliangkaConstant.MD5KEY);
        mapPost.put("sign", md5);
        JSONObject object = new JSONObject(mapPost);
        request.queryList(NEWURLAPI.QUERYINFO, LiuliangkaStatisBean.class, "info", object.toString(), new NewNetRequest.OnQueryListListener2<LiuliangkaStatisBean>() {
            @Override
            public void success(List<LiuliangkaStatisBean> result, String msg) {
                isLoadDone = true;
                if (result.size() > 0) {
                    bean = result.get(0);
                    isData = true;
                }
            }

            @Override
            public void login(String msg) {
                isLoadDone = true;
                displayMessage(msg);
            }

            @Override
            public void fail(String msg) {
                isLoadDone = true;
                displayMessage(msg);
            }
        });
    }

    private volatile boolean isStop = false;

    @Override
    protected void onPause() {
        super.onPause();
        // Setting intProgress to 101 as well as isStop stops the worker from posting any steps
        // while the screen is hidden.
        isStop = true;
        intProgress = 101;
    }

    private volatile boolean isDestroy = false;
    private boolean isData = false;
    private boolean isLoadDone = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The worker's outer loop checks only this flag to exit, so the thread keeps looping until
        // the activity is destroyed.
        isDestroy = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isStop = false;
        // Resumes from the bar's real value: below 100 the animation continues, and at 100 the
        // next pass takes the finishing branch again (text, isRun = false, initBean).
        intProgress = progress.getProgress();
    }

    @OnClick ({R.id.tv_check, R.id.ll_yu_e, R.id.ll_status, R.id.ll_dongjie})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_check:
                // A new run starts only when none is active. It resets the bar to 0, and if no
                // bean exists yet it clears isLoadDone and sends a fresh request, so the hold at
                // 75 waits for the new reply.
                if (startThread != null && !isRun) {
                    progress.setProgress(0);
                    if (bean == null) {
                        isLoadDone = false;
                        onLoad();
                    }
                    startThread = new StartThread();
                    startThread.start();
                }
                break;
            case R.id.ll_yu_e:
                // Passes bean as it stands, which is null if the info request has not succeeded.
                startActivity(new Intent(IntelligenceZdActivity.this, LLKBalanceActivity.class).putExtra("bean", bean).putExtra("type", 0));
                break;
            case R.id.ll_status:
                if (isFuJi) {
                    AlertDialog dialog = new AlertDialog.Builder(IntelligenceZdActivity.this).
                            setTitle("提示").setMessage("确定自助复机吗？").
                            setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    goJieDong("fuji");
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                    // Not cancelable, so the dialog closes only through its two buttons.
                    dialog.setCancelable(false);
                    dialog.show();
                }
                break;
            case R.id.ll_dongjie:
                if (isJieDong) {
                    AlertDialog dialog = new AlertDialog.Builder(IntelligenceZdActivity.this).
                            setTitle("提示").setMessage("确定自助解冻吗？").
                            setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    goJieDong("jiedong");
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                    dialog.setCancelable(false);
                    dialog.show();
                }
                break;
        }
    }

    /**
     * Shows the loading dialog and then posts the phone number, a seconds timestamp, the method
     * ("fuji" or "jiedong") and an MD5 sign of phone + timestamp + method + key. Each of the three
     * callbacks dismisses the dialog and shows the server's message.
     */
    private void goJieDong(String method) {
        dialogShow();
        NewNetRequest request = new NewNetRequest<>();
        Map<String, Object> mapPost = new HashMap<>();
        mapPost.put("phoneNum", LD_PreferencesUtil.getStringData("phoneNum", ""));
        long timeStampInternet = System.currentTimeMillis() / 1000;
        // Stored as a long here, so the JSON holds a number, while onLoad stores a string; the
        // signed text uses the same decimal digits either way.
        mapPost.put("timeStamp", timeStampInternet );
        mapPost.put("method", method);
        String md5 = SomeUtil.getMD5ofStr(LD_PreferencesUtil.getStringData("phoneNum", "") + timeStampInternet + method + LiuliangkaConstant.MD5KEY);
        mapPost.put("sign", md5);
        JSONObject object = new JSONObject(mapPost);
        request.upLoadDataLiuliangKa(NEWURLAPI.ZIZHU, new HashMap<>(), object.toString(), new NewNetRequest.OnUploadListener() {
            @Override
            public void success(String msg) {
                dialogDismiss();
                displayMessage(msg);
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

    /**
     * Drives one diagnosis run on a background thread, while all view changes inside the loop are
     * posted to the UI thread.
     */
    class StartThread extends Thread {

        @Override
        public void run() {
            super.run();
            isRun = true;
            // Starts from the bar's current value, so after the check button resets it to 0 a run
            // counts from 0 up to 100.
            intProgress = progress.getProgress();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvCheck.setText("正在诊断");
                }
            });

            while (!isDestroy) {
                // Works only while the screen is visible, there is still progress to make and the
                // bar view is bound; otherwise the pass does nothing.
                if (!isStop && intProgress <= 100 && progress != null) {
                    LogUtil.e("startThread", "run: " + progress.getProgress());
                    intProgress = progress.getProgress();
                    // Each pass posts one step. For example, with the bar at 99 the runnable steps
                    // it to 100 and shows "100%"; on the next pass intProgress reads 100, so the
                    // finishing branch runs and sets it to 101.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (intProgress >= 100) {
                                intProgress = 101;
                                tvCheck.setText("重新诊断");
                                isRun = false;
                                initBean();
                            } else {
                                if (progress.getProgress() >= 100) {
                                    progress.setProgress(100);
                                } else {
                                    // Hold at 75% until the card info request has finished
                                    if (progress.getProgress() != 75 || bean != null || isLoadDone) {
                                        progress.setProgress(progress.getProgress() + 1);
                                    }
                                }
                                tvProgress.setText(progress.getProgress() + "%");
                            }
                        }
                    });
                    try {
                        // Pauses 30 ms between passes, so 100 steps take at least about 3 s, plus
                        // any time spent held at 75.
                        sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }

        }
    }
}
