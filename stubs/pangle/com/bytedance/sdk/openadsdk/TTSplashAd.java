// Stand-in for the Pangle (CSJ) ad SDK: a loaded splash ad (never produced by the stand-in).
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTSplashAd {
    View getSplashView();
    void setNotAllowSdkCountdown();
}
