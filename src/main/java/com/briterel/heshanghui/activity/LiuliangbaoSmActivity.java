/*
 * Collects a name, ID number, phone number and an SMS code, and submits them through one of three
 * flows chosen by the "type" intent extra (0, 1 or 2). initView reads the extras, sets the title
 * and the read-only number, and wires TextWatchers that copy each field into a string. It then
 * fetches system info, whose HTML fills the WebView. onViewClicked drives the rest: the code
 * button asks a service to send a code and starts a 60-second Handler countdown, and the submit
 * button checks the fields in a fixed order and then calls shimingNotify, llkSubmitSm or checkSm
 * by type. Results open an external app, a follow-up result query or another activity, or finish,
 * and some successes also write preference flags and post EventBus events.
 */
package com.briterel.heshanghui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.constant.LiuliangkaConstant;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.event.LiuliangKaRefreshEvent;
import com.briterel.heshanghui.event.LiuliangbaoRefreshEvent;
import com.briterel.heshanghui.model.SystemInfoModel;
import com.briterel.heshanghui.myhttp.NetRequest;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.util.LD_DialogUtil;
import com.briterel.heshanghui.util.LD_PreferencesUtil;
import com.briterel.heshanghui.util.LogUtil;
import com.briterel.heshanghui.util.SomeUtil;
import com.renbeza.liuliangdaren.R;

import java.net.URISyntaxException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流量宝实名  流量卡实名  实名统一
 */
public class LiuliangbaoSmActivity extends BaseTitleActivity {

    private static final String TAG = "LiuliangbaoSmActivity";
    /**
     * Static handle to the most recently created instance; onDestroy clears it only if it still
     * points at the activity being destroyed.
     */
    public static LiuliangbaoSmActivity instance;
    @BindView(R.id.liuliangbao_sm_name)
    EditText liuliangbaoSmName;
    @BindView(R.id.liuliangbao_sm_sid)
    EditText liuliangbaoSmSid;
    @BindView(R.id.liuliangbao_sm_tel)
    EditText liuliangbaoSmTel;
    @BindView(R.id.liuliangbao_sm_getYzm)
    TextView liuliangbaoSmGetYzm;
    @BindView(R.id.liuliangbao_sm_yzm)
    EditText liuliangbaoSmYzm;
    @BindView(R.id.liuliangbao_sm_ssid)
    TextView liuliangbaoSmSsid;
    @BindView(R.id.liuliangbao_sm_sumbit)
    Button liuliangbaoSmSumbit;
    @BindView(R.id.liuliangbao_getcode)
    LinearLayout getCodeView;
    @BindView(R.id.sm_info)
    TextView smInfo;
    @BindView(R.id.sm_ll_chk)
    LinearLayout smLlChk;
    @BindView(R.id.sm_xieyi_ll)
    LinearLayout smXieyiLl;
    @BindView(R.id.sm_img)
    ImageView sm_img;
    @BindView(R.id.tv_zysx1)
    TextView tvZysx1;
    @BindView(R.id.webView)
    WebView webView;
    /**
     * Kept in step with the four EditTexts by the watchers in initEdit; they start as "" so the
     * equals("") checks in onViewClicked work before the user types anything.
     */
    private String name = "", sid = "", tel = "", yzm = "";
    /**
     * Set by getQuickPin and sent again by llkSubmitSm and submitSm, so a code request must come
     * before those submissions for the two to match.
     */
    private String sessionId = "";
    /**
     * Seconds left before the code button is enabled again; the Handler below counts it down and
     * resets it to 60.
     */
    private int count = 60;
    /**
     * Flow selector read from the intent: 0 and 1 choose different titles, numbers and submit
     * paths, 2 is the check flow, and any other value leaves the title unset.
     */
    private int type = 0;

