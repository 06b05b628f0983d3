/*
 * Hosts the four bottom-tab screens (home, category, cart, mine) in one container and switches
 * between them by showing and hiding fragments, so each fragment stays alive after its first
 * display. onCreate registers with the application's activity list and with EventBus, sets up the
 * notification channel on Android O and later, then builds fragments and tabs and finally acts on
 * an optional push payload. Tab taps and setCurrentIndex both go through changeFragment, which
 * tracks the visible index. A MainCartNumEvent triggers a cart-count request whose result sets the
 * badge on the cart tab. Leaving needs two back presses within two seconds.
 */
package com.briterel.heshanghui.activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.briterel.heshanghui.base.BaseApplication;
import com.briterel.heshanghui.base.BaseEvent;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.event.MainCartNumEvent;
import com.briterel.heshanghui.fragment.CategoryFragment3;
import com.briterel.heshanghui.fragment.MineFragment;
import com.briterel.heshanghui.fragment.NewHomeFragment1;
import com.briterel.heshanghui.fragment.ShopCartFragment;
import com.briterel.heshanghui.model.PushMessageModel;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.util.DialogUtil;
import com.briterel.heshanghui.util.ToastUtil;
import com.umeng.socialize.UMShareAPI;
import com.renbeza.liuliangdaren.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity{

    private CommonTabLayout commonTablayout;
    /**
     * Order sets the tab indexes: 0 home, 1 category, 2 cart, 3 mine. They match the titles and
     * icon arrays, and index 2 is the one that initQBadge marks.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    NewHomeFragment1 newHomeFragment1;
    MineFragment mineFragment;
    CategoryFragment3 categoryFragment3;
    ShopCartFragment cartFragment;
    /**
     * Starts at -1 so the first changeFragment(0) is not skipped by its equality check.
     */
    private int currentIndex = -1;
    /**
     * Read by index in initTab for as many entries as titles has, so these arrays need at least
     * that many entries.
     */
    private int[] selectedIcons = {R.mipmap.foot_home_highlight_icon, R.mipmap.foot_classification_highlight_icon, R.mipmap.foot_gouwuche_highlight_icon, R.mipmap.foot_personal_highlight_icon};
    private int[] unSelectedIcons = {R.mipmap.foot_home_default_icon, R.mipmap.foot_classification_default_icon, R.mipmap.foot_gouwuche_default_icon, R.mipmap.foot_personal_default_icon};
    private String[] titles = {"首页", "分类", "购物车", "我的"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Paired with finishActivity in onDestroy, so the application's list does not keep this
        // activity after it is destroyed.
        BaseApplication.getInstance().addActivity(this);
        // Needed for event() to receive cart events. onDestroy unregisters, so a destroyed
        // activity gets no further events.
        EventBus.getDefault().register(this);
        // NotificationChannel and Notification.Builder(Context, String) exist only from API 26, so
        // older devices skip this call.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getNotification();
        }
        initView();
    }

    /**
     * Creates the low-importance channel "init". Creating a channel whose id already exists does
     * not add a second one. It then builds an empty, auto-cancelling notification on that channel
     * and returns it.
     */
    private Notification getNotification() {
        NotificationChannel channel = new NotificationChannel("init", "lldr_init", NotificationManager.IMPORTANCE_LOW);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if(notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }

        Notification notification = new Notification.Builder(this, "init")
                .setContentTitle("")
                .setContentText("")
                .setAutoCancel(true)
                .setSmallIcon(com.brivatix.service.R.mipmap.ic_launcher)
                .build();
        return notification;
    }

    /**
     * Moves the tab indicator and shows the fragment explicitly. If the tab layout also calls its
     * listener, that second changeFragment call finds the same index and does nothing.
     */
    public void setCurrentIndex(int index) {
        commonTablayout.setCurrentTab(index);
        changeFragment(index);
    }

    /**
     * 初始化底部标签与页面，并处理推送跳转
     */
    private void initView() {
        commonTablayout = findViewById(R.id.tab);
        // New fragment instances are made on every onCreate, and the add order below fixes their
        // tab indexes.
        newHomeFragment1 = new NewHomeFragment1();
        mineFragment = new MineFragment();
        categoryFragment3 = new CategoryFragment3();
        cartFragment = new ShopCartFragment();
        fragments.add(newHomeFragment1);
        fragments.add(categoryFragment3);
        fragments.add(cartFragment);
        fragments.add(mineFragment);
        initTab();
        // The main screen is set up first and the target screen is started on top of it, so
        // backing out of the target returns here. Mapping: "01" product detail (productId), "02"
        // goods list (typeID), "05" web page (weburl), "06" coupons (productId), "07" orders, "08"
        // and "13" messages, "10" sign-in. Any other type opens nothing.
        if(getIntent().hasExtra("pushModel")){
            PushMessageModel model= (PushMessageModel) getIntent().getSerializableExtra("pushModel");
            if(model.type.equals("01")){
                Intent intent=new Intent(MainActivity.this,ProductDetailActivity.class);
                intent.putExtra("productId",model.value);
                startActivity(intent);
            }else if(model.type.equals("02")){
                Intent intent=new Intent(MainActivity.this,GoodsListActivity.class);
                intent.putExtra("typeID",model.value);
                startActivity(intent);
            }else if(model.type.equals("05")){
                Intent intent=new Intent(MainActivity.this,WebActivity.class);
                intent.putExtra("weburl",model.value);
                startActivity(intent);
            }else if(model.type.equals("06")){
                Intent intent=new Intent(MainActivity.this,CouponActivity.class);
                intent.putExtra("productId",model.value);
                startActivity(intent);
            }else if(model.type.equals("07")){
                Intent intent=new Intent(MainActivity.this,MyOrderActivity.class);
                startActivity(intent);
            }else if(model.type.equals("08")){
                startActivity(new Intent(MainActivity.this, MessageActivity.class));
            }else if(model.type.equals("10")){
                Intent intent=new Intent(MainActivity.this,SignInActivity.class);
                startActivity(intent);
            }else if(model.type.equals("13")){
                Intent intent = new Intent(MainActivity.this, MessageActivity.class);
                startActivity(intent);
            }
        }
    }

    private void initTab() {
        // Shows the home fragment before the tabs exist; setCurrentIndex(0) below selects its tab.
        changeFragment(0);
        for (int i = 0; i < titles.length; i++) {
            // One entry per title, pairing each title with its selected and unselected icon at the
            // same index.
            mTabEntities.add(new TabEntity(titles[i], selectedIcons[i], unSelectedIcons[i]));
        }

        commonTablayout.setTabData(mTabEntities);

        // Selecting a tab switches the fragment. Reselecting the current tab does nothing.
        commonTablayout
                .setOnTabSelectListener(new OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {
                        changeFragment(position);
                    }

                    @Override
                    public void onTabReselect(int position) {
                    }
                });
        // Only selects tab 0 now that tab data exists; the changeFragment(0) inside does nothing
        // because currentIndex is already 0.
        setCurrentIndex(0);
    }

    /**
     * Zero hides the cart tab's badge, and any other value is shown as is, e.g. 3 displays "3".
     */
    public void initQBadge(int number) {
        if (number == 0) {
            commonTablayout.hideMsg(2);
        } else {
            commonTablayout.showMsg(2, number);
        }
    }

    /**
     * Only moves the tab indicator. Whether the home fragment is actually shown depends on the tab
     * layout calling the listener, unlike setCurrentIndex.
     */
    public void setHome() {
        commonTablayout.setCurrentTab(0);
    }

    /**
     * Builds one transaction that adds or shows the target and hides every other added fragment.
     * Trace: first call with 0 finds currentIndex -1, adds home to R.id.fragmentView and sets
     * currentIndex to 0; a later call with 2 hides home and adds the cart fragment. An index
     * outside 0 to 3 hides every added fragment and leaves currentIndex unchanged.
     */
    public void changeFragment(int indexCur) {
        if (indexCur != currentIndex) {
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            FragmentManager manager = getSupportFragmentManager();
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fr = fragments.get(i);
                if (i == indexCur) {
                    // Runs earlier committed transactions first, so isAdded reflects them and a
                    // fragment is not added twice when calls come in quick succession.
                    manager.executePendingTransactions();
                    if (fr.isAdded()) {
                        transaction.show(fr);
                    } else {
                        transaction.add(R.id.fragmentView, fr);
                    }
                    currentIndex = i;
                } else {

                    if (fr.isAdded()) {
                        transaction.hide(fr);
                    }

                }
            }

            // Still commits if the activity state was already saved; such a change may then be
            // lost if the activity is restored.
            transaction.commitAllowingStateLoss();
        }

    }

    /**
     * 第一次点击退出时间
     */
    private long firstTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first press, or one more than 2000 ms after the last recorded press, shows the hint,
        // stores the time and consumes the event. Since firstTime starts at 0, the very first
        // press always shows the hint. Example: presses at 10000 and 11500 ms differ by 1500, so
        // the second exits the app and finishes this activity before falling through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 当在首页调用退出时
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {
                ToastUtil.showShortToast(this, "再按一次退出程序");
                firstTime = secondTime;// 更新firstTime
                return true;
            } else { // 两次按键小于2秒时，退出应用
                BaseApplication.getInstance().AppExit();
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 销毁Activity
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Closes any dialog tied to this activity before it leaves the application's list.
        DialogUtil.getInstance().dismissDialog(this);
        BaseApplication.getInstance().finishActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to Umeng's share API so social flows started from this activity receive
        // their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Holds the title and both icon ids that CommonTabLayout reads through the getters.
     */
    private class TabEntity implements CustomTabEntity {
        private String title;
        private int selectedIcon;
        private int unSelectedIcom;

        public TabEntity(String title, int selectedIcon, int unSelectedIcom) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unSelectedIcom = unSelectedIcom;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unSelectedIcom;
        }
    }

    private void initCartNum(){
        NewNetRequest cartNum=new NewNetRequest();
        Map map=new HashMap();
        // Sends CustomerID 0 when no one is logged in.
        map.put("CustomerID",BaseApplication.loginModel==null?0:BaseApplication.loginModel.CustomerID);
        cartNum.queryString(NEWURLAPI.CARTCOUNT, map, new NewNetRequest.OnQueryStringListener() {
            @Override
            public void success(String msg) {
                // The response body is parsed as the count, e.g. "5" shows a badge of 5. Login and
                // fail outcomes both hide the badge.
                initQBadge(Integer.parseInt(msg));
            }

            @Override
            public void login(String reason) {
                initQBadge(0);
            }

            @Override
            public void fail(String reason) {
                initQBadge(0);
            }
        });
    }

    /**
     * Delivered on the main thread because initCartNum ends up changing the tab badge. Other
     * BaseEvent subclasses are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(BaseEvent baseEvent){
        if(baseEvent instanceof MainCartNumEvent){
            initCartNum();
        }
    }
}
