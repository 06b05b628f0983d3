/*
 * Runs the server call that prepares a payment, then opens the matching payment screen. The map in
 * the "param" extra picks the path. With a NoParamGet key the request goes through CardRequest,
 * otherwise through NewNetRequest. In both cases PayType 1 asks for a string that is handed to
 * AlipayClientActivity, and PayType 2 asks for a WechatPayModel that is copied into a Wechat
 * object for WechatPayActivity. The url entry names the endpoint, and the whole map is sent as the
 * request parameters. Each outcome ends in setResult and finish: 802 for a zero price, 816 for a
 * login callback, and 824 with the error under "data" for failures.
 */
package com.briterel.heshanghui.activity.kotact

import android.content.Intent
import android.widget.Toast
import com.briterel.heshanghui.base.BaseActivity
import com.briterel.heshanghui.model.WechatPayModel
import com.briterel.heshanghui.myhttp.CardRequest
import com.briterel.heshanghui.myhttp.NewNetRequest
import com.briterel.heshanghui.paymodule.AlipayClientActivity
import com.briterel.heshanghui.paymodule.Wechat
import com.briterel.heshanghui.paymodule.WechatPayActivity
import com.briterel.heshanghui.util.LogUtil
import com.renbeza.liuliangdaren.R

class DoPayActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_payment_dialog

    override fun initView() {
        @Suppress("UNCHECKED_CAST")
        val param = intent.getSerializableExtra("param") as HashMap<String, Any>
        // Only the presence of NoParamGet matters here, and its value is never read.
        if (param.containsKey("NoParamGet")) {
            doNoParamGet(param)
        } else {
            doParamGet(param)
        }
    }

    private fun doParamGet(param: HashMap<String, Any>) {
        // The match uses equals on the stored value, so only a boxed Int 1 or 2 picks a branch.
        // Any other PayType makes no request and leaves the activity open.
        when (param["PayType"]) {
            1 -> {
                // A missing url key becomes the text null in this template, so the key must be
                // present.
                NewNetRequest<String>().queryString("${param["url"]}", param,
                        object : NewNetRequest.OnQueryStringListener {
                            // The request still runs for a zero price. Only the payment screen is
                            // skipped.
                            override fun success(result: String) {
                                // 零元订单无需调起支付
                                if (param["Price"]!! == 0f) {
                                    setResult(802)
                                    finish()
                                    return
                                }
                                val intent = Intent()
                                intent.setClass(this@DoPayActivity, AlipayClientActivity::class.java)
                                intent.putExtra("alipay", result)
                                // Request code 100 routes the payment screen's result to
                                // onActivityResult, which relays it and finishes this activity.
                                startActivityForResult(intent, 100)
                            }

                            override fun login(err: String) {
                                // Unlike 824, this 816 result carries no data.
                                setResult(816)
                                finish()
                            }

                            override fun fail(err: String) {
                                // The error text travels under "data" so the caller can read it.
                                setResult(824, Intent().putExtra("data", err))
                                finish()
                            }
                        })
            }
            2 -> {
                // Follows the PayType 1 flow, but the response is parsed into WechatPayModel
                // first.
                NewNetRequest<WechatPayModel>().queryModel("${param["url"]}",
                        WechatPayModel::class.java,
                        param,
                        object : NewNetRequest.OnQueryModelListener<WechatPayModel> {
                            override fun success(wechatPayModel: WechatPayModel) {
                                if (param["Price"]!! == 0f) {
                                    setResult(802)
                                    finish()
                                    return
                                }
                                // Fields are copied one to one, with Package going to setPackages.
                                // The object is then put into the intent as an extra, so Wechat
                                // must be Serializable or Parcelable.
                                val wechat = Wechat()
                                wechat.setAppid(wechatPayModel.appid)
                                wechat.setPartnerid(wechatPayModel.partnerid)
                                wechat.setPrepayid(wechatPayModel.prepayid)
                                wechat.setPackages(wechatPayModel.Package)
                                wechat.setNoncestr(wechatPayModel.noncestr)
                                wechat.setTimestamp(wechatPayModel.timestamp)
                                wechat.setSign(wechatPayModel.sign)
                                LogUtil.d("TAG", wechat.toString())

                                val intent = Intent()
                                intent.setClass(this@DoPayActivity, WechatPayActivity::class.java)
                                intent.putExtra("wechat", wechat)
                                startActivityForResult(intent, 100)
                            }

                            override fun login(err: String) {
                                setResult(816)
                                finish()
                            }

                            override fun fail(err: String) {
                                setResult(824, Intent().putExtra("data", err))
                                finish()
                            }
                        })
            }
        }
    }

    /**
     * Mirrors doParamGet but goes through CardRequest. Its listeners have no login callback, so
     * this path never sets 816 itself.
     */
    private fun doNoParamGet(param: HashMap<String, Any>) {
        when (param["PayType"]) {
            1 -> {
                CardRequest().queryString("${param["url"]}", param, object : CardRequest.OnStringListener {
                    // The err argument is not read on success.
                    override fun onSuccess(response: String, err: String) {
                        if (param["Price"]!! == 0f) {
                            setResult(802)
                            finish()
                            return
                        }
                        val intent = Intent()
                        intent.setClass(this@DoPayActivity, AlipayClientActivity::class.java)
                        intent.putExtra("alipay", response)
                        startActivityForResult(intent, 100)
                    }

                    override fun onFail(err: String) {
                        setResult(824, Intent().putExtra("data", err))
                        finish()
                    }
                })
            }
            2 -> {
                CardRequest().queryModel("${param["url"]}", param,
                        object : CardRequest.OnModelListener<WechatPayModel> {
                            override fun onSuccess(wechatPayModel: WechatPayModel, err: String) {
                                if (param["Price"]!! == 0f) {
                                    setResult(802)
                                    finish()
                                    return
                                }
                                val wechat = Wechat()
                                wechat.setAppid(wechatPayModel.appid)
                                wechat.setPartnerid(wechatPayModel.partnerid)
                                wechat.setPrepayid(wechatPayModel.prepayid)
                                wechat.setPackages(wechatPayModel.Package)
                                wechat.setNoncestr(wechatPayModel.noncestr)
                                wechat.setTimestamp(wechatPayModel.timestamp)
                                wechat.setSign(wechatPayModel.sign)
                                LogUtil.d("TAG", wechat.toString())

                                val intent = Intent()
                                intent.setClass(this@DoPayActivity, WechatPayActivity::class.java)
                                intent.putExtra("wechat", wechat)
                                startActivityForResult(intent, 100)
                            }

                            override fun onFail(err: String) {
                                setResult(824, Intent().putExtra("data", err))
                                finish()
                            }
                        })
            }
        }
    }

    /**
     * Only request code 100 is handled. Any result from the payment screen finishes this activity,
     * and codes other than 802, 816 and 824 leave its result unset.
     */
    override fun onActivityResult(requestcode: Int, resultcode: Int, data: Intent?) {
        super.onActivityResult(requestcode, resultcode, data)

        when (requestcode) {
            100 -> {
                when (resultcode) {
                    802 -> {
                        setResult(resultcode, data)
                    }

                    816 -> {    //未登录
                        setResult(resultcode, data)
                    }
                    824 -> {
                        // An 824 from the payment screen shows a toast before being relayed. An
                        // 824 from a failed request goes back without one.
                        Toast.makeText(this@DoPayActivity, getString(R.string.alipay_order_error), Toast.LENGTH_SHORT).show()
                        setResult(resultcode, data)
                    }
                }
                finish()

            }
        }
    }
}
