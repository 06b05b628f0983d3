// Stand-in for the Pangle (CSJ) ad SDK: every ad load answers onError on the main thread, so the app moves on.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

public class TTAdNative {
    private static final int NO_AD = -1;
    private static final String NO_AD_MSG = "ad service not available";
    private final Handler main = new Handler(Looper.getMainLooper());

    public interface SplashAdListener {
        void onError(int code, String message);
        void onTimeout();
        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        main.post(() -> listener.onError(NO_AD, NO_AD_MSG));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        main.post(() -> listener.onError(NO_AD, NO_AD_MSG));
    }
}
