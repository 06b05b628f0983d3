/*
 * Shows the status of one data card tied to the stored phone number and lets the user reach the
 * recharge, plan change, history and support screens. On start it binds the views. It then either
 * sends the user to card management when no number is stored, or queries the card info.
 * Pull-to-refresh and a LiuliangKaRefreshEvent repeat that query. The response is parsed with
 * Gson, and its first info entry is rendered by initInfo and kept in the xsCardInfo field, which
 * the real-name link and checkRecharge later read. A separate ad request fills the top slider, and
 * slide clicks are routed through advTo.
 */
package com.briterel.heshanghui.activity.kotact

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.daimajia.slider.library.SliderLayout
import com.daimajia.slider.library.SliderTypes.TextSliderView
import com.google.gson.Gson
import com.briterel.heshanghui.activity.CouponActivity
import com.briterel.heshanghui.activity.GoodsListActivity
import com.briterel.heshanghui.activity.LiuliangBaoKeFuActivity
import com.briterel.heshanghui.activity.LiuliangbaoGLActivity
import com.briterel.heshanghui.activity.LiuliangbaoRecordActivity
import com.briterel.heshanghui.activity.ProductDetailActivity
import com.briterel.heshanghui.activity.WebActivity
import com.briterel.heshanghui.base.BaseApplication
import com.briterel.heshanghui.base.BaseEvent
import com.briterel.heshanghui.base.BaseTitleActivity
import com.briterel.heshanghui.constant.NEWURLAPI
import com.briterel.heshanghui.event.LiuliangKaRefreshEvent
import com.briterel.heshanghui.model.HomeAdPicList
import com.briterel.heshanghui.model.kotlin.XsCardInfo
import com.briterel.heshanghui.model.kotlin.XsCardTotalBean
import com.briterel.heshanghui.myhttp.CardRequest
import com.briterel.heshanghui.myhttp.NewNetRequest
import com.briterel.heshanghui.util.LD_DialogUtil
import com.briterel.heshanghui.util.LD_SystemUtils
import com.briterel.heshanghui.util.getPhoneNum
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.renbeza.liuliangdaren.R
import de.hdodenhof.circleimageview.CircleImageView
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable

