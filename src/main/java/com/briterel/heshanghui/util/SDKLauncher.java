/*
 * Keeps one lazily created instance whose init sets up the app's third-party services in a fixed
 * order: push, short-video platform login, ads, one-tap login, sharing, statistics and the image
 * picker, each bound to the BaseApplication instance. Every step runs on the calling thread and
 * none checks whether it already ran, so calling init twice repeats every setup.
 */
package com.briterel.heshanghui.util;

import com.baidu.mobstat.StatService;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.briterel.heshanghui.base.BaseApplication;
import com.briterel.heshanghui.config.TTAdManagerHolder;
import com.briterel.heshanghui.constant.Constants;
import com.briterel.heshanghui.imageloader.GlideImageLoader;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.renbeza.liuliangdaren.push.PushLauncher;

public class SDKLauncher {
    /**
     * volatile makes sure a thread reading a non-null launcher sees a fully built object, which
     * the double-checked locking in getLauncher depends on.
     */
    private static volatile SDKLauncher launcher;

    private SDKLauncher() {

    }

    public static SDKLauncher getLauncher() {
        // The outer check skips the lock once the instance exists; the inner one, under the class
        // lock, stops two threads that both saw null from each creating an instance.
        if (launcher == null) {
            synchronized (SDKLauncher.class) {
                if (launcher == null) {
                    launcher = new SDKLauncher();
                }
            }
        }

        return launcher;

    }


    /**
     * 推送组件初始化   抖音登录初始化  穿山甲初始化   shanyan初始化  分享组件初始化  百度统计初始化  图片选择器初始化
     */
    public void init() {

        //推送组件初始化
        PushLauncher.init(BaseApplication.getInstance());

        //抖音登录初始化
        initDouYin();

        //穿山甲 SDK 初始化
        initTTAdSDK();

        //闪验初始化
        initShanYan();

        //分享组件初始化
        initUM();

        //百度统计初始化
        initBaiduStatistics();

        //图片选择器
        initImagePicker();

    }

    /**
     * 图片选择控件
     */
    private void initImagePicker() {
        // Configures the shared ImagePicker instance, so these settings hold wherever the picker
        // is opened later: at most three images, camera shown, cropping on, an 800x800 pixel
        // rectangular crop frame and a 1000x1000 pixel saved file.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(3);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素

    }


    /**
     * 百度统计初始化
     */
    private void initBaiduStatistics() {
        StatService.setAuthorizedState(BaseApplication.getInstance(), true);  //true 统计包有效，   false，统计包无效
        StatService.autoTrace(BaseApplication.getInstance());

    }


    /**
     * 分享组件初始化 集成友盟
     */
    private void initUM() {
        PlatformConfig.setWeixin(Constants.AppID_WEIXIN, Constants.APPKEY_WEIXIN);
        PlatformConfig.setQQZone(Constants.AppID_QQ, Constants.APPKEY_QQ);
        UMShareAPI.get(BaseApplication.getInstance());

    }


    /**
     * 抖音的初始化
     */
    private void initDouYin() {

        String clientKey = Constants.CLIENTKEY;
        DouYinOpenConfig douYinOpenConfig = new DouYinOpenConfig(clientKey);
        DouYinOpenApiFactory.init(douYinOpenConfig);
    }

    /**
     * 穿山甲 SDK 初始化
     */
    private void initTTAdSDK() {
        TTAdManagerHolder.init(BaseApplication.getInstance());
    }

    /**
     * 闪验 SDK 初始化
     */
    private void initShanYan() {
        // The listener only logs the code and result; nothing else here waits for or reads them.
        OneKeyLoginManager.getInstance().init(BaseApplication.getInstance(), Constants.SHANYAN_APPID, new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                LogUtil.e("VVV","初始化： code=="+code + "   result=="+result);

            }
        });
    }


}
