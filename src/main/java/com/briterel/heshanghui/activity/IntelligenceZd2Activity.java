/*
 * Runs a five-row fault diagnosis for the card number stored in preferences. The card's info bean
 * comes from the launching Intent or from a signed query, while two more async requests fill the
 * region-limit and binding flags. A worker MyThread posts one message per interval to the
 * main-thread handler, which reveals one row per step, hides that row's progress bar and shows the
 * matching action button. isBind, isXianZhi and xianZhiInfo are read only when the handler reaches
 * steps 3 and 4, so they show whatever replies have arrived by then. Retry resets step and bumps
 * generation so older workers and their queued messages are ignored.
 */
package com.briterel.heshanghui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.briterel.heshanghui.base.BaseApplication;
import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.constant.LiuliangkaConstant;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.model.LiuliangkaStatisBean;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.util.LD_DialogUtil;
import com.briterel.heshanghui.util.LD_PreferencesUtil;
import com.briterel.heshanghui.util.SomeUtil;
import com.renbeza.liuliangdaren.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses inherited members (mTvTitle, dialogShow, dialogDismiss, displayMessage, gotoLogin,
 * isDestroy) for the title, the progress dialog, messages, login redirects and the lifecycle
 * check.
 */
public class IntelligenceZd2Activity extends BaseTitleActivity {
    @BindView(R.id.titlebar_img_kefu)
    ImageView titlebarImgKefu;
    @BindView(R.id.search_head)
    TextView searchHead;
    @BindView(R.id.zhenduan_tv_balance)
    TextView zhenduanTvBalance;
    @BindView(R.id.zhenduan_tv_status)
    TextView zhenduanTvStatus;
    @BindView(R.id.zhenduan_tv_freeze)
    TextView zhenduanTvFreeze;
    @BindView(R.id.zhenduan_tv_regain)
    TextView zhenduanTvRegain;
    @BindView(R.id.zhenduan_tv_unbinding)
    TextView zhenduanTvUnbinding;
    @BindView(R.id.zhenduan_tv_limit)
    TextView zhenduanTvLimit;
    @BindView(R.id.zhenduan_tv_super)
    TextView zhenduanTvSuper;
    @BindView(R.id.zd_tv_quyuInfo)
    TextView zdTvQuyuInfo;
    @BindView(R.id.zhenduan_tv_recharge)
    TextView zhenduanTvRecharge;
    @BindView(R.id.zhenduan_tv_again)
    TextView zhenduanTvAgain;
    @BindView(R.id.zhenduan_tv_freeze_regain)
    TextView zhenduanTvFreezeRegain;
    @BindView(R.id.super_bar_balance)
    ProgressBar superBarBalance;
    @BindView(R.id.super_bar_status)
    ProgressBar superBarStatus;
    @BindView(R.id.super_bar_freeze)
    ProgressBar superBarFreeze;
    @BindView(R.id.zhenduan_tv_bind)
    TextView zhenduanTvBind;
    @BindView(R.id.super_bar_bind)
    ProgressBar superBarBind;
    @BindView(R.id.super_bar_limit)
    ProgressBar superBarLimit;

    /**
     * Read once in initView; onLoad signs with this copy, while the other requests re-read the
     * preference on every call.
     */
    String phoneNum = "";
    /**
     * Card info shown by steps 0 to 2 and passed on to other screens; comes from the Intent extra
     * or from the first element of the QUERYINFO reply.
     */
    LiuliangkaStatisBean bean;
    private boolean isData = false;
    /**
     * Set by checkBinding, read only at step 3.
     */
    private boolean isBind = false;//绑定卡
    /**
     * Set from the DIYUXIANZHI reply's boolean "result"; read only at step 4.
     */
    private boolean isXianZhi = false;//地域限制

    /**
     * Holds the server msg on success, or the login or failure message otherwise; shown only when
     * isXianZhi is true.
     */
    private String xianZhiInfo = "";//地域限制的简单说明


