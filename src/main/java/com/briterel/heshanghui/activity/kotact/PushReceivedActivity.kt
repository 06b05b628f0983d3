/*
 * Reads the type and value query parameters from an incoming push intent's data URI, forwards to
 * the matching screen and then closes itself. onCreate and onNewIntent both route through
 * parsePushMessage, which returns after the first matching branch. Every forward goes through go,
 * which sets isPushIn, starts the target and finishes this activity. An unknown type shows a toast
 * and opens MainActivity, and an intent without a data URI also opens MainActivity.
 */
package com.briterel.heshanghui.activity.kotact

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.briterel.heshanghui.activity.CouponActivity
import com.briterel.heshanghui.activity.GoodsListActivity
import com.briterel.heshanghui.activity.MainActivity
import com.briterel.heshanghui.activity.MessageActivity
import com.briterel.heshanghui.activity.MyLeaseActivity2
import com.briterel.heshanghui.activity.MyOrderActivity
import com.briterel.heshanghui.activity.ProductDetailActivity
import com.briterel.heshanghui.activity.SignInActivity
import com.briterel.heshanghui.activity.WebActivity
import com.briterel.heshanghui.base.BaseApplication
import com.briterel.heshanghui.event.LeaseListRefreshEvent
import com.briterel.heshanghui.util.ToastUtil
import com.renbeza.liuliangdaren.R

import org.greenrobot.eventbus.EventBus

/**
 * 推送默认打开的Activity
 */
class PushReceivedActivity : AppCompatActivity() {
    companion object {
        @JvmField
        var isPushIn = false;
        private const val TAG = "PushReceivedActivity"

        /**
         * Codes compared with the type query parameter; PUSH_TYPE_LEASE and PUSH_TYPE_SHIP lead to
         * the same screen.
         */
        private const val PUSH_TYPE_MAIN = "04"
        private const val PUSH_TYPE_WEB = "05"
        private const val PUSH_TYPE_COUPON = "06"
        private const val PUSH_TYPE_ORDER_MESSAGE = "07"
        private const val PUSH_TYPE_LEASE = "08"
        private const val PUSH_TYPE_SHIP = "09"
        private const val PUSH_TYPE_SIGN = "10"
        private const val PUSH_TYPE_MESSAGE = "13"
        private const val PUSH_TYPE_PRODUCT_LIST = "02"
        private const val PUSH_TYPE_PRODUCT = "01"

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_push_received)
        // Registered with BaseApplication here and passed to finishActivity in onDestroy.
        BaseApplication.getInstance().addActivity(this)
        // 解析推送消息
        parsePushMessage(intent)
    }

    /**
     * When an existing instance receives a new intent, that intent is parsed the same way as the
     * one from onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // 解析推送消息
        parsePushMessage(intent)
    }

    /**
     * A null intent only finishes the activity without opening any screen.
     */
    private fun parsePushMessage(intent: Intent?) {
        if (intent == null) {
            finish()
            return
        }
        val data = intent.data
        if (data != null) {
            // 获取参数："type":"04","value":"xxxxxx"
            val type = data.getQueryParameter("type")
            // getQueryParameter returns null for a missing parameter, so a missing type falls to
            // the else branch and a missing value is forwarded as a null extra.
            val value = data.getQueryParameter("value")

            // 根据type进行业务处理
            when (type) {
                PUSH_TYPE_PRODUCT -> {
                    go(ProductDetailActivity::class.java, "productId", value)
                    return
                }
                PUSH_TYPE_PRODUCT_LIST -> {
                    go(GoodsListActivity::class.java, "typeID", value)
                    return
                }
                PUSH_TYPE_SIGN -> {
                    go(SignInActivity::class.java)
                    return
                }
                PUSH_TYPE_MESSAGE -> {
                    go(MessageActivity::class.java)
                    return
                }
                // The refresh event is posted right after startActivity is called for the lease
                // screen.
                PUSH_TYPE_LEASE, PUSH_TYPE_SHIP -> {
                    go(MyLeaseActivity2::class.java);
                    EventBus.getDefault().post(LeaseListRefreshEvent())
                    return
                }
                PUSH_TYPE_ORDER_MESSAGE -> {
                    go(MyOrderActivity::class.java)
                    return
                }
                PUSH_TYPE_COUPON -> {
                    // The coupon screen receives value under the "productId" key, the same key the
                    // product screen uses.
                    go(CouponActivity::class.java, "productId", value)
                    return
                }
                PUSH_TYPE_WEB -> {
                    go(WebActivity::class.java, "weburl", value)
                    return
                }
                PUSH_TYPE_MAIN -> {
                    go(MainActivity::class.java)
                    return
                }
                else -> {
                    // 提示
                    ToastUtil.showShortToast(this, "未知错误")
                    // 显示首页
                    go(MainActivity::class.java)
                    return
                }

            }
        }
        // 无数据时显示首页
        go(MainActivity::class.java)
    }

    /**
     * key defaults to the empty string, which means no extra is added; value may be null when the
     * query parameter was absent.
     */
    private fun go(java: Class<out Activity>, key: String = "", value: String? = "") {
        isPushIn = true;
        val intent = Intent(this, java)
        if (key != "") {
            intent.putExtra(key, value)
        }
        startActivity(intent)
        // finish follows startActivity on every path, so this activity does not remain on the back
        // stack after forwarding.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        BaseApplication.getInstance().finishActivity(this)
    }
}
