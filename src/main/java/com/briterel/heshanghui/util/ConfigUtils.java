/*
 * Builds the ShanYan one-tap login screen configuration in dialog form: it inflates a hidden
 * loading layout, loads the background, return, logo, login-button and checkbox images, and passes
 * them with fixed sizes, offsets, colours and texts to a ShanYanUIConfig.Builder. Each call
 * inflates and loads everything again and returns a new config, so nothing is cached between
 * calls.
 */
package com.briterel.heshanghui.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.renbeza.liuliangdaren.R;

public class ConfigUtils {

    /**
     * 授权界面弹窗
     */
    public static ShanYanUIConfig getDialogUiConfig(Context context) {
        // Inflated with a null parent, so explicit match-parent layout params are set on the next
        // lines.
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.shanyan_demo_dialog_layout, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(lp);
        // Starts hidden; it is handed to the builder as the loading view at the end of the chain.
        relativeLayout.setVisibility(View.GONE);

        // Drawables are resolved through the given context's resources, so its configuration
        // decides which resource variants load.
        Drawable shanyan_demo_dialog_bg = context.getResources().getDrawable(R.drawable.shanyan_demo_auth_dialog_bg);
        Drawable shanyan_demo_return_bg = context.getResources().getDrawable(R.drawable.shanyan_demo_return_bg);
        // The logo is taken from the com.brivatix.service R class, not from this module's R like the
        // other drawables.
        Drawable umcsdk_mobile_logo = context.getResources().getDrawable(com.brivatix.service.R.mipmap.logo);
        Drawable shanyan_demo_login_btn_bg = context.getResources().getDrawable(R.drawable.shanyan_demo_auth_bt);
        Drawable cb_n = context.getResources().getDrawable(R.mipmap.cb_n);
        Drawable cb_s = context.getResources().getDrawable(R.mipmap.cb_s);

        // The dialog width tracks the device: the screen width from AbScreenUtils less 66, so a
        // width of 360 gives 294; the other dialog numbers are fixed. The slogan colour, offset
        // and size are set even though the slogan is hidden later in the chain.
        ShanYanUIConfig uiConfig = new ShanYanUIConfig.Builder()
                .setDialogTheme(true, AbScreenUtils.getScreenWidth(context, true) - 66, 340, 0, 0, false)
                .setAuthBGImgPath(shanyan_demo_dialog_bg)
                .setDialogDimAmount(0.6f)//弹窗背景变暗程度
                .setNavColor(Color.parseColor("#ffffff"))//授权界面导航栏颜色
                .setNavText("")//导航栏文字内容
                .setNavTextColor(0xff080808)//导航栏文字颜色
                .setNavReturnImgPath(shanyan_demo_return_bg)//返回按钮图片路径
                .setNavReturnBtnWidth(25)
                .setNavReturnBtnHeight(25)
                .setNavReturnBtnOffsetRightX(15)
                .setLogoImgPath(umcsdk_mobile_logo)//logo图片路径
                .setLogoWidth(108)//logo图片宽度
                .setLogoHeight(45)//logo图片高度
                .setLogoOffsetY(25)//logo图片y轴偏移量
                .setLogoHidden(false)//隐藏logo
                .setNumberColor(context.getResources().getColor(R.color.colorTabBlue))//电话号码字体颜色
                .setNumFieldOffsetY(74)//电话号码栏y轴偏移量
                .setNumberSize(18)//电话号码字体大小
                .setLogBtnText("本机号码一键登录")//登陆按钮文字
                .setLogBtnTextColor(0xFFFFFFFF)//登陆按钮文字颜色
                .setLogBtnImgPath(shanyan_demo_login_btn_bg)//登陆按钮图片路径
                .setLogBtnOffsetY(140)
                .setLogBtnTextSize(15)//登录按钮字体大小
                .setLogBtnWidth(250)//登录按钮宽度
                .setLogBtnHeight(36)//登录按钮高度
                .setAppPrivacyOne("闪验用户协议", "https://api.253.com/api_doc/yin-si-zheng-ce/wei-hu-wang-luo-an-quan-sheng-ming.html")
                .setAppPrivacyTwo("闪验隐私政策", "https://api.253.com/api_doc/yin-si-zheng-ce/ge-ren-xin-xi-bao-hu-sheng-ming.html")
                .setAppPrivacyColor(0xff666666, 0xFF0085D0)
                .setPrivacyOffsetBottomY(20)
                .setUncheckedImgPath(cb_n)
                .setCheckedImgPath(cb_s)
                .setPrivacyState(true)
                .setSloganTextColor(0xff999999)//闪验slogan字体颜色
                .setSloganOffsetY(104)
                .setSloganTextSize(9)
                .setShanYanSloganHidden(true)//隐藏闪验品牌栏
                .setLoadingView(relativeLayout)
                .build();
        return uiConfig;
    }
}
