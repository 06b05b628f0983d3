// Stand-in for the Umeng share SDK: share() reports an error to the callback, open() (the platform board)
// reports a cancel, since no share service is there.
package com.umeng.socialize;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
    private UMShareListener callback;

    public ShareAction(Context context) {
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        platform = platforms[0];
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open() {
        if (callback != null) callback.onCancel(platform);
    }

    public void share() {
        if (callback == null) return;
        callback.onStart(platform);
        callback.onError(platform, new Throwable("share service not available"));
    }
}
