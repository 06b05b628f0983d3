/*
 * Shows the daily sign-in screen: a seven-column calendar of signed days for a month, 金豆 totals, a
 * list of exchangeable products, a message-notification switch and a rewarded-video button.
 * initView records today and builds both adapters. It then calls initTime, which works out the
 * Sunday-to-Saturday range around the shown month and calls requestSignLog. That request's result
 * fills model, the grid and the labels; signing, month navigation, a verified ad reward and
 * SignInInfoEvent all reload through requestSignLog. An application-wide lifecycle callback adds a
 * cancel overlay to the ad SDK's player activity, and the static index chooses the next ad slot
 * across visits.
 */
package com.briterel.heshanghui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity;
import com.kyleduo.switchbutton.SwitchButton;
import com.briterel.heshanghui.adapter.CommonAdapter;
import com.briterel.heshanghui.adapter.ViewHolder;
import com.briterel.heshanghui.base.BaseApplication;
import com.briterel.heshanghui.base.BaseEvent;
import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.event.MyInfoRefreshEvent;
import com.briterel.heshanghui.event.SignInInfoEvent;
import com.briterel.heshanghui.model.ScoreProductModel;
import com.briterel.heshanghui.model.SignLogListModel;
import com.briterel.heshanghui.model.SignLogModel;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.util.AdUtils;
import com.briterel.heshanghui.util.LD_DialogUtil;
import com.briterel.heshanghui.util.LogUtil;
import com.briterel.heshanghui.util.PushReceivedToMain;
import com.briterel.heshanghui.util.SomeUtil;
import com.briterel.heshanghui.util.ToastUtil;
import com.renbeza.liuliangdaren.R;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：签到
 */
