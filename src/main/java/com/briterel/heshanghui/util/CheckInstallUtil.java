/*
 * Asks the Umeng share SDK whether the client app for a given share platform is installed on the
 * device.
 */
package com.briterel.heshanghui.util;

import com.briterel.heshanghui.base.BaseApplication;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 获取是否安装微信的工具类
 */
public class CheckInstallUtil {

    //检查微信是否安装 true.已安装 false未安装
    public static boolean checkIsInstallWechat(SHARE_MEDIA share_media) {
        // Passes the application instance and its current activity, so a current activity must be
        // available when this is called.
        return UMShareAPI.get(BaseApplication.getInstance()).isInstall(BaseApplication.getInstance().currentActivity(), share_media);
    }

}