    /**
     * Drives the code-button countdown with message 1, re-posting itself every second. From count
     * 60 it shows 60, 59 … 1, and the 61st message (about 60 s later) resets count and enables the
     * button. Returning false lets the Handler's own handleMessage run as well.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    //60秒中处理点击事件
                    if (count > 0) {
                        // The null checks guard against a message that arrives after the view
                        // binding has been cleared.
                        if (liuliangbaoSmGetYzm != null) {
                            liuliangbaoSmGetYzm.setText(String.format(getString(R.string.pin_time), count));
                        }
                        count--;
                        mHandler.sendEmptyMessageDelayed(1, 1000);
                    } else {
                        count = 60;
                        if (liuliangbaoSmGetYzm != null) {
                            liuliangbaoSmGetYzm.setEnabled(true);
                            liuliangbaoSmGetYzm.setText("发送验证码");
                        }
                    }
                    break;

                default:
                    break;
            }
            return false;
        }
    });

    @Override
    protected void initView() {
        // Published before anything else so other code can reach this screen through the static
        // field.
        instance = this;
        type = getIntent().getIntExtra("type", 0);
        // isyidong decides, after a successful llkSubmitSm, whether the countdown dialog is shown
        // instead of finishing at once; msg is added to that dialog's text.
        isyidong = getIntent().getBooleanExtra("isyidong", false);
        msg = getIntent().getStringExtra("msg");
        // Type 0 shows the stored "ssid"; types 1 and 2 show the stored "phoneNum". Only type 0
        // makes the agreement row visible, which the submit check for type 0 relies on.
        if (type == 0) {
            mTvTitle.setText("流量宝实名");
            liuliangbaoSmSsid.setText(LD_PreferencesUtil.getStringData("ssid", ""));
            smXieyiLl.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            mTvTitle.setText("流量卡实名");
            liuliangbaoSmSsid.setText(LD_PreferencesUtil.getStringData("phoneNum", ""));
            liuliangbaoSmSumbit.setText("确认实名");
        }
        if (type == 2) {
            mTvTitle.setText("实名校验");
            liuliangbaoSmSsid.setText(LD_PreferencesUtil.getStringData("phoneNum", ""));
        }
        // Watchers must be attached before any input, or name, sid, tel and yzm would stay "".
        initEdit();
        // Both branches end in requestSmInfo; type 2 also adds the right-hand button, a different
        // submit label and, when "isShiMing" is true, a dialog that opens this screen again with
        // type 1.
        if (type != 2) {
            requestSmInfo();
        } else {
            liuliangbaoSmSumbit.setText("开始校验");
            mTvRight.setText("补卡记录");
            mTvRight.setVisibility(View.VISIBLE);
            if (getIntent().getBooleanExtra("isShiMing", false)) {
                showShimingDialog();
            }
            requestSmInfo();
        }
    }

    @Override
    protected void onTvRClick() {
        super.onTvRClick();
        startActivity(new Intent(this, CardHistoryActivity.class));
    }

    private void requestSmInfo() {
        // The progress dialog is dismissed in every callback. The isDestroy check stops a late
        // reply from touching views after the activity is gone.
        dialogShow();
        new NewNetRequest<SystemInfoModel>().queryModel(NEWURLAPI.SYSTEMINFO, SystemInfoModel.class, new HashMap<String, Object>(), new NewNetRequest.OnQueryModelListener<SystemInfoModel>() {
            @Override
            public void success(SystemInfoModel info) {
                dialogDismiss();
                if (isDestroy) {
                    return;
                }
                // Each type loads a different HTML field into the WebView, and a null field
                // becomes "" so loadDataWithBaseURL gets no null data.
                if (type == 0) {
                    webView.loadDataWithBaseURL(null, info._liulianbaoshiming == null ? "" : info._liulianbaoshiming, "text/html", "utf-8", null);
                } else if (type == 1) {
                    webView.loadDataWithBaseURL(null, info._liuliankashiming == null ? "" : info._liuliankashiming, "text/html", "utf-8", null);
                } else if (type == 2) {
                    webView.loadDataWithBaseURL(null, info._recardpic1 == null ? "" : info._recardpic1, "text/html", "utf-8", null);
                }
                // Cached so a later tap on sm_info can show the same agreement HTML without
                // another request.
                infoModel = info;
                // Only type 0 opens the agreement dialog on its own; the others show it only if
                // sm_info is tapped.
                if (type == 0) {
                    showExplanationDialog(info._llbxieyi != null ? info._llbxieyi : "");
                }
            }

            @Override
            public void login(String msg) {
                dialogDismiss();
            }

            @Override
            public void fail(String msg) {
                dialogDismiss();
            }
        });
    }

    private void initEdit() {
        // Each watcher copies the whole field into its string after every edit, so the strings
        // always hold the current text, including "" after clearing.
        TextWatcher watcher_name = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                name = s.toString();
            }
        };
        liuliangbaoSmName.addTextChangedListener(watcher_name);
        TextWatcher watcher_sid = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                sid = s.toString();
            }
        };
        liuliangbaoSmSid.addTextChangedListener(watcher_sid);
        TextWatcher watcher_tel = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tel = s.toString();
            }
        };
        liuliangbaoSmTel.addTextChangedListener(watcher_tel);
        TextWatcher watcher_yzm = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                yzm = s.toString();
            }
        };
        liuliangbaoSmYzm.addTextChangedListener(watcher_yzm);
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    /**
     * One handler for four views, dispatched by id.
     */
    @OnClick({R.id.liuliangbao_sm_getYzm, R.id.liuliangbao_sm_sumbit, R.id.sm_ll_chk, R.id.sm_info})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.liuliangbao_sm_getYzm:
                // The phone number must be non-empty and pass SomeUtil.isMobileNum before a code
                // is requested. Type 1 uses getQuickPin, type 0 uses FormType 7, and type 2 (and
                // any other value) uses FormType 6.
                if (!tel.equals("")) {
                    if (SomeUtil.isMobileNum(tel)) {
                        if (type == 1) {
                            getQuickPin();
                        } else if (type == 0) {
                            getCode(7);
                        } else {
                            getCode(6);
                        }
                    } else {
                        liuliangbaoSmTel.setError(Html.fromHtml("<font color='white'>请输入正确的手机号码</font>"));
                    }
                } else {
                    liuliangbaoSmTel.setError(Html.fromHtml("<font color='white'>请输入您的手机号码</font>"));
                }
                break;
            case R.id.liuliangbao_sm_sumbit:
                // Checks run in order and stop at the first failure: name, ID, phone empty, phone
                // format, code. Only that one field gets an error mark.
                if (name.equals("")) {
                    liuliangbaoSmName.setError(Html.fromHtml("<font color='white'>请输入您的真实姓名</font>"));
                    return;
                }
                if (sid.equals("")) {
                    liuliangbaoSmSid.setError(Html.fromHtml("<font color='white'>请输入您的身份证号码</font>"));
                    return;
                }
                if (tel.equals("")) {
                    liuliangbaoSmTel.setError(Html.fromHtml("<font color='white'>请输入您的手机号码</font>"));
                    return;
                }
                if (!SomeUtil.isMobileNum(tel)) {
                    liuliangbaoSmTel.setError(Html.fromHtml("<font color='white'>请输入正确的手机号码</font>"));
                    return;
                }
                if (yzm.equals("")) {
                    liuliangbaoSmYzm.setError(Html.fromHtml("<font color='white'>请输入您的收到的验证码</font>"));
                    return;
                }
                // Type 0 also needs the agreement box ticked, which only works because initView
                // makes that row visible for type 0.
                if (type == 0) {
                    if (!isCheck) {
                        displayMessage("请阅读并同意《流量达人用户协议》");
                        return;
                    }
                    shimingNotify();
                } else if (type == 1) {
                    llkSubmitSm();
                } else if (type == 2) {
                    checkSm();
                }
                break;
            case R.id.sm_ll_chk:
                // Flips the agreement flag and swaps the tick icon to match; the flag is read only
                // by the type 0 submit path.
                isCheck = !isCheck;
                if (isCheck) {
                    sm_img.setImageResource(R.mipmap.register_selected_icon);
                } else {
                    sm_img.setImageResource(R.mipmap.register_select_default_icon);
                }
                break;
            case R.id.sm_info:
                // Falls back to "" while infoModel is still null, for example before requestSmInfo
                // has replied.
                showExplanationDialog(infoModel != null && infoModel._llbxieyi != null ? infoModel._llbxieyi : "");
                break;
        }
    }
    private SystemInfoModel infoModel;
    private AlertDialog dialog;
    private AlertDialog dialog1;
    private CountDownTimer downTimer;
    private Button PositiveButton;
    private Button PositiveButton1;


    /**
     * The parameter is loaded as HTML data, not fetched as an address. The WebView is 60% of the
     * screen height, e.g. 1920 px gives 6 * 1920 / 10 = 1152 px.
     */
    private void showExplanationDialog(String url) {

        View mView = LayoutInflater.from(this).inflate(R.layout.dialog_web, null, false);
        WebView webView = mView.findViewById(R.id.dialog_webView);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        LinearLayout.LayoutParams webParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
        webParams.height = 6 * height / 10;
        webView.setLayoutParams(webParams);
        webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());


        // The button gets a null listener here and a real one below, set after show(), because
        // getButton only returns the button once the dialog is shown.
        dialog1 = new AlertDialog.Builder(this)
                .setView(mView)
                .setPositiveButton("确定（5）", null)
                .create();

        // Not cancelable, so the positive button, disabled until the timer finishes, is the only
        // way out.
        dialog1.setCancelable(false);
        dialog1.show();

        PositiveButton1 = dialog1.getButton(DialogInterface.BUTTON_POSITIVE);
        // Stretches the button to full width and centres it; the cast assumes the button sits in a
        // LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) PositiveButton1.getLayoutParams();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        PositiveButton1.setLayoutParams(params);
        PositiveButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
            }
        });
        PositiveButton1.setTextColor(getResources().getColor(R.color.colorTabBlue));
        // 5500 ms rather than 5000 so the first tick shows 5 (5500 / 1000 = 5) before it counts
        // down. onFinish sets the final label and enables the button.
        downTimer = new CountDownTimer(5500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                if (PositiveButton1 == null) return;
                PositiveButton1.setText("确定(" + millisUntilFinished / 1000 + ")");
                PositiveButton1.setEnabled(false);
            }

            @Override
            public void onFinish() {
                if (PositiveButton1 == null) return;
                onTick(1000);
                PositiveButton1.setText("确定");
                PositiveButton1.setEnabled(true);
            }
        };
        downTimer.start();

    }

    private boolean isCheck = false;

    /**
     * 支付宝没有安装
     */
    private void noAliDialog() {
        // Shown when the package checked in goAliShiMing is not installed; it only informs and
        // leaves the screen open.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("请安装支付宝完成实名认证")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * 流量卡未实名提示去实名
     */
    private void showShimingDialog() {
        AlertDialog dialog = new AlertDialog.Builder(LiuliangbaoSmActivity.this)
                .setTitle("提示")
                .setMessage("您的流量卡未实名")
                .setPositiveButton("去实名", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Opens a second instance of this screen with type 1 and leaves this one
                        // open underneath; the guard in onDestroy stops that instance's teardown
                        // from clearing the newer static reference.
                        Intent intent = new Intent(LiuliangbaoSmActivity.this, LiuliangbaoSmActivity.class).putExtra("type", 1);
                        startActivity(intent);
                    }
                })
                .create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 提交到允许阿里实名
     */
    private void shimingNotify() {
        // Sends ssid, the form fields and the code. The reply's "type" picks the path: 2 hands
        // "url" to goAliShiMing, 1 opens it with ACTION_VIEW and asks for the result, and any
        // other value does nothing. A reply missing either key throws JSONException and is only
        // logged.
        dialogShow();
        NewNetRequest request = new NewNetRequest();
        Map<String, Object> map = new HashMap<>();
        map.put("ssid", LD_PreferencesUtil.getStringData("ssid", ""));
        map.put("name", name);
        map.put("idNum", sid);
        map.put("phoneNum", tel);
        map.put("Code", yzm);
        request.queryStringNo("Authentication/RealNameNotify", map, new NewNetRequest.OnQueryStringListener() {
            @Override
            public void success(String info) {
                dialogDismiss();
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    // This local type shadows the activity's flow field and holds only the
                    // server's path choice.
                    int type = jsonObject.getInt("type");
                    String url = jsonObject.getString("url");
                    if (type == 2) {
                        goAliShiMing(url);
                    } else if (type == 1) {
                        Uri netUri = Uri.parse(url);
                        startActivity(new Intent(Intent.ACTION_VIEW, netUri));
                        showRequestResultDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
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

    /**
     * 前往支付宝实名认证
     *
     * @param url
     */
    private void goAliShiMing(String url) {
        // Stops early if the package is missing, so nothing is saved and no result dialog appears.
        if (!SomeUtil.isInstalledOfApp(this, "com.eg.android.AlipayGphone")) {
            noAliDialog();
            return;
        }
        // Stores the ssid under a key built from it, e.g. ssid "abc" is saved as key "smabc" with
        // value "abc".
        LD_PreferencesUtil.saveStringData("sm" + LD_PreferencesUtil.getStringData("ssid", ""), LD_PreferencesUtil.getStringData("ssid", ""));
        try {
            // The server url is appended to the scheme string as is. Clearing the component after
            // parsing leaves the intent to be resolved by its action, data and BROWSABLE category.
            Intent intent = Intent.parseUri("alipays://platformapi/startapp?appId=20000067&url=" + url, Intent.URI_INTENT_SCHEME);
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(null);
            startActivity(intent);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // Runs even when parseUri fails, so the user is still asked for the result.
        showRequestResultDialog();
    }


    /**
     * 实名结果确认弹框
     */
    private void showRequestResultDialog() {
        // One button closes this screen; the other triggers requestSmResult, which leads on to
        // LiuliangbaoActivity.
        LD_DialogUtil.showDialog(this, "注意", "实名结果？", "遇到问题", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }, "完成认证", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestSmResult();
            }
        });
    }

    /**
     * 查询实名结果
     */
    private void requestSmResult() {
        dialogShow();
        NewNetRequest request = new NewNetRequest();
        Map<String, Object> map = new HashMap<>();
        map.put("cardno", sid);
        map.put("SSID", LD_PreferencesUtil.getStringData("ssid", ""));
        request.queryStringNo(NEWURLAPI.CHECKSHIMING, map, new NewNetRequest.OnQueryStringListener() {
            @Override
            public void success(String info) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialogDismiss();
                        Intent intent = new Intent(LiuliangbaoSmActivity.this, LiuliangbaoActivity.class);
                        intent.setData(Uri.parse("datatalent://1"));
                        startActivity(intent);
                    }
                }, 3000);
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


    /**
     * 校验姓名身份证与手机号
     */
    private void checkSm() {
        // The time is in whole seconds (millis / 1000), e.g. 1234567 ms gives 1234. The sign is
        // the MD5 of stored phoneNum + name + sid + tel + time + LiuliangkaConstant.MD5KEY in that
        // order, so reordering the fields or changing the time unit changes the digest.
        dialogShow();
        NewNetRequest request = new NewNetRequest();
        long time = System.currentTimeMillis() / 1000;
        Map<String, Object> body = new HashMap<>();
        body.put("phoneNum", LD_PreferencesUtil.getStringData("phoneNum", ""));
        body.put("name", name);
        body.put("idNum", sid);
        body.put("realPhone", tel);
        body.put("timeStamp", time);
        body.put("sign", String.valueOf(SomeUtil.getMD5ofStr(LD_PreferencesUtil.getStringData("phoneNum", "") + name + sid + tel + time + LiuliangkaConstant.MD5KEY)));

        JSONObject jsonObject = new JSONObject(body);

        // The phone and code go as request parameters, separate from the signed JSON body.
        Map<String, Object> param = new HashMap<>();
        param.put("Mobile", tel);
        param.put("Pin", yzm);

        request.upLoadDataLiuliangKa(NEWURLAPI.CHECKSHIMINGINFO, param, jsonObject.toString(), new NewNetRequest.OnUploadListener() {
            @Override
            public void success(String info) {
                // Passes the entered ID and name on to LLKPostInfoActivity and closes this screen.
                startActivity(new Intent(LiuliangbaoSmActivity.this, LLKPostInfoActivity.class)
                        .putExtra("IdCard", sid)
                        .putExtra("UserName", name));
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


    /**
     * Shown only after a successful llkSubmitSm when isyidong is true; the button starts with no
     * click action, so taps do nothing until the handler below gives it one.
     */
    private void showYiDongDialog() {
        //延迟几秒启动,免的点快了
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        dialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("实名认证成功，" + msg)
                .setPositiveButton("确定（5）", null)
                .create();

        dialog.setCancelable(false);
        dialog.show();
        PositiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        PositiveButton.setOnClickListener(null);

        // Starts the countdown at 5, and the first update comes after 1000 ms.
        Message msg = handler.obtainMessage();
        msg.what = 1;
        msg.obj = 5;
        handler.sendMessageDelayed(msg, 1000);

    }

    /**
     * Walks the value in obj down 5, 4, 3, 2, 1, 0, -1, one step per second. Values 0 to 5 show
     * the number with no click action; at -1 the label becomes plain and a tap dismisses the
     * dialog and finishes the activity. Since -1 fails timeLevel >= 0, no further message is sent.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The cast assumes every message carries an Integer in obj, as showYiDongDialog and
            // this handler both set it.
            int timeLevel = (int) msg.obj;
            if (timeLevel < 0) {
                PositiveButton.setText("确定");
                PositiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        finish();
                    }
                });
            } else {
                PositiveButton.setText("确定（" + timeLevel + "）");
                PositiveButton.setOnClickListener(null);
            }
            if (msg.what == 1) {
                Message msg1 = Message.obtain();
                msg1.what = 1;
                msg1.obj = timeLevel - 1;
                if (timeLevel >= 0) {
                    sendMessageDelayed(msg1, 1000);
                }
            }
        }
    };

    private String msg;

    private boolean isyidong = false;

    /**
     * The sign is the MD5 of stored phoneNum + time + sessionId + code + name + sid + tel +
     * MD5KEY. This order differs from checkSm's, and each must stay as written. The same map is
     * sent both as parameters and as the JSON body.
     */
    private void llkSubmitSm() {
        dialogShow();
        NewNetRequest request = new NewNetRequest();
        Map<String, Object> map = new HashMap<>();
        map.put("cardNo", LD_PreferencesUtil.getStringData("phoneNum", ""));
        map.put("smsCode", yzm);
        map.put("name", name);
        map.put("idNum", sid);
        map.put("phoneNum", tel);
        map.put("sessionId", sessionId);
        long time = System.currentTimeMillis() / 1000;
        map.put("timeStamp", time);
        map.put("sign", SomeUtil.getMD5ofStr(LD_PreferencesUtil.getStringData("phoneNum", "") + time + sessionId + yzm + name + sid + tel + LiuliangkaConstant.MD5KEY));
        JSONObject jsonObject = new JSONObject(map);
        request.upLoadDataLiuliangKa(NEWURLAPI.SHIMING, map, jsonObject.toString(), new NewNetRequest.OnUploadListener() {
            @Override
            public void success(String info) {

                dialogDismiss();
                // With isyidong the screen stays open until the countdown dialog is confirmed;
                // otherwise it shows a message and finishes right away.
                if (isyidong) {
                    showYiDongDialog();
                } else {
                    displayMessage("实名成功");
                    finish();
                }
                // The flag and the refresh event come after finish(), which only schedules
                // closing, so they still run. A failure writes the flag as false.
                LD_PreferencesUtil.saveBooleanData("phoneNumbindPhone", true);
                EventBus.getDefault().post(new LiuliangKaRefreshEvent());

            }

            @Override
            public void login(String msg) {
                dialogDismiss();
                displayMessage(msg);
            }

            @Override
            public void fail(String msg) {
                LD_PreferencesUtil.saveBooleanData("phoneNumbindPhone", false);
                dialogDismiss();
                displayMessage(msg);
            }
        });
    }


    /**
     * 流量卡快速验证码
     */
    private void getQuickPin() {
        dialogShow();
        // The session id is the phone text followed by the current millis, e.g. "123" and 456 give
        // "123456". llkSubmitSm sends it again with the typed code.
        sessionId = tel + System.currentTimeMillis();
        LogUtil.d("sessionID", sessionId);
        Map<String, Object> body = new HashMap<>();
        body.put("phoneNum", tel);
        // The four-digit code is put into the message text and is not kept in this activity, so
        // the code the user types is sent to the server with sessionId to be matched there.
        body.put("sms", "【流量达人】您好，你的验证码是：" + randNumber());
        body.put("sender", "app");
        body.put("sessionId", sessionId);
        body.put("sysNo", LD_PreferencesUtil.getStringData("phoneNum", ""));
        new NetRequest().upLoadData("SendMessage", body, new NetRequest.OnUploadListener() {
            @Override
            public void success() {
                dialogDismiss();
                displayMessage("发送成功");
                // Disables the button and starts the 60-second countdown in mHandler, which
                // enables it again later.
                liuliangbaoSmGetYzm.setEnabled(false);
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void fail(String msg) {
                dialogDismiss();
                displayMessage(msg);
            }
        });
    }

    /**
     * Builds four independent digits 0–9 from SecureRandom, keeping leading zeros, e.g. 0, 4, 2, 7
     * gives "0427", so there are 10,000 possible codes.
     */
    private String randNumber() {
        StringBuilder result = new StringBuilder();
        SecureRandom secureRandom = new SecureRandom();
        for (int i = 0; i < 4; i++) {
            int random = secureRandom.nextInt(10);
            result.append(String.valueOf(random));
        }
        return result.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending countdown messages so mHandler stops touching views after teardown; the
        // dialog timer is cancelled for the same reason.
        mHandler.removeMessages(1);
        if (downTimer != null) {
            downTimer.cancel();
        }
        // Clears the static reference only if it still points here, so a newer instance, such as
        // the one showShimingDialog starts, keeps its reference.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_liuliangbao_sm;
    }

    /**
     * 提交实名
     */
    private void submitSm() {
        // Sends the stored ssid, form fields and sessionId with no sign. On success it sets
        // "isssidbindPhone" to true, posts LiuliangbaoRefreshEvent and finishes; a failure sets
        // the flag to false.
        dialogShow();
        NewNetRequest request = new NewNetRequest();
        Map<String, Object> map = new HashMap<>();
        map.put("ssid", LD_PreferencesUtil.getStringData("ssid", ""));
        map.put("smsCode", yzm);
        map.put("name", name);
        map.put("idNum", sid);
        map.put("phoneNum", tel);
        map.put("sessionId", sessionId);
        JSONObject jsonObject = new JSONObject(map);
        request.upLoadDataLiuliangKa(NEWURLAPI.CERTIFICATION, map, jsonObject.toString(), new NewNetRequest.OnUploadListener() {
            @Override
            public void success(String info) {
                dialogDismiss();
                displayMessage("实名成功");
                LD_PreferencesUtil.saveBooleanData("isssidbindPhone", true);
                EventBus.getDefault().post(new LiuliangbaoRefreshEvent());
                finish();
            }

            @Override
            public void login(String msg) {
                displayMessage(msg);
                gotoLogin();
            }

            @Override
            public void fail(String msg) {
                LD_PreferencesUtil.saveBooleanData("isssidbindPhone", false);
                dialogDismiss();
                displayMessage(msg);
            }
        });
    }


    /**
     * 获取验证码
     */
    private void getCode(int FormType) {
        // Asks the server to send a code for tel, with FormType 7 for type 0 and 6 for the other
        // flows that use this path. There is no progress dialog here. On success the server's text
        // is shown and the countdown starts; the login callback does nothing.
        NewNetRequest request = new NewNetRequest();
        Map<String, Object> body = new HashMap<>();
        body.put("Mobile", tel);
        body.put("FormType", FormType);
        request.upLoadData(NEWURLAPI.SENDCODE, body, new NewNetRequest.OnUploadListener() {
            @Override
            public void success(String info) {
                displayMessage(info);
                liuliangbaoSmGetYzm.setEnabled(false);
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void login(String msg) {
            }

            @Override
            public void fail(String msg) {
                displayMessage(msg);
            }
        });
    }

}