    @Override
    protected int getLayoutId() {
        return R.layout.activity_intelligence2;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("故障诊断");
        phoneNum = LD_PreferencesUtil.getStringData("phoneNum", "");
        // getSerializableExtra returns null when no "bean" extra was passed, which sends control
        // to onLoad below.
        bean = (LiuliangkaStatisBean) getIntent().getSerializableExtra("bean");
        // The add order must match the handler's step indices: 0 balance, 1 status, 2 freeze, 3
        // bind, 4 limit.
        progressBars.add(superBarBalance);
        progressBars.add(superBarStatus);
        progressBars.add(superBarFreeze);
        progressBars.add(superBarBind);
        progressBars.add(superBarLimit);

        // With a passed bean the reveal starts at once; otherwise it starts only when onLoad gets
        // a non-empty list, so a failed or empty query leaves every bar spinning.
        if (bean==null){
            onLoad();
        }else{
            new Thread(new MyThread()).start();
        }

        // Neither result is awaited; the handler reads their flags at its fourth and fifth
        // messages, about 3200 and 4000 ms in with millis at 800.
        checkDiYuXianZhi();
        checkBinding();
    }

    /**
     * Indexes line up with step, so the handler hides progressBars.get(step) for the row it is
     * filling.
     */
    private List<ProgressBar> progressBars = new ArrayList<>();

    /**
     * The signature is the MD5 of phoneNum, then the timestamp in seconds, then the key, in that
     * order; 12345678 ms gives the timestamp "12345". The timestamp is put as a String here but as
     * a long in the other requests.
     */
    private void onLoad() {
        NewNetRequest request = new NewNetRequest();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("phoneNum", phoneNum);
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        paramsMap.put("timeStamp", timeStamp);
        String signSecret = SomeUtil.getMD5ofStr(phoneNum + timeStamp + LiuliangkaConstant.MD5KEY);
        paramsMap.put("sign", signSecret);
        JSONObject jsonObject = new JSONObject(paramsMap);
        String json = jsonObject.toString();
        request.queryList(NEWURLAPI.QUERYINFO, LiuliangkaStatisBean.class, "info", json, new NewNetRequest.OnQueryListListener2<LiuliangkaStatisBean>() {
            @Override
            public void success(List<LiuliangkaStatisBean> list, String msg) {
                // Only the first element is used; an empty list keeps the previous bean and starts
                // no worker.
                if (list.size() > 0) {
                    bean = list.get(0);
                    isData = true;
                    if (bean!=null){
                        // The worker captures generation when it is constructed, here on the main
                        // thread, so it belongs to the current run.
                        new Thread(new MyThread()).start();
                    }
                }
            }

            @Override
            public void login(String msg) {
                displayMessage(msg);
            }

            @Override
            public void fail(String msg) {
                displayMessage(msg);
            }
        });
    }

