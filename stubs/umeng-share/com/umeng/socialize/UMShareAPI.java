// Stand-in for the Umeng share SDK: isInstall checks the platform's app on the device; sign-in
// (getPlatformInfo) answers an error, since no sign-in service is there, unless test code sets signInAccount.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

import java.util.Map;

public class UMShareAPI {
    private static UMShareAPI instance;
    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
            ContextUtil.setContext(context);
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        String pkg = platform == SHARE_MEDIA.QQ ? "com.tencent.mobileqq" : platform == SHARE_MEDIA.SINA ? "com.sina.weibo" : "com.tencent.mm";
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Only test code sets this: the account data a sign-in then answers with (uid/openid, name, iconurl, unionid). */
    public static Map<String, String> signInAccount;

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (signInAccount != null) listener.onComplete(platform, 2, signInAccount);
        else listener.onError(platform, 0, new Throwable("sign-in service not available"));
    }
}
