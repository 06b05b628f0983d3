// Stand-in for the Shanyan one-click login SDK: the auth page's look; the stand-in shows no auth page, so
// the settings are accepted and unused.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The builder keeps none of the values set on it, and build returns an empty config, whereas the
 * SDK's builder carries these settings into the config that styles its auth page.
 */
public class ShanYanUIConfig {
    public static class Builder {
        public Builder setDialogTheme(boolean a, int w, int h, int x, int y, boolean b) { return this; }
        public Builder setAuthBGImgPath(Drawable d) { return this; }
        public Builder setDialogDimAmount(float f) { return this; }
        public Builder setNavColor(int c) { return this; }
        public Builder setNavText(String s) { return this; }
        public Builder setNavTextColor(int c) { return this; }
        public Builder setNavReturnImgPath(Drawable d) { return this; }
        public Builder setNavReturnBtnWidth(int v) { return this; }
        public Builder setNavReturnBtnHeight(int v) { return this; }
        public Builder setNavReturnBtnOffsetRightX(int v) { return this; }
        public Builder setLogoImgPath(Drawable d) { return this; }
        public Builder setLogoWidth(int v) { return this; }
        public Builder setLogoHeight(int v) { return this; }
        public Builder setLogoOffsetY(int v) { return this; }
        public Builder setLogoHidden(boolean b) { return this; }
        public Builder setNumberColor(int c) { return this; }
        public Builder setNumFieldOffsetY(int v) { return this; }
        public Builder setNumberSize(int v) { return this; }
        public Builder setLogBtnText(String s) { return this; }
        public Builder setLogBtnTextColor(int c) { return this; }
        public Builder setLogBtnImgPath(Drawable d) { return this; }
        public Builder setLogBtnOffsetY(int v) { return this; }
        public Builder setLogBtnTextSize(int v) { return this; }
        public Builder setLogBtnWidth(int v) { return this; }
        public Builder setLogBtnHeight(int v) { return this; }
        public Builder setAppPrivacyOne(String name, String url) { return this; }
        public Builder setAppPrivacyTwo(String name, String url) { return this; }
        public Builder setAppPrivacyColor(int base, int link) { return this; }
        public Builder setPrivacyOffsetBottomY(int v) { return this; }
        public Builder setUncheckedImgPath(Drawable d) { return this; }
        public Builder setCheckedImgPath(Drawable d) { return this; }
        public Builder setPrivacyState(boolean b) { return this; }
        public Builder setSloganTextColor(int c) { return this; }
        public Builder setSloganOffsetY(int v) { return this; }
        public Builder setSloganTextSize(int v) { return this; }
        public Builder setShanYanSloganHidden(boolean b) { return this; }
        public Builder setLoadingView(View v) { return this; }

        public ShanYanUIConfig build() { return new ShanYanUIConfig(); }
    }
}