    /**
     * method is "fuji" or "jiedong" from the confirmation dialogs; it goes into both the body and
     * the signature, placed between the timestamp and the key.
     */
    private void goJieDong(String method) {
        dialogShow();
        NewNetRequest request = new NewNetRequest();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("phoneNum", LD_PreferencesUtil.getStringData("phoneNum", ""));
        long timeStamp = System.currentTimeMillis() / 1000;
        paramsMap.put("timeStamp", timeStamp);
        paramsMap.put("method", method);
        String signSecret = SomeUtil.getMD5ofStr(LD_PreferencesUtil.getStringData("phoneNum", "") + timeStamp + method + LiuliangkaConstant.MD5KEY);
        paramsMap.put("sign", signSecret);
        JSONObject jsonObject = new JSONObject(paramsMap);
        // The form map is empty; all fields travel in the JSON string. Every outcome closes the
        // progress dialog and shows the server message.
        request.upLoadDataLiuliangKa(NEWURLAPI.ZIZHU, new HashMap<String, Object>(), jsonObject.toString(), new NewNetRequest.OnUploadListener() {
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

    private void goJiebang() {
        //请求自助解绑，次数达上限时提示申请人工处理
        dialogShow();
        NewNetRequest request = new NewNetRequest();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("phoneNum", LD_PreferencesUtil.getStringData("phoneNum", ""));
        long timeStamp = System.currentTimeMillis() / 1000;
        paramsMap.put("timeStamp", timeStamp);
        String signSecret = SomeUtil.getMD5ofStr(LD_PreferencesUtil.getStringData("phoneNum", "") + timeStamp + LiuliangkaConstant.MD5KEY);
        paramsMap.put("sign", signSecret);
        JSONObject jsonObject = new JSONObject(paramsMap);

        // A reply with type "1" means the monthly self-service limit is reached, and the user is
        // offered the manual request instead.
        request.queryStringLiuliangKa(NEWURLAPI.JIECHUBANGDING, new HashMap<String, Object>(), jsonObject.toString(), new NewNetRequest.OnQueryStringListener() {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // type and msg here are the activity fields, since the callback parameter is
                    // named result, so the last unbind reply stays stored on the activity.
                    type = jsonObject.getString("type");
                    msg = jsonObject.getString("msg");
                    if (type.equals("1")) {
                        LD_DialogUtil.showDialog(
                                IntelligenceZd2Activity.this,
                                "注意",
                                "本月自助申请次数已达上限，是否申请人工处理（约两个工作日）？",
                                "确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        goRenGongJiebang();
                                    }
                                },
                                "取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                }
                        );
                    } else {
                        displayMessage(msg);
                    }

                } catch (JSONException e) {
                    // A non-JSON reply or a missing key is only logged, and the user sees no
                    // message.
                    e.printStackTrace();
                }

                // Placed after the try/catch so the progress dialog closes even when parsing
                // fails.
                dialogDismiss();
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
     * Written only by goJiebang's success callback.
     */
    private String type = "";
    private String msg = "";

    /**
     * Unsigned form request carrying CardNO, the bean's ICCID and the login Mobile; it reads
     * bean.iccid, so it depends on bean having been set.
     */
    private void goRenGongJiebang() {
        dialogShow();
        NewNetRequest request = new NewNetRequest();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("CardNO", LD_PreferencesUtil.getStringData("phoneNum", ""));
        paramsMap.put("ICCID", bean.iccid);
        // Falls back to Integer 0 when no login model is held.
        paramsMap.put("Mobile", BaseApplication.loginModel == null ? Integer.valueOf(0) : BaseApplication.loginModel.Mobile);

        request.upLoadData(NEWURLAPI.ADDJIEBANG, paramsMap, new NewNetRequest.OnUploadListener() {
            @Override
            public void success(String msg) {
                // The confirmation dialog appears only for the exact reply "成功"; any other success
                // text just closes the progress dialog silently.
                if (msg.equals("成功")) {
                    LD_DialogUtil.showDialog(
                            IntelligenceZd2Activity.this,
                            "注意",
                            "申请成功，约2个工作日处理完毕,请耐心等待",
                            "确定",
                            new DialogInterface.OnClickListener() {
                                // Confirm has nothing more to do; the dialog only informs.
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            }
                    );
                }

                dialogDismiss();
            }

            @Override
            public void login(String msg) {
                displayMessage(msg);
                dialogDismiss();
            }

            @Override
            public void fail(String msg) {
                displayMessage(msg);
                dialogDismiss();
            }
        });

    }

    private void requestCanAccount() {
        //请求是否可以查看余额
        NewNetRequest request = new NewNetRequest();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("phoneNum", LD_PreferencesUtil.getStringData("phoneNum", ""));
        long timeStamp = System.currentTimeMillis() / 1000;
        paramsMap.put("timeStamp", timeStamp);
        String signSecret = SomeUtil.getMD5ofStr(LD_PreferencesUtil.getStringData("phoneNum", "") + timeStamp + LiuliangkaConstant.MD5KEY);
        paramsMap.put("sign", signSecret);
        JSONObject jsonObject = new JSONObject(paramsMap);

        request.queryStringLiuliangKa(NEWURLAPI.CECKRECHARGE, new HashMap<String, Object>(), jsonObject.toString(), new NewNetRequest.OnQueryStringListener() {
            @Override
            public void success(String result) {
                // The reply body is ignored; any success opens the balance screen with the bean
                // and type 0.
                startActivity(new Intent(IntelligenceZd2Activity.this, LLKBalanceActivity.class).putExtra("bean", bean).putExtra("type", 0));
            }

            @Override
            public void login(String msg) {
                displayMessage(msg);
                // A login reply shows the message and then redirects to login.
                gotoLogin();
            }

            @Override
            public void fail(String msg) {
                // A refusal is shown in a dialog rather than passed to displayMessage.
                LD_DialogUtil.showDialog(
                        IntelligenceZd2Activity.this,
                        "提示",
                        msg,
                        "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }
                );
            }
        });
    }

    /**
     * True only when the binding reply's msg is exactly "需手动解绑"; it makes the unbind button offer
     * the manual request directly instead of calling goJiebang.
     */
    private boolean isNeed = false;

    private void checkDiYuXianZhi() {
        NewNetRequest request = new NewNetRequest();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("phoneNum", LD_PreferencesUtil.getStringData("phoneNum", ""));
        long timeStamp = System.currentTimeMillis() / 1000;
        paramsMap.put("timeStamp", timeStamp);
        String signSecret = SomeUtil.getMD5ofStr(LD_PreferencesUtil.getStringData("phoneNum", "") + timeStamp + LiuliangkaConstant.MD5KEY);
        paramsMap.put("sign", signSecret);
        JSONObject jsonObject = new JSONObject(paramsMap);
        request.queryStringLiuliangKa(NEWURLAPI.DIYUXIANZHI, new HashMap<String, Object>(), jsonObject.toString(), new NewNetRequest.OnQueryStringListener() {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // If "result" is missing, getBoolean throws and isXianZhi keeps its previous
                    // value; the exception is swallowed without logging.
                    isXianZhi = jsonObject.getBoolean("result");
                    xianZhiInfo = jsonObject.getString("msg");

                } catch (JSONException e) {

                }
            }

            @Override
            public void login(String msg) {
                // login and fail change only the text; isXianZhi keeps its previous value, so this
                // text shows only if an earlier success set it true.
                xianZhiInfo = msg;
            }

            @Override
            public void fail(String msg) {
                xianZhiInfo = msg;
            }
        });
    }

    private void checkBinding() {
        NewNetRequest request = new NewNetRequest();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("phoneNum", LD_PreferencesUtil.getStringData("phoneNum", ""));
        long timeStamp = System.currentTimeMillis() / 1000;
        paramsMap.put("timeStamp", timeStamp);
        String signSecret = SomeUtil.getMD5ofStr(LD_PreferencesUtil.getStringData("phoneNum", "") + timeStamp + LiuliangkaConstant.MD5KEY);
        paramsMap.put("sign", signSecret);
        JSONObject jsonObject = new JSONObject(paramsMap);
        request.queryStringLiuliangKa(NEWURLAPI.CHECKJIKABANGDING, new HashMap<String, Object>(), jsonObject.toString(), new NewNetRequest.OnQueryStringListener() {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // isBind is assigned before msg is read, so a reply without "msg" still
                    // updates isBind but leaves isNeed unchanged.
                    isBind = jsonObject.getBoolean("result");
                    isNeed = jsonObject.getString("msg").equals("需手动解绑");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void login(String msg) {
                displayMessage(msg);
                gotoLogin();
            }

            @Override
            public void fail(String msg) {
                // Only a failure clears isBind; the login path leaves it as it was and redirects.
                isBind = false;
                displayMessage(msg);
            }
        });
    }

    /**
     * ButterKnife binds this one handler to the six action and retry ids and dispatches on the
     * view id.
     */
    @OnClick({R.id.zhenduan_tv_again, R.id.zhenduan_tv_recharge, R.id.zhenduan_tv_unbinding, R.id.zhenduan_tv_freeze_regain, R.id.zhenduan_tv_super, R.id.zhenduan_tv_regain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.zhenduan_tv_again:
                for (int i = 0; i < progressBars.size(); i++) {
                    progressBars.get(i).setVisibility(View.VISIBLE);
                }
                // step returns to row 0, and bumping generation makes running workers leave their
                // loops and the handler drop their queued messages. For example, after one retry
                // generation is 1, so a message still carrying arg1 0 is ignored.
                step = 0;
                generation++;
                millis = 800;
                // Hides buttons an earlier run may have shown; the row texts are not cleared but
                // are overwritten as each step is reached.
                zhenduanTvUnbinding.setVisibility(View.GONE);
                zhenduanTvRecharge.setVisibility(View.GONE);
                zhenduanTvRegain.setVisibility(View.GONE);
                zhenduanTvFreezeRegain.setVisibility(View.GONE);
                // The bean is fetched again even if it came from the Intent, and the new worker
                // starts only if that query returns data.
                onLoad();
                checkDiYuXianZhi();
                checkBinding();
                break;
            case R.id.zhenduan_tv_regain:
                AlertDialog alertDialogReg = new AlertDialog.Builder(IntelligenceZd2Activity.this).setTitle("提示").setMessage("确定自助复机吗？").
                        setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Sends the recovery operation only after the user confirms.
                                goJieDong("fuji");
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                // Not cancelable, so the user must choose one of the two buttons.
                alertDialogReg.setCancelable(false);
                alertDialogReg.show();
                break;
            case R.id.zhenduan_tv_recharge:
                //确定是否可以查看余额
                requestCanAccount();
                break;
            case R.id.zhenduan_tv_freeze_regain:
                AlertDialog alertDialogUn = new AlertDialog.Builder(IntelligenceZd2Activity.this).setTitle("提示").setMessage("确定自助解冻吗？").
                        setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Same signed self-service request as recovery, with the unfreeze
                                // operation.
                                goJieDong("jiedong");
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                alertDialogUn.setCancelable(false);
                alertDialogUn.show();
                break;
            case R.id.zhenduan_tv_unbinding:
                // Cards with isyidong set use a separate unbind screen, and this screen closes.
                if (bean.isyidong) {
                    startActivity(new Intent(IntelligenceZd2Activity.this, LLBAndLLKUnbindActivity.class).putExtra("bean", bean));
                    finish();
                } else {
                    // isNeed stays false until checkBinding succeeds, so an early tap goes to
                    // goJiebang.
                    if (isNeed) {
                        LD_DialogUtil.showDialog(
                                IntelligenceZd2Activity.this,
                                "注意",
                                "是否申请人工处理解绑（约两个工作日）？",
                                "确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        goRenGongJiebang();
                                    }
                                },
                                "取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                }
                        );
                    } else {
                        // goJiebang can still turn into the manual request if the monthly limit is
                        // reached.
                        goJiebang();
                    }

                }


                break;
            case R.id.zhenduan_tv_super:
                // Opens the tips screen with the current bean, which may still be null if no query
                // has succeeded.
                startActivity(new Intent(IntelligenceZd2Activity.this, OperationTipsActivity.class).putExtra("bean", bean));
                break;
        }
    }

    /**
     * Index of the next row to reveal; advanced only by the handler on the main thread and read by
     * the worker's loop condition.
     */
    private int step = 0;

    /**
     * Volatile because the main thread writes it on retry and worker threads read it in their loop
     * condition.
     */
    private volatile int generation = 0;

    /**
     * Delay in milliseconds between revealed rows; it is set back to 800 on retry.
     */
    private int millis = 800;
    /**
     * The no-argument Handler attaches to the Looper of the thread that builds the activity, so
     * handleMessage runs on the UI thread where views may be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 carries the sending worker's generation; a mismatch means the message predates
            // a retry.
            if (msg.what == 1 && msg.arg1 == generation) {
                if (!isDestroy) {
                    // The worker can post another message before the handler has moved step past
                    // 4, so this check keeps get() in range; the switch then has no matching case.
                    if (step < progressBars.size()) {
                        progressBars.get(step).setVisibility(View.GONE);
                    }
                    switch (step) {
                        case 0:
                            // Balance is shown with a yuan sign, and the balance button is always
                            // offered once this row is revealed.
                            zhenduanTvBalance.setText(String.valueOf("￥" + bean.balance));
                            zhenduanTvRecharge.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            zhenduanTvStatus.setText(bean.status);
                            // The recovery button appears only when the status is exactly "停机".
                            if (bean.status.equals("停机")) {
                                zhenduanTvRegain.setVisibility(View.VISIBLE);
                            } else {
                                zhenduanTvRegain.setVisibility(View.GONE);
                            }
                            break;
                        case 2:
                            zhenduanTvFreeze.setText(bean.isFrozen);
                            // The unfreeze button is considered only when the balance is positive;
                            // at 0 or below its visibility is left unchanged.
                            if (bean.balance > 0) {
                                if (bean.isFrozen.equals("已冻结")) {
                                    zhenduanTvFreezeRegain.setVisibility(View.VISIBLE);
                                } else {
                                    zhenduanTvFreezeRegain.setVisibility(View.GONE);
                                }
                            }
                            break;
                        case 3:
                            // Uses whatever checkBinding has set by now; if its reply has not
                            // arrived, the row shows "否".
                            if (isBind) {
                                // Only isyidong cards relabel the button "申请解绑"; other bound cards
                                // keep the layout's label.
                                if (bean.isyidong) {
                                    zhenduanTvBind.setText("是");
                                    zhenduanTvUnbinding.setText("申请解绑");
                                    zhenduanTvUnbinding.setVisibility(View.VISIBLE);
                                } else {
                                    zhenduanTvUnbinding.setVisibility(View.VISIBLE);
                                    zhenduanTvBind.setText("是");

                                }
                            } else {
                                zhenduanTvUnbinding.setVisibility(View.GONE);
                                zhenduanTvBind.setText("否");
                            }
                            break;
                        case 4:
                            if (!isXianZhi) {
                                zhenduanTvLimit.setText("否");//是否限制
                                zdTvQuyuInfo.setVisibility(View.INVISIBLE);
                            } else {
                                zhenduanTvLimit.setText("是");//是否限制
                                // The explanation line is shown only for a limited card; otherwise
                                // it is made INVISIBLE and still keeps its space.
                                zdTvQuyuInfo.setText(xianZhiInfo);
                                zdTvQuyuInfo.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                    // step also grows on messages past the last row, which makes the worker's loop
                    // condition fail.
                    step++;
                }

            }
            super.handleMessage(msg);
        }
    };


    /**
     * Run as a Runnable inside a new Thread; each run ends after step passes 4, after destruction,
     * or after a retry changes generation.
     */
    class MyThread extends Thread {
        /**
         * Captured when the object is created, so a worker built before a retry keeps the old
         * generation.
         */
        private final int gen = generation;

        @Override
        public void run() {
            // 每隔millis毫秒推进一步诊断，页面销毁后停止
            while (step <= 4 && !isDestroy && gen == generation) {
                try {
                    // millis is read on every pass, so each sleep uses its current value.
                    Thread.sleep(millis);
                    Message msg = new Message();
                    msg.what = 1;
                    // Tagging the message with gen lets the handler discard it if a retry happens
                    // while it is queued.
                    msg.arg1 = gen;
                    handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    // An interruption is only logged, and the loop keeps going while its
                    // conditions still hold.
                    e.printStackTrace();
                }
            }

        }
    }
}