@PushReceivedToMain
public class SignInActivity extends BaseTitleActivity {
    private static final String TAG = "SignInActivity";
    /**
     * Next ADIDS position. It is static, so it outlives this activity and is shared by every
     * instance in the process; requestSignLog seeds it while it is 0 and loadAd advances it.
     */
    private static int index = 0;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.sign_tv_look_adv)
    TextView lookAdv;
    @BindView(R.id.tv_backMonth)
    TextView tvBackMonth;
    @BindView(R.id.tv_nextMonth)
    TextView tvNextMonth;
    @BindView(R.id.timeRecycler)
    RecyclerView timeRecycler;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.exchangeRecycler)
    RecyclerView exchangeRecycler;
    @BindView(R.id.switchButton)
    SwitchButton switchButton;
    @BindView(R.id.ad_ll_parent)
    LinearLayout adParent;
    @BindView(R.id.tv_sign_days)
    TextView tvSignDays;
    @BindView(R.id.sign_tv_flowscore)
    TextView signTvFlowscore;
    @BindView(R.id.sign_tv_sign_jd)
    TextView advJdCount;
    @BindView(R.id.tv_all_score)
    TextView tvAllScore;
    /**
     * Calendar grid adapter over dataList: seven weekday header cells followed by the server's day
     * entries.
     */
    CommonAdapter<SignLogListModel> adapter;
    CommonAdapter<ScoreProductModel> rewardAdapter;
    /**
     * Last sign log from the server. It stays null until the first requestSignLog succeeds, which
     * is why the sign button and the exchange button check it.
     */
    SignLogModel model;
    /**
     * Overlay added to the ad player's window; onVideoComplete hides it.
     */
    private View skipView;
    /**
     * Player instance that already has the overlay, so a second onActivityStarted for that same
     * instance does not stack another.
     */
    private Stub_Standard_Portrait_Activity adActivity;
    /**
     * A date inside the month the calendar shows. ShowDate is the moment the screen opened and
     * never moves.
     */
    private Date curDate;
    /**
     * Today as yyyyMMdd digits, used by the grid adapter to grey out past days.
     */
    private String today;
    /**
     * Inclusive query range from initTime, from the Sunday on or before the 1st to the Saturday on
     * or after the month's last day.
     */
    private String startTime;
    private String endTime;
    private List<SignLogListModel> dataList = new ArrayList<>();
    private List<ScoreProductModel> rewardList = new ArrayList<>();
    private Date ShowDate;
    private int nowCount;
    private boolean isFirstIn = true;
    /**
     * Registered on the whole application, so it sees every activity start, including the ad SDK's
     * player activity; only onActivityStarted does any work.
     */
    private Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            Log.d(TAG, "onActivityStarted: " + activity.getClass().getSimpleName());
            // instanceof picks out the SDK player, and the identity check keeps a restart of the
            // same instance from adding a second overlay.
            if (activity instanceof Stub_Standard_Portrait_Activity && activity != adActivity) {
                adActivity = (Stub_Standard_Portrait_Activity) activity;
                ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                // The decor view is passed for layout params with attachToRoot false; the view is
                // attached explicitly on the next line.
                skipView = getLayoutInflater()
                        .inflate(R.layout.layout_cancel_look, decorView, false);
                decorView.addView(skipView);
                skipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the overlay asks for confirmation: '坚决不要' finishes the ad
                        // activity at once, while '继续观看' only closes the dialog and playback
                        // continues.
                        LD_DialogUtil.showDialog(adActivity, "注意", "现在关闭的话就没有奖励了哦", "坚决不要", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                adActivity.finish();
                            }
                        }, "继续观看", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };
    /**
     * Seven rewarded-video slot ids; loadAd picks one through index.
     */
    private final String[] ADIDS = {"YOUR_AD_SLOT_ID_1",
            "YOUR_AD_SLOT_ID_2",
            "YOUR_AD_SLOT_ID_3",
            "YOUR_AD_SLOT_ID_4",
            "YOUR_AD_SLOT_ID_5",
            "YOUR_AD_SLOT_ID_6",
            "YOUR_AD_SLOT_ID_7"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("每日签到");
        // curDate and ShowDate start as the same Date object, so checkShow finds them equal and
        // the next-month arrow stays hidden; from the current month the user can only go back.
        curDate = ShowDate = new Date();
        tvNextMonth.setVisibility(View.GONE);

        // Adapters must exist before initTime, because initTime starts requestSignLog and its
        // success calls adapter.notifyDataSetChanged.
        initAdapter();

        Calendar instance = Calendar.getInstance();
        instance.setTime(curDate);
        // Builds zero-padded year, month and day with dashes, then strips every dash to leave
        // eight yyyyMMdd digits. Padding matters: day 5 must read 05, or the numeric compare in
        // the adapter would order days wrongly.
        today = instance.get(Calendar.YEAR) + "-" + String.format("%02d", (instance.get(Calendar.MONTH) + 1)) + "-" + String.format("%02d", (instance.get(Calendar.DAY_OF_MONTH))) + "-";
        today = today.replaceAll("-", "");
        LogUtil.d(TAG, "initView: today = " + today);

        initTime(curDate);
        requestProduct();
        // Each user toggle sends the new state as IsMessage, 1 when checked and 0 when not.
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setMessage(1);
                } else {
                    setMessage(0);
                }
            }
        });
        // Paired with the unregister in onDestroy.
        BaseApplication.getInstance().registerActivityLifecycleCallbacks(callbacks);
    }

    /**
     * Both adapters wrap the field lists, so later code refreshes by mutating dataList or
     * rewardList and calling notifyDataSetChanged, never by replacing the lists.
     */
    private void initAdapter() {
        adapter = new CommonAdapter<SignLogListModel>(this, R.layout.recycler_time, dataList) {
            @Override
            protected void convert(ViewHolder holder, SignLogListModel t, int position) {
                TextView tvTime = holder.getView(R.id.tv_time);
                ImageView imgCheck = holder.getView(R.id.img);
                // Signed cells are selected, with white text and a visible check. Every other cell
                // is unselected, with black text and the check hidden but still taking space.
                if (t.IsSign == 1) {
                    tvTime.setSelected(true);
                    tvTime.setTextColor(getResources().getColor(R.color.white));
                    imgCheck.setVisibility(View.VISIBLE);
                } else {
                    tvTime.setSelected(false);
                    tvTime.setTextColor(getResources().getColor(R.color.black_normal));
                    // For an unsigned day cell, a date before today turns grey. Dashes are
                    // stripped so yyyy-MM-dd compares as a yyyyMMdd number, where a larger number
                    // is a later day.
                    if (!t.isTitle) {
                        String replaceDate = t.Date.replaceAll("-", "");
                        // isInteger guards parseLong against a date that is not all digits after
                        // stripping.
                        if (SomeUtil.isInteger(replaceDate) && !replaceDate.equals("")) {
                            if (Long.parseLong(replaceDate) < Long.parseLong(today)) {
                                tvTime.setTextColor(getResources().getColor(R.color.gray_normal));
                            }
                        }
                    }
                    imgCheck.setVisibility(View.INVISIBLE);
                }

                // Header cells show their weekday text in black, overriding any color set above.
                // Day cells show only the day of month, e.g. a date ending -07 shows 07, and show
                // the raw string if parsing fails.
                if (t.isTitle) {
                    LogUtil.d(TAG, "convert: 设置了" + t.Date);
                    tvTime.setText(t.Date);
                    tvTime.setTextColor(getResources().getColor(R.color.black_normal));
                } else {
                    try {
                        tvTime.setText(SomeUtil.dateToStampToDate(t.Date, "yyyy-MM-dd", "dd"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                        tvTime.setText(t.Date);
                    }
                }
            }
        };
        // Seven columns match the seven header cells and the Sunday-start range from initTime, so
        // each row is one week.
        timeRecycler.setLayoutManager(new GridLayoutManager(this, 7));
        timeRecycler.setAdapter(adapter);

        timeRecycler.setNestedScrollingEnabled(false);

        rewardAdapter = new CommonAdapter<ScoreProductModel>(this, R.layout.recycler_exchange, rewardList) {
            @Override
            protected void convert(ViewHolder holder, ScoreProductModel scoreProductModel, int position) {
                holder.setText(R.id.tv_jd, scoreProductModel._productname);
                holder.setText(R.id.tv_info, scoreProductModel._content);
                holder.getView(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a logged-in user reaches the exchange screen. The current FlowScore
                        // goes along as allScore, or an empty string if the sign log has not
                        // loaded yet.
                        if (checkLogin()) {
                            startActivity(new Intent(SignInActivity.this, PointExchangeActivity.class)
                                    .putExtra("model", scoreProductModel)
                                    .putExtra("allScore", model == null ? "" : model.FlowScore));
                        }
                        Log.d(TAG, "onClick: " + (model == null ? "" : model.FlowScore));
                    }
                });
            }
        };

        exchangeRecycler.setLayoutManager(new LinearLayoutManager(this));
        exchangeRecycler.setAdapter(rewardAdapter);

        exchangeRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * Saves the notification switch to the server. On fail or a login response, the switch goes
     * back to the opposite of n without raising the listener, so no second request is sent; e.g.
     * turning it on sends 1, and a failure leaves it unchecked.
     */
    private void setMessage(int n) {
        NewNetRequest<SignLogModel> request = new NewNetRequest<SignLogModel>();
        Map<String, Object> map = new HashMap<>();
        map.put("IsMessage", n);
        request.upLoadData(NEWURLAPI.EDITCUSTOMER, map, new NewNetRequest.OnUploadListener() {
            @Override
            public void success(String message) {

            }

            @Override
            public void fail(String message) {
                // Returns early so no views are touched once the activity is destroyed.
                if (isDestroy) return;
                switchButton.setCheckedNoEvent(n == 0);
                displayMessage(message);
            }

            @Override
            public void login(String message) {
                if (isDestroy) return;
                switchButton.setCheckedNoEvent(n == 0);
                displayMessage(message);
            }
        });
    }

    /**
     * Loads the sign log for startTime..endTime and redraws everything that depends on model. It
     * is reached from initTime, sign, getJinDou and event.
     */
    private void requestSignLog() {
        dialogShow();
        NewNetRequest<SignLogModel> request = new NewNetRequest<SignLogModel>();
        // The dates go into the shared params map, overwriting the previous month's values.
        params.put("StartDate", startTime);
        params.put("EndDate", endTime);
        request.queryModel(NEWURLAPI.SIGNLOG, SignLogModel.class, params, new NewNetRequest.OnQueryModelListener<SignLogModel>() {
            @Override
            public void success(SignLogModel signLogModel) {
                if (isDestroy) return;
                model = signLogModel;

                nowCount = model.AdScoreCount;
                // Rebuilds the grid from scratch: header cells plus the new day list.
                dataList.clear();
                addData();
                adapter.notifyDataSetChanged();
                if (signLogModel.IsSign == 0) {
                    tvSign.setText("点我签到");
                } else if (signLogModel.IsSign == 1) {
                    tvSign.setText("您已连续签到" + signLogModel.Days + "天！");
                }
                // The ad panel is only made visible here, when ads are enabled and the logged-in
                // Mobile differs from that fixed value; nothing shown hides it again.
                if (signLogModel.AdEnable == 1 && !BaseApplication.loginModel.Mobile.equals("13000000000")) {
                    adParent.setVisibility(View.VISIBLE);
                }
                // Seeds the slot index only while it is 0; e.g. AdScoreCount 2 gives index 1, so
                // the next loadAd uses ADIDS[1].
                if (index == 0) {
                    index = 3 - signLogModel.AdScoreCount;
                }
                lookAdv.setText("可获得" + signLogModel.AdScoreCount + "次");
                tvScore.setText("今天签到 +" + signLogModel.Score + "金豆");
                advJdCount.setText("+" + signLogModel.AdScore + "金豆");
                tvSignDays.setText(signLogModel.Info + "");
                signTvFlowscore.setText(model.FlowScore + "金豆");
                // The switch mirrors the server's IsMessage: 0 means off, and any other value
                // means on.
                if (model.IsMessage == 0) {
                    switchButton.setChecked(false);
                } else {
                    switchButton.setChecked(true);
                }
                dialogDismiss();
            }

            // A login response sends the user to log in and closes this screen.
            @Override
            public void login(String message) {
                dialogDismiss();
                gotoLogin();
                finish();
            }

            @Override
            public void fail(String message) {
                dialogDismiss();
                displayMessage(message);
            }
        });
    }

    /**
     * Precondition: model is set. Adds header cells for Sunday through Saturday (日 to 六), then
     * appends the server's days, which begin on the Sunday chosen as startTime.
     */
    private void addData() {
        for (int i = 0; i < 7; i++) {
            SignLogListModel signLogListModel = new SignLogListModel();
            signLogListModel.IsSign = 0;
            signLogListModel.isTitle = true;
            switch (i) {
                case 0:
                    signLogListModel.Date = "日";
                    break;
                case 1:
                    signLogListModel.Date = "一";
                    break;
                case 2:
                    signLogListModel.Date = "二";
                    break;
                case 3:
                    signLogListModel.Date = "三";
                    break;
                case 4:
                    signLogListModel.Date = "四";
                    break;
                case 5:
                    signLogListModel.Date = "五";
                    break;
                case 6:
                    signLogListModel.Date = "六";
                    break;
            }
            dataList.add(signLogListModel);
        }
        // model.List is appended as is, so its order and count decide where each day lands in the
        // grid.
        dataList.addAll(model.List);
        for (SignLogListModel s : dataList) {
            LogUtil.d(TAG, "Date: " + s.Date + "\tSign：" + s.IsSign + "\tTitle：" + s.isTitle + "\n");
        }
    }

    /**
     * Sets the month title and widens the range to whole weeks, then loads the log.
     * Calendar.DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so subtracting 1 gives 0 for Sunday
     * through 6 for Saturday.
     */
    private void initTime(Date date) {
        tvDate.setText(SomeUtil.stampToDate(date, "yyyy年MM月"));
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);

        // dateNow keeps the original date so the end calculation can restart from it after the
        // start calculation has moved the calendar.
        Date dateNow = instance.getTime();
        instance.set(Calendar.DAY_OF_MONTH, instance.getActualMaximum(Calendar.DAY_OF_MONTH));
        int lastDayOfWeek = instance.get(Calendar.DAY_OF_WEEK) - 1;

        instance.set(Calendar.DAY_OF_MONTH, 1);
        int firstDayOfWeek = instance.get(Calendar.DAY_OF_WEEK) - 1;
        // A 1st on Sunday starts the range on the 1st. Otherwise it starts firstDayOfWeek days
        // earlier: a 1st on Wednesday gives 3, and a 31-day previous month gives day 31 - 2 = 29,
        // covering Sunday 29, Monday 30 and Tuesday 31.
        if (firstDayOfWeek == 0) {
            startTime = SomeUtil.stampToDate(instance.getTime(), "yyyy-MM-dd");
        } else {
            // For January, month 0 minus one is -1, which the default lenient Calendar resolves to
            // December of the previous year.
            instance.set(Calendar.MONTH, instance.get(Calendar.MONTH) - 1);
            instance.set(Calendar.DAY_OF_MONTH, instance.getActualMaximum(Calendar.DAY_OF_MONTH) - (firstDayOfWeek - 1));
            startTime = SomeUtil.stampToDate(instance.getTime(), "yyyy-MM-dd");
        }
        instance.setTime(dateNow);
        // A last day on Saturday ends the range on that day. Otherwise it ends on day 6 -
        // lastDayOfWeek of the next month: a last day on Thursday (4) ends on the 2nd, covering
        // Friday 1 and Saturday 2.
        if (lastDayOfWeek == 6) {
            instance.set(Calendar.DAY_OF_MONTH, instance.getActualMaximum(Calendar.DAY_OF_MONTH));
            endTime = SomeUtil.stampToDate(instance.getTime(), "yyyy-MM-dd");
        } else {
            instance.set(Calendar.MONTH, instance.get(Calendar.MONTH) + 1);
            instance.set(Calendar.DAY_OF_MONTH, 6 - lastDayOfWeek);
            endTime = SomeUtil.stampToDate(instance.getTime(), "yyyy-MM-dd");
        }
        requestSignLog();
    }

    /**
     * Loads the exchangeable products with an empty parameter map; a login response is ignored.
     */
    private void requestProduct() {
        NewNetRequest<ScoreProductModel> scoreProductModelNewNetRequest = new NewNetRequest<>();
        scoreProductModelNewNetRequest.queryList(NEWURLAPI.SCOREPRODUCT, ScoreProductModel.class, new HashMap<>(), new NewNetRequest.OnQueryListListener<ScoreProductModel>() {
            @Override
            public void success(List<ScoreProductModel> dataList) {
                rewardList.clear();
                rewardList.addAll(dataList);
                rewardAdapter.notifyDataSetChanged();
            }

            @Override
            public void fail(String message) {
                displayMessage(message);
            }

            @Override
            public void login(String message) {

            }
        });
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    /**
     * Handles the month arrows, the sign button and the ad button, each starting from curDate.
     */
    @OnClick({R.id.tv_backMonth, R.id.tv_nextMonth, R.id.tv_sign, R.id.sign_tv_look_adv})
    public void onViewClicked(View view) {
        Calendar instance = Calendar.getInstance();
        instance.setTime(curDate);
        switch (view.getId()) {
            case R.id.tv_backMonth:
            case R.id.tv_nextMonth:
                // Moves to the 1st of the month before or after; back in the current month the
                // date is ShowDate again, so checkShow hides the next-month arrow.
                instance.set(Calendar.DAY_OF_MONTH, 1);
                instance.add(Calendar.MONTH, view.getId() == R.id.tv_backMonth ? -1 : 1);
                // Compares year and month only, so landing on any day of the opening month counts
                // as returning to ShowDate.
                boolean isShowMonth = SomeUtil.stampToDate(instance.getTime(), "yyyyMM").equals(SomeUtil.stampToDate(ShowDate, "yyyyMM"));
                curDate = isShowMonth ? ShowDate : instance.getTime();
                initTime(curDate);
                checkShow();
                break;
            case R.id.tv_sign:
                // Signing needs a loaded model that reports today as unsigned; otherwise the tap
                // does nothing.
                if (model != null) {
                    if (model.IsSign == 0) {
                        sign();
                    }
                }
                break;
            case R.id.sign_tv_look_adv:
                // The ad request and the click report start independently; the report does not
                // wait for the ad.
                loadAd();
                upLoadAddClick();
                break;
        }
    }

    /**
     * Reports each tap on the ad button to customer/adclick with an empty map; fail and login
     * results are ignored.
     */
    private void upLoadAddClick() {
        new NewNetRequest<String>().upLoadData("customer/adclick", new HashMap<>(), new NewNetRequest.OnUploadListener() {
            @Override
            public void success(String message) {

                Observable.just("", "", "").flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        return null;
                    }
                });
            }

            @Override
            public void fail(String message) {

            }

            @Override
            public void login(String message) {

            }
        });
    }

    /**
     * Requests a rewarded video for the chosen slot and shows it once cached; a verified reward
     * leads to getJinDou. The progress dialog stays up until an error, a video error or the cached
     * callback.
     */
    private void loadAd() {
        LogUtil.d("ADIDS", index + " -> " + ADIDS[index]);
        dialogShow();
        // use the current slot and advance the shared index for the next request
        int adIndex = index;
        // Index 6 or more uses slot 0 and resets index to 0. Below that, the slot at index is used
        // and index moves up by one; e.g. 2 uses ADIDS[2] and leaves 3.
        if (adIndex >= 6) {
            adIndex = 0;
            index = 0;
        } else {
            index = adIndex + 1;
        }
        AdSlot adSlot = AdUtils.getJiLiAdSlot(ADIDS[adIndex], 1);
        TTAdNative adNative = AdUtils.createAdNative(this);
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                dialogDismiss();
                displayMessage("广告加载错误错误码：" + code + "   错误信息:" + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {

                    }

                    @Override
                    public void onVideoComplete() {
                        // After playback completes, the cancel overlay is hidden and can no longer
                        // be tapped.
                        if (skipView != null) {
                            skipView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onVideoError() {
                        displayMessage("播放错误");
                        dialogDismiss();
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // Only a verified reward claims 金豆; otherwise a toast says this play did
                        // not count.
                        if (rewardVerify) {
                            getJinDou();
                        } else {
                            ToastUtil.showShortToast(SignInActivity.this, "本次播放无效");
                        }
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                // The loading dialog is cleared and the ad shown only once caching completes.
                dialogDismiss();
                ad.showRewardVideoAd(SignInActivity.this);
            }

            @Override
            public void onRewardVideoCached() {

            }
        });

    }

    /**
     * Claims the ad reward from ADSCORE. On success it posts MyInfoRefreshEvent for other screens
     * and reloads the sign log, so the remaining count and totals update.
     */
    private void getJinDou() {
        new NewNetRequest<String>().upLoadData(NEWURLAPI.ADSCORE, new HashMap<>(), new NewNetRequest.OnUploadListener() {
            @Override
            public void success(String message) {
                ToastUtil.showShortToast(SignInActivity.this, message);
                EventBus.getDefault().post(new MyInfoRefreshEvent());
                requestSignLog();
            }

            @Override
            public void fail(String message) {
                ToastUtil.showShortToast(SignInActivity.this, message);
            }

            @Override
            public void login(String message) {
                ToastUtil.showShortToast(SignInActivity.this, message);
            }
        });
    }

    /**
     * Shows a short toast, skipping a null message.
     */
    public void showToast(String msg) {
        if (msg != null) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Compares whole seconds. The arrow shows only while curDate is earlier than ShowDate, as in
     * past months where curDate is a 1st; in the opening month curDate is ShowDate itself, so the
     * arrow is hidden.
     */
    private void checkShow() {
        if (curDate.getTime() / 1000 < ShowDate.getTime() / 1000) {
            tvNextMonth.setVisibility(View.VISIBLE);
        } else {
            tvNextMonth.setVisibility(View.GONE);
        }
    }

    /**
     * Posts today's sign-in. Success reloads the log, so the button shows the streak, and posts
     * MyInfoRefreshEvent. A login response opens login but, unlike requestSignLog, leaves this
     * screen open.
     */
    private void sign() {
        dialogShow();
        new NewNetRequest<String>().upLoadData(NEWURLAPI.SCORESIGN, new HashMap<>(), new NewNetRequest.OnUploadListener() {
            @Override
            public void success(String message) {
                dialogDismiss();
                displayMessage("签到成功");
                requestSignLog();
                EventBus.getDefault().post(new MyInfoRefreshEvent());
            }

            @Override
            public void fail(String message) {
                dialogDismiss();
                displayMessage(message);
            }

            @Override
            public void login(String message) {
                dialogDismiss();
                gotoLogin();
            }
        });
    }

    /**
     * Maps an ad type code to a readable label: 0, 1 and 2 get names, and any other code gets an
     * unknown label with the code appended.
     */
    private String getAdType(int type) {
        switch (type) {
            case 0:
                return "普通激励视频，type=" + type;
            case 1:
                return "Playable激励视频，type=" + type;
            case 2:
                return "纯Playable，type=" + type;
            default:
                return "未知类型+type=" + type;
        }
    }

    /**
     * Delegates to ToastUtil.showShortImageToast with 111.
     */
    private void showSuccessToast() {
        ToastUtil.showShortImageToast(this, 111);
    }

    private void showFailToast() {
        ToastUtil.showShortImageToast(this, 111);
    }

    /**
     * A SignInInfoEvent posted elsewhere reloads the sign log for the month currently shown.
     */
    @Override
    public void event(BaseEvent event) {
        if (event instanceof SignInInfoEvent) {
            requestSignLog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the application-wide callback; otherwise the Application would keep calling into
        // this finished activity and keep it reachable.
        BaseApplication.getInstance().unregisterActivityLifecycleCallbacks(callbacks);
    }
}