class XsCardInfoActivity : BaseTitleActivity(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_xs_card_info
    }

    private lateinit var imgLogo: CircleImageView
    private lateinit var cardSsid: TextView//手机号
    private lateinit var card_slider: SliderLayout
    private lateinit var cardUsed: TextView//余额
    private lateinit var cardChangeLL: LinearLayout
    private lateinit var cardStateTxt: TextView//状态
    private lateinit var cardSmTxt: TextView//实名
    private lateinit var card_cur_txt: TextView//总流量
    private lateinit var card_used_txt: TextView//已用
    private lateinit var cardSmLl: LinearLayout
    private lateinit var card_history_txt: TextView//套餐历史
    private lateinit var cardAccountTxt: TextView//充值
    private lateinit var cardKfTxt: TextView//客服
    private lateinit var card_state_ll: LinearLayout
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var cardICCID: TextView
    /**
     * Set only by initInfo after a successful card query; because it is lateinit, checkRecharge
     * tests isInitialized before reading it.
     */
    private lateinit var xsCardInfo: XsCardInfo
    private lateinit var titlebar:RelativeLayout

    override fun initView() {
        findViewByIds()

        mTvTitle.text = "流量卡"

        refreshLayout.setEnableLoadMore(false)

        // With no stored number the screen opens card management with type 1 and finishes itself;
        // the plan-change click opens the same screen with the same type.
        if (getPhoneNum().isNullOrEmpty()) {//没有卡号时跳转到卡管理
            startActivity(Intent(this, LiuliangbaoGLActivity::class.java).putExtra("type", 1))
            finish()
        } else {
            cardSsid.text = getPhoneNum()
            requestInfo()//请求接口
        }

        refreshLayout.setOnRefreshListener {
            refreshLayout ->
            requestInfo()
        }
        // The slider height follows the screen width at a 5:2 ratio, so a 1080 px wide screen
        // gives 1080 * 2 / 5 = 432 px; integer division drops any fraction.
        card_slider.layoutParams.height = LD_SystemUtils.getScreenWidth(this) * 2 / 5

        requestAd()//轮播图
    }

    /**
     * Two listeners are chained. onRequestListener receives the raw response, turns its text into
     * an XsCardTotalBean with Gson and hands it to onModelListener, which updates the UI. Failures
     * pass straight through to onFail, which ends the refresh spinner and shows the message.
     */
    private fun requestInfo() {
        CardRequest().apply {
            val onModelListener = object : CardRequest.OnModelListener<XsCardTotalBean> {
                override fun onSuccess(model: XsCardTotalBean, err: String) {
                    // Callbacks can arrive after the activity is destroyed, so all view work is
                    // skipped in that case.
                    if (isDestroy) return
                    refreshLayout.finishRefresh()
                    // Only the first entry of info is used; initInfo stores it in the field that
                    // the real-name dialog lambda below reads back.
                    var xsCardInfo = model.info[0] as XsCardInfo
                    initInfo(xsCardInfo)
                    // When the card is not real-named, canShiming picks the dialog: true offers
                    // the real-name web page, while false asks for a recharge first through
                    // checkRecharge.
                    if (xsCardInfo.isShiming == "未实名") {
                        if (model.canShiming) {
                            LD_DialogUtil.showDialog(this@XsCardInfoActivity, "注意", "您的流量卡没有实名！", "去实名", DialogInterface.OnClickListener { dialog, which ->
                                var realNameUrl = model.url + "?mobile=${getPhoneNum()}&iccid=${this@XsCardInfoActivity.xsCardInfo.iccid}"
                                startActivity(Intent(this@XsCardInfoActivity, WebActivity::class.java).putExtra("weburl", realNameUrl))
                            }, false)
                        } else {
                            LD_DialogUtil.showDialog(this@XsCardInfoActivity, "注意", "请先进行充值，然后再实名!", "去充值", DialogInterface.OnClickListener { dialog, which ->
                                checkRecharge()
                            }, false)
                        }
                    }
                }

                override fun onFail(err: String) {
                    if (isDestroy) return
                    refreshLayout.finishRefresh()
                    displayMessage(err)
                }
            }
            //解析返回数据后交给模型监听
            onRequestListener = object : CardRequest.OnRequestListener {
                override fun onSuccess(response: Any, err: String) {
                    val model = Gson().fromJson(response.toString(), XsCardTotalBean::class.java)
                    onModelListener.onSuccess(model, err)
                }

                override fun onFail(err: String) {
                    onModelListener.onFail(err)
                }
            }
            // Card queries are keyed by the stored phone number alone.
            var param = HashMap<String, Any>().apply {
                put("phoneNum", getPhoneNum())
            }
            realRequest("Transfer/XsQueryInfo", param)
        }
    }

    /**
     * Copies each card field into its view and keeps the card for later recharge and real-name
     * use; total and used pass through getFlow, and the other fields are shown as given.
     */
    internal fun initInfo(it: XsCardInfo) {
        xsCardInfo = it
        cardICCID.text = "ICCID:${it.iccid}"
        cardUsed.text = "余额:￥" + it.balance
        cardStateTxt.text = it.status
        card_cur_txt.text = getFlow(it.total)
        card_used_txt.text = getFlow(it.used)
        cardSmTxt.text = it.isShiming

    }

    private fun findViewByIds() {
        imgLogo = findViewById(R.id.img_logo)
        cardSsid = findViewById(R.id.card_ssid)
        card_slider = findViewById(R.id.card_slider)
        cardUsed = findViewById(R.id.card_used)
        cardChangeLL = findViewById(R.id.card_change_LL)
        cardChangeLL.setOnClickListener(this)
        cardStateTxt = findViewById(R.id.card_state_txt)
        cardSmTxt = findViewById(R.id.card_sm_txt)
        card_cur_txt = findViewById(R.id.card_cur_txt)
        card_used_txt = findViewById(R.id.card_used_txt)
        cardSmLl = findViewById(R.id.card_sm_Ll)
        cardSmLl.setOnClickListener(this)
        card_history_txt = findViewById(R.id.card_history_txt)
        card_history_txt.setOnClickListener(this)
        cardAccountTxt = findViewById(R.id.card_account_txt)
        cardAccountTxt.setOnClickListener(this)
        cardKfTxt = findViewById(R.id.card_kf_txt)
        cardKfTxt.setOnClickListener(this)
        card_state_ll = findViewById(R.id.card_state_ll)
        card_state_ll.setOnClickListener(this)
        refreshLayout = findViewById(R.id.refreshLayout)
        cardICCID = findViewById(R.id.card_ICCID)
        titlebar=findViewById(R.id.titlebar)
    }

    /**
     * Returns "--" untouched; any other text must parse as a number. Dividing by 1024 decides the
     * unit: "2048" gives 2.0 and prints "2.00G", while "512" gives 0.5, so the raw value prints as
     * "512.00M". Both cases keep two decimals.
     */
    private fun getFlow(flow: String): String {
        if (flow == "--") return flow
        var result = flow.toFloat() / 1024
        return if (result >= 1) {
            String.format("%.2fG", result)
        } else {
            String.format("%.2fM", flow.toFloat())
        }
    }


    /**
     * Plan change reuses the card-management screen with type 1, and history opens the record
     * screen with type 1. Recharge and support each make a network call before navigating.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.card_change_LL//更换套餐
            -> startActivity(Intent(this, LiuliangbaoGLActivity::class.java).putExtra("type", 1))
            R.id.card_account_txt//充值
            -> checkRecharge()
            R.id.card_kf_txt//客服
            -> requestKefuUrl()
            R.id.card_history_txt//历史
            -> startActivity(Intent(this, LiuliangbaoRecordActivity::class.java).putExtra("type", 1))

        }
    }

    /**
     * 轮播图
     */
    private fun requestAd() {
        NewNetRequest<HomeAdPicList>().apply {
            val params = HashMap<String, Any>()
            params["AdType"] = 6
            queryList(NEWURLAPI.ADPICLIST, HomeAdPicList::class.java, params, object : NewNetRequest.OnQueryListListener<HomeAdPicList> {
                override fun success(t: MutableList<HomeAdPicList>) {
                    if (isDestroy) return
                    initLlkSlider(t)
                    // Exactly one slide stops auto cycling; any other count, including zero,
                    // starts it.
                    if (t.size == 1) {
                        card_slider.stopAutoCycle()
                    } else {
                        card_slider.startAutoCycle()
                    }
                }

                // Failures and login prompts from the ad request are ignored, leaving the slider
                // as it was.
                override fun fail(err: String) {
                }

                override fun login(err: String) {
                }
            })
        }
    }

    private fun initLlkSlider(homeAdPicLists: List<HomeAdPicList>) {

        // Existing slides are cleared first, so a repeated request replaces the slides rather than
        // appending to them.
        card_slider.removeAllSliders()

        val size = homeAdPicLists.size
        for (i in 0 until size) {
            val textSliderView = TextSliderView(this)
            // Each click listener captures its own index i, so a slide opens the target type and
            // id of the ad it was built from.
            textSliderView.image(homeAdPicLists[i]._picpath)
                    .setOnSliderClickListener { slider ->
                        advTo(homeAdPicLists[i]._pictype, homeAdPicLists[i]._toid)
                    }
            card_slider.addSlider(textSliderView)
        }
    }

    /**
     * @param type   1：商品 2：栏目 5：链接 6：优购券
     * @param toId   类型为1时，这里是商品id  <br></br>
     * 类型为2时,这里是栏目TypeID  <br></br>
     * 类型为5时,这里是链接地址  <br></br>
     */
    fun advTo(type: Int, toId: String) {
        // Types other than 1, 2, 5 and 6 fall into the empty else branch and do nothing.
        when (type) {
            1 -> {
                startActivity(Intent(this, ProductDetailActivity::class.java).putExtra("productId", toId))
            }

            2 -> {
                startActivity(Intent(this, GoodsListActivity::class.java).putExtra("typeID", toId))
            }


            5 -> {
                var homeListActivityIntent = Intent(this, WebActivity::class.java)

                // The customer id is added only when a login model exists. It is joined with & if
                // toId already carries a query string, and with ? otherwise; without a login the
                // target opens unchanged.
                if (toId.contains("?")){
                    homeListActivityIntent.putExtra("weburl", toId +  if (BaseApplication.loginModel != null) "&customerId=" + BaseApplication.loginModel.CustomerID else "")
                    startActivity(homeListActivityIntent)

                } else{
                    homeListActivityIntent.putExtra("weburl", toId +  if (BaseApplication.loginModel != null) "?customerId=" + BaseApplication.loginModel.CustomerID else "")
                    startActivity(homeListActivityIntent)
                }
            }

            // Coupons open only after checkLogin returns true.
            6 -> if (checkLogin()) {
                startActivity(Intent(this, CouponActivity::class.java))
            }

            else -> {
            }
        }
    }

    /**
     * Sends support type 7 and version 2, reads the reply as JSON, and opens the support web
     * screen at its _url field. Malformed JSON or a missing _url is caught and only printed, so
     * nothing opens.
     */
    private fun requestKefuUrl() {
        NewNetRequest<Any>().apply {
            val params = HashMap<String, Any>()
            params["KefuType"] = 7
            params["Version"] = 2
            queryString(NEWURLAPI.MINEKEFU, params, object : NewNetRequest.OnQueryStringListener {
                override fun success(result: String) {
                    try {
                        var jsonObject = JSONObject(result)
                        startActivity(Intent(this@XsCardInfoActivity, LiuliangBaoKeFuActivity::class.java).putExtra("weburl", jsonObject.getString("_url")))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }

                override fun fail(err: String) {
                    displayMessage(err)
                }

                override fun login(err: String) {
                }
            })
        }

    }

    /**
     * Asks the server, using the phone number, whether a recharge may proceed. Success opens
     * XsCardCzActivity with the stored card as a Serializable extra; failure shows the server
     * message.
     */
    internal fun checkRecharge() {
        CardRequest().apply {
            var param = HashMap<String, Any>().apply {
                put("phoneNum", getPhoneNum())
            }
            queryString("Transfer/XsCheckRecharge", param, object : CardRequest.OnStringListener {
                override fun onSuccess(response: String, err: String) {
                    if (isDestroy) return
                    // Reading an uninitialized lateinit would throw, so until a card query has
                    // succeeded the user is told to refresh instead.
                    if (!this@XsCardInfoActivity::xsCardInfo.isInitialized) {
                        displayMessage("请先刷新流量卡信息")
                        return
                    }
                    startActivity(Intent(this@XsCardInfoActivity, XsCardCzActivity::class.java).putExtra("bean", xsCardInfo as Serializable))
                }

                override fun onFail(err: String) {
                    if (isDestroy) return
                    displayMessage(err)
                }

            })
        }
    }

    /**
     * The shown number is re-read from storage and the card info queried again, so the screen
     * follows the currently stored number.
     */
    override fun event(event: BaseEvent) {
        super.event(event)
        if (event is LiuliangKaRefreshEvent) {
            cardSsid.text = getPhoneNum()
            requestInfo()
        }
    }
}
