/*
 * Routes a tapped home menu entry to a screen, choosing the screen by the entry's numeric menu
 * type. Coupon, device and card entries check BaseApplication.loginModel first and open the login
 * screen when it is null. Card entries also branch on the card type from LoginInfoUtil. Goods list
 * entries call GoodsListActivity.startToMe, passing either two boolean flags or the entry's source
 * id. Type 12 passes the source id to WebActivity as the URL to load.
 */
package com.briterel.heshanghui.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.briterel.heshanghui.activity.CouponActivity
import com.briterel.heshanghui.activity.DeviceActivity
import com.briterel.heshanghui.activity.GoodsListActivity
import com.briterel.heshanghui.activity.LLBListActivity
import com.briterel.heshanghui.activity.LiuliangKaActivity
import com.briterel.heshanghui.activity.LiuliangbaoGLActivity
import com.briterel.heshanghui.activity.LoginActivity
import com.briterel.heshanghui.activity.MainActivity
import com.briterel.heshanghui.activity.WebActivity
import com.briterel.heshanghui.activity.kotact.NewCardInfoActivity
import com.briterel.heshanghui.activity.kotact.XsCardInfoActivity
import com.briterel.heshanghui.base.BaseApplication
import com.briterel.heshanghui.model.HomeMenuModel

object MenuClickUtil {

    fun click(homeMenuModel: HomeMenuModel, context: Context) {
        // Menu type codes without a branch are ignored
        when (homeMenuModel._menutype) {
            // Coupons open only when a login model is present, as with types 1 and 2.
            5-> { if (BaseApplication.loginModel!=null)context.startActivity(Intent(context, CouponActivity::class.java))
                else context.startActivity(Intent(context, LoginActivity::class.java)) }
            1 -> {
                if (BaseApplication.loginModel==null){
                    context.startActivity(Intent(context, LoginActivity::class.java))
                }else{
                    context.startActivity(Intent(context, DeviceActivity::class.java))
                }
            }
            2 ->
                if (BaseApplication.loginModel!=null){
                    // The card type is read only after the login check, so it is never fetched for
                    // a logged-out user.
                    val cardType=LoginInfoUtil.getCardType()
                    LogUtil.d("LiuliangKaActivity cardType",""+cardType)
                    // Types 3, 1 and 0 each map to their own screen; any other value, for example
                    // 2, opens LiuliangbaoGLActivity with the extra "type" set to 1.
                    when(cardType){
                        3->context.startActivity(Intent(context, XsCardInfoActivity::class.java))
                        1->context.startActivity(Intent(context, NewCardInfoActivity::class.java))
                        0->context.startActivity(Intent(context, LiuliangKaActivity::class.java))
                        else->context.startActivity(Intent(context, LiuliangbaoGLActivity::class.java).putExtra("type",1))
                    }
                }else{
                    context.startActivity(Intent(context, LoginActivity::class.java))
                }
            6-> GoodsListActivity.startToMe(context, "推荐产品", "", "", true, false)
            7-> GoodsListActivity.startToMe(context, "热销产品", "", "", false, true)
            8-> GoodsListActivity.startToMe(context, "商品列表", "",homeMenuModel._sourceid)
            9-> GoodsListActivity.startToMe(context, "秒杀列表", "",homeMenuModel._sourceid)
            // This switches MainActivity to index 1 rather than starting a screen, so it needs a
            // MainActivity instance already held by BaseApplication.
            10-> (BaseApplication.getInstance().getActivity(MainActivity::class.java) as MainActivity).setCurrentIndex(1)
            11 -> {
                context.startActivity(Intent(context, LLBListActivity::class.java))
            }
            12-> context.startActivity(Intent(context, WebActivity::class.java).putExtra("weburl", homeMenuModel._sourceid))
        }
    }


    /**
     * Starts clazz through an Intent that carries no extras.
     */
    private fun startActivity(context: Context,clazz: Class<out Activity> ) {
        context.startActivity(Intent(context, clazz))
    }
}
