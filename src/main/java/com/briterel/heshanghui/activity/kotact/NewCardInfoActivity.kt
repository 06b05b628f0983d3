/*
 * Shows the status of one data card and routes the user to its related screens. initView binds the
 * views, then either sends the user to LiuliangbaoGLActivity when getPhoneNum() is empty or calls
 * onLoad, which queries the card by that number and passes the reply through bean into initInfo;
 * requestAd fills the banner slider separately. Several pieces of state are shared across methods.
 * bean holds the last reply, isOk marks that a query has finished, and the "phoneNumbindPhone"
 * preference written by initInfo decides which buttons in onClick open their screens or show the
 * real-name dialog instead. onResume and the event bus can hand control to another activity or
 * start a reload.
 */
package com.briterel.heshanghui.activity.kotact

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.daimajia.slider.library.SliderLayout
import com.daimajia.slider.library.SliderTypes.TextSliderView
import com.briterel.heshanghui.activity.CouponActivity
import com.briterel.heshanghui.activity.GoodsListActivity
import com.briterel.heshanghui.activity.LLKBalanceActivity
import com.briterel.heshanghui.activity.LiuliangBaoKeFuActivity
import com.briterel.heshanghui.activity.LiuliangKaActivity
import com.briterel.heshanghui.activity.LiuliangKaEditPwdActivity
import com.briterel.heshanghui.activity.LiuliangbaoGLActivity
import com.briterel.heshanghui.activity.LiuliangbaoRecordActivity
import com.briterel.heshanghui.activity.ProductDetailActivity
import com.briterel.heshanghui.activity.WebActivity
import com.briterel.heshanghui.base.BaseApplication
import com.briterel.heshanghui.base.BaseEvent
import com.briterel.heshanghui.base.BaseTitleActivity
import com.briterel.heshanghui.constant.Constants
import com.briterel.heshanghui.constant.LiuliangkaConstant
import com.briterel.heshanghui.constant.NEWURLAPI
import com.briterel.heshanghui.event.LiuliangKaDialogEvent
import com.briterel.heshanghui.event.LiuliangKaRefreshEvent
import com.briterel.heshanghui.model.HomeAdPicList
import com.briterel.heshanghui.model.kotlin.CardInfoModel
import com.briterel.heshanghui.myhttp.CardRequest
import com.briterel.heshanghui.myhttp.NewNetRequest
import com.briterel.heshanghui.util.LD_DialogUtil
import com.briterel.heshanghui.util.LD_PreferencesUtil
import com.briterel.heshanghui.util.LD_SystemUtils
import com.briterel.heshanghui.util.LoginInfoUtil
import com.briterel.heshanghui.util.SomeUtil
import com.briterel.heshanghui.util.ToastUtil
import com.briterel.heshanghui.util.UserClick
import com.briterel.heshanghui.util.getPhoneNum
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.renbeza.liuliangdaren.R

import de.hdodenhof.circleimageview.CircleImageView

import org.json.JSONException
import org.json.JSONObject

class NewCardInfoActivity : BaseTitleActivity(), View.OnClickListener {
    private val TAG = "CardRequest"

    /**
     * Every lateinit view below is assigned in findViewsById, so that call must run before any
     * other code touches these fields.
     */
    lateinit var imgLogo: CircleImageView
    lateinit var liuliangKaSsid: TextView
    lateinit var card_slider: SliderLayout
    lateinit var liuliangKaUsed: TextView
    lateinit var operator_txt: TextView
    lateinit var liuliangKaChangeLL: LinearLayout
    lateinit var liuliangKaStateTxt: TextView
    lateinit var liuliangKaSmTxt: TextView
    lateinit var liuliangKaSmLl: LinearLayout
    lateinit var liuliangKa_history_txt: TextView
    lateinit var liuliangKaAccountTxt: TextView
    lateinit var liuliangKaFlowRechargeTxt: TextView
    lateinit var liuliangKaKfTxt: TextView
    lateinit var liuliangKaEditPwdTxt: TextView
    lateinit var liuliangKaTcUsedTxt: TextView
    lateinit var liuliangKa_state_ll: LinearLayout
    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var liuliangKaICCID: TextView
    lateinit var titlebar: RelativeLayout
    lateinit var space: Space

    override fun getLayoutId() = R.layout.activity_new_card_info


    /**
     * findViewsById runs first because every later step here reads a view field. isCreate stays
     * true until onDestroy. With no stored number, the card manager screen opens and nothing loads
     * here. The refresh listener lets a pull repeat the card query.
     */
    override fun initView() {
        findViewsById()
        mTvTitle.text = "流量卡"
        isCreate = true
        UserClick.upLoad(1)
        refreshLayout.setEnableLoadMore(false)
        if (getPhoneNum() == "") {
            startActivity(Intent(this, LiuliangbaoGLActivity::class.java).putExtra("type", 1))
        } else {
            liuliangKaSsid.text = getPhoneNum()
            onLoad()
        }
        refreshLayout.setOnRefreshListener {
            onLoad()
        }
        // The banner height is set to two fifths of the screen width. For example, a 1080 px wide
        // screen gives 1080 * 2 / 5 = 432 px.
        card_slider.layoutParams.height = LD_SystemUtils.getScreenWidth(this) * 2 / 5
        requestAd()
    }

    /**
     * Asks for the ad list with AdType 6 and builds the slider from the reply. Failures and login
     * replies are ignored, so the slider just stays empty.
     */
    private fun requestAd() {
        val request = NewNetRequest<HomeAdPicList>()
        val map = mutableMapOf<String, Any>()
        map["AdType"] = 6
        request.queryList(NEWURLAPI.ADPICLIST, HomeAdPicList::class.java, map, object : NewNetRequest.OnQueryListListener<HomeAdPicList> {
            override fun success(t: List<HomeAdPicList>) {
                // Replies can arrive after the activity is gone, so this check skips touching
                // views that no longer exist.
                if (this@NewCardInfoActivity.isDestroy) return
                initLlkSlider(t)
                // A single ad stops cycling so it does not loop onto itself. Any other count, zero
                // included, takes the else branch.
                if (t.size == 1) {
                    card_slider.stopAutoCycle()
                } else {
                    card_slider.startAutoCycle()
                }
            }

            override fun fail(err: String) {

            }

            override fun login(err: String) {
            }
        })
    }

    /**
     * Old slides are removed first, so calling this again replaces the banner instead of adding to
     * it. Each slide's click handler captures its own index i and passes that ad's _pictype and
     * _toid to advTo.
     */
    private fun initLlkSlider(homeAdPicLists: List<HomeAdPicList>) {
        card_slider.removeAllSliders()
        val size = homeAdPicLists.size
        for (i in 0 until size) {
            val textSliderView = TextSliderView(this)
            textSliderView.image(homeAdPicLists[i]._picpath)
            textSliderView.setOnSliderClickListener {
                advTo(homeAdPicLists[i]._pictype, homeAdPicLists[i]._toid)
            }
            card_slider.addSlider(textSliderView)

        }
    }


    /**
     * Set false when onLoad starts and true when either callback returns. The change, account and
     * recharge buttons refuse to act while it is false.
     */
    private var isOk: Boolean = false
    private fun findViewsById() {
        imgLogo = findViewById(R.id.img_logo)
        liuliangKaSsid = findViewById(R.id.liuliangKa_ssid)
        card_slider = findViewById(R.id.card_slider)
        liuliangKaUsed = findViewById(R.id.liuliangKa_used)
        operator_txt = findViewById(R.id.liuliangKa_operator_txt)
        liuliangKaChangeLL = findViewById(R.id.liuliangKa_change_LL)
        liuliangKaChangeLL.setOnClickListener(this)
        liuliangKaStateTxt = findViewById(R.id.liuliangKa_state_txt)
        liuliangKaSmTxt = findViewById(R.id.liuliangKa_sm_txt)
        liuliangKaSmLl = findViewById(R.id.liuliangKa_sm_Ll)
        liuliangKaSmLl.setOnClickListener(this)
        liuliangKa_history_txt = findViewById(R.id.liuliangKa_history_txt)
        liuliangKa_history_txt.setOnClickListener(this)
        liuliangKaAccountTxt = findViewById(R.id.liuliangKa_account_txt)
        liuliangKaAccountTxt.setOnClickListener(this)
        liuliangKaFlowRechargeTxt = findViewById(R.id.liuliangKa_flow_recharge_txt)
        liuliangKaFlowRechargeTxt.setOnClickListener(this)
        liuliangKaKfTxt = findViewById(R.id.liuliangKa_kf_txt)
        liuliangKaKfTxt.setOnClickListener(this)
        liuliangKaEditPwdTxt = findViewById(R.id.liuliangKa_edit_pwd_txt)
        liuliangKaEditPwdTxt.setOnClickListener(this)
        liuliangKaTcUsedTxt = findViewById(R.id.liuliangKa_tc_used_txt)
        liuliangKaTcUsedTxt.setOnClickListener(this)
        liuliangKa_state_ll = findViewById(R.id.liuliangKa_state_ll)
        liuliangKa_state_ll.setOnClickListener(this)
        refreshLayout = findViewById(R.id.refreshLayout)
        liuliangKaICCID = findViewById(R.id.liuliangKa_ICCID)
        titlebar = findViewById(R.id.titlebar)
        space = findViewById(R.id.space)
    }

    /**
     * Holds the last successful card reply. It is null before the first reply and is reset by a
     * refresh event. It is passed as an Intent extra to the balance and recharge screens.
     */
    var bean: CardInfoModel? = null


    /**
     * Routes a banner click by type. 1 opens a product, 2 a goods list, 5 a web page, and 6 the
     * coupon list only when checkLogin() returns true; any other type does nothing.
     */
    fun advTo(type: Int, toId: String) {
        when (type) {
            1 -> {
                startActivity(Intent(this, ProductDetailActivity::class.java).putExtra("productId", toId))
            }
            2 -> {
                startActivity(Intent(this, GoodsListActivity::class.java).putExtra("typeID", toId))
            }
            5 -> {
                val intent = Intent(this, WebActivity::class.java)
                // For type 5 the customer id joins the URL with "&" when a query string is already
                // present, otherwise with "?". For example, "x/p?a=1" becomes
                // "x/p?a=1&customerId=7". With no login model the URL is used unchanged.
                if (toId.contains("?")) {
                    intent.putExtra("weburl", toId + if (BaseApplication.loginModel != null) "&customerId=${BaseApplication.loginModel.CustomerID}" else "")
                    startActivity(intent)
                } else {
                    intent.putExtra("weburl", toId + if (BaseApplication.loginModel != null) "?customerId=${BaseApplication.loginModel.CustomerID}" else "")
                    startActivity(intent)
                }

            }
            6 -> {
                if (checkLogin()){
                    startActivity(Intent(this, CouponActivity::class.java))
                }
            }
        }
    }

    /**
     * Runs on every resume, including returns from other screens. Card type 0 hands over to
     * LiuliangKaActivity and type 3 to XsCardInfoActivity; both clear the card-change flag and
     * finish this screen. Every other type keeps it open.
     */
    override fun onResume() {
        super.onResume()
        if (LoginInfoUtil.getCardType() == 0) {
            startActivity(Intent(this, LiuliangKaActivity::class.java))
            LoginInfoUtil.setCardChange(false)
            finish()
        } else if (LoginInfoUtil.getCardType() == 3) {
            startActivity(Intent(this, XsCardInfoActivity::class.java))
            LoginInfoUtil.setCardChange(false)
            finish()
        }
    }

    override fun onBackClick() {
        super.onBackClick()
        finish()
    }

    /**
     * A refresh event is ignored when the card type is 0 or a card change is pending. Otherwise
     * the shown values and bean are cleared before onLoad, so stale data is not shown while the
     * new query runs. A dialog event only shows a notice.
     */
    override fun event(event: BaseEvent) {
        super.event(event)
        if (event is LiuliangKaRefreshEvent) {
            if (LoginInfoUtil.getCardType() == 0) {
                return
            } else if (LoginInfoUtil.getCardChange()) {
                return
            }
            liuliangKaSsid.text = getPhoneNum()
            bean = null
            liuliangKaStateTxt.text = ""
            liuliangKaSmTxt.text = ""
            liuliangKaUsed.text = ""
            liuliangKaICCID.text = ""
            onLoad()
        }
        if (event is LiuliangKaDialogEvent) {
            LD_DialogUtil.showDialog(this, "提示", "补卡申请成功，可在申请补卡页面右上角查看进度", "确定", DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
            })
        }
    }

    /**
     * Does nothing while bean is null.
     */
    private fun initInfo() {
        bean?.let {
            liuliangKaStateTxt.text = it.Zhuangtai
            liuliangKaUsed.text = "余额：￥" + it.Huafei
            operator_txt.text = it.ISP
            liuliangKaSmTxt.text = it.Shiming
            // A non-zero jumpType asks the user to complete verification elsewhere, using the
            // reply's jumpUrl, jumpType and jumpTips.
            if (it.jumpType != 0) {
                showRequestWxMinAppDialog(it.jumpUrl, it.jumpType, it.jumpTips)
            }
            // Only this exact Shiming value stores false and opens the real-name dialog. Any other
            // value stores true, which unlocks the gated buttons in onClick.
            if (it.Shiming == "未实名未活体") {
                showShimingDialog()
                LD_PreferencesUtil.saveBooleanData("phoneNumbindPhone", false)
            } else {
                LD_PreferencesUtil.saveBooleanData("phoneNumbindPhone", true)
            }
            // Shows the same number that onLoad sent as Iccid.
            liuliangKaICCID.text = "ICCID：" + getPhoneNum()
        }
    }

    /**
     * jumpType 2 treats the target as a WeChat mini program user name, and 1 treats it as a URL.
     * Other values launch nothing. In every case the follow-up dialog opens right after, so the
     * user can confirm and reload.
     */
    private fun showRequestWxMinAppDialog(miNiUserName: String, typeOfMiniOrWeb: Int, showInfo: String) {
        LD_DialogUtil.showDialog(this, "注意", showInfo, "前往实名", DialogInterface.OnClickListener { dialog, which ->
            if (typeOfMiniOrWeb == 2) {
                showRequestWxMinApp(miNiUserName)
            } else if (typeOfMiniOrWeb == 1) {
                showWebWithUrl(miNiUserName)
            }
            showResultDialog()
        }, "取消", DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
        })
    }

    /**
     * Hands the parsed URI to whichever installed app handles ACTION_VIEW for it.
     */
    private fun showWebWithUrl(url: String) {
        val uri = Uri.parse(url)
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    /**
     * Builds a launch request for the mini program named by miNiUserName. When sendReq returns
     * false, a toast is shown instead.
     */
    private fun showRequestWxMinApp(miNiUserName: String) {
        val iwxapi = WXAPIFactory.createWXAPI(this, Constants.AppID_WEIXIN)
        val req = WXLaunchMiniProgram.Req()
        req.userName = miNiUserName
        // 不填路径则拉起小程序首页
        req.path = ""
        req.miniprogramType = 0  // 0 为正式版

        if (!iwxapi.sendReq(req)) {
            ToastUtil.showShortToast(this, "请检查微信悬浮窗权限是否打开")
        }
    }

    /**
     * The confirming button calls onLoad, so the card status is fetched again after the user
     * finishes verification elsewhere.
     */
    private fun showResultDialog() {
        LD_DialogUtil.showDialog(this, "注意", "请前往联通小程序进行活体认证？", "已完成实名", DialogInterface.OnClickListener { dialog, which ->
            onLoad()
        }, "取消", DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
        })

    }

    /**
     * Posts the stored number as Iccid to the card query. Both callbacks stop the refresh
     * animation and set isOk back to true. Only success replaces bean and redraws through
     * initInfo; a failure keeps the previous bean and shows the error text.
     */
    private fun onLoad() {
        isOk = false
        val request = CardRequest()
        val map = HashMap<String, Any>()
        map["Iccid"] = getPhoneNum()
        request.queryModel("Transfer/EcQueryInfoApi", map, object : CardRequest.OnModelListener<CardInfoModel> {
            override fun onFail(err: String) {
                if (this@NewCardInfoActivity.isDestroy) return
                refreshLayout.finishRefresh()
                displayMessage(err)
                isOk = true
            }

            override fun onSuccess(response: CardInfoModel, err: String) {
                if (this@NewCardInfoActivity.isDestroy) return
                refreshLayout.finishRefresh()
                bean = response
                initInfo()
                isOk = true
            }

        })
    }

    /**
     * Cannot be dismissed by back or outside taps. Its only button opens NewCardSmActivity.
     */
    private fun showShimingDialog() {
        val dialog = AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("您的流量卡未实名")
                .setPositiveButton("去实名") { dialog, which ->
                    dialog.dismiss()
                    val intent = Intent(this, NewCardSmActivity::class.java)
                    startActivity(intent)
                }
                .create()
        dialog?.setCancelable(false)
        dialog?.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        isCreate = false
    }

    /**
     * Kept on the class, not an instance, so it is true from initView until onDestroy of the
     * screen that set it.
     */
    companion object {
        var isCreate = false
    }

    /**
     * Asks for the support URL with KefuType 5 and Version 2, then opens LiuliangBaoKeFuActivity
     * with the reply's "_url". A reply that is not JSON or lacks "_url" throws JSONException; that
     * is caught and printed, so no screen opens.
     */
    private fun requestKefuUrl() {
        val request = NewNetRequest<Any>()
        val map = mutableMapOf<String, Any>()
        map["KefuType"] = 5
        map["Version"] = 2
        request.queryString(NEWURLAPI.MINEKEFU, map, object : NewNetRequest.OnQueryStringListener {
            override fun success(result: String) {
                try {
                    val obj = JSONObject(result)
                    startActivity(Intent(this@NewCardInfoActivity, LiuliangBaoKeFuActivity::class.java).putExtra("weburl", obj.getString("_url")))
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

    /**
     * Shows a progress dialog, then sends a signed self-service request. Each of the three
     * callbacks dismisses that dialog and shows the returned message.
     */
    private fun goJieDong(method: String) {
        dialogShow()
        val request = NewNetRequest<Any>()
        val map = HashMap<String, Any>()
        map["phoneNum"] = getPhoneNum()
        // The timestamp is in whole seconds, and the same value goes into both the body and the
        // signature.
        val l = System.currentTimeMillis() / 1000
        map["timeStamp"] = l
        map["method"] = method
        // The signature is the MD5 of the number, the seconds, the method and the key joined in
        // that order. For method "fuji", the hashed text is the number, then the seconds, then
        // "fuji", then the key. Changing this order changes the hash.
        map["sign"] = SomeUtil.getMD5ofStr(getPhoneNum() + l + method + LiuliangkaConstant.MD5KEY)
        // The map is serialized to JSON and sent as the request body; the separate parameter map
        // passed alongside is empty.
        val obj = JSONObject(map as Map<*, *>)
        request.upLoadDataLiuliangKa(NEWURLAPI.ZIZHU, HashMap(), obj.toString(), object : NewNetRequest.OnUploadListener {
            override fun success(err: String) {
                dialogDismiss()
                displayMessage(err)
            }

            override fun login(err: String) {
                dialogDismiss()
                displayMessage(err)
            }

            override fun fail(err: String) {
                dialogDismiss()
                displayMessage(err)
            }

        })
    }

    /**
     * The gates differ by button. Change needs isOk. Account and recharge need isOk and a stored
     * "phoneNumbindPhone" of true. Edit password and package usage need only that preference.
     * History and support have no check. The preference defaults to false, so before any
     * successful load the gated buttons show the real-name dialog.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.liuliangKa_change_LL -> {
                if (isOk) {
                    startActivity(Intent(this, LiuliangbaoGLActivity::class.java).putExtra("type", 1))
                } else {
                    ToastUtil.showShortToast(this, "数据加载中请稍等")
                }
            }
            R.id.liuliangKa_sm_Ll -> {
                if (LD_PreferencesUtil.getBooleanData("phoneNumbindPhone", false)) {

                } else {
                    showShimingDialog()
                }
            }
            R.id.liuliangKa_history_txt -> {
                startActivity(Intent(this, LiuliangbaoRecordActivity::class.java).putExtra("type", 1))
            }
            R.id.liuliangKa_account_txt -> {
                if (isOk) {
                    if (LD_PreferencesUtil.getBooleanData("phoneNumbindPhone", false)) {

                    } else {
                        showShimingDialog()
                        return
                    }
                    startActivity(Intent(this, LLKBalanceActivity::class.java).putExtra("newCardBean", bean).putExtra("type", 1))
                }
            }
            R.id.liuliangKa_flow_recharge_txt -> {
                if (isOk) {
                    if (LD_PreferencesUtil.getBooleanData("phoneNumbindPhone", false)) {

                    } else {
                        showShimingDialog()
                        return
                    }
                    // Recharge needs the card reply as an extra, so nothing opens while bean is
                    // null.
                    if (bean == null) {
                        return
                    }
                    // 去充值
                    startActivity(Intent(this, NewCardCzActivity2::class.java).putExtra("bean", bean))
                }
            }
            R.id.liuliangKa_kf_txt -> {
                requestKefuUrl()
            }
            R.id.liuliangKa_edit_pwd_txt -> {
                if (LD_PreferencesUtil.getBooleanData("phoneNumbindPhone", false)) {

                } else {
                    showShimingDialog()
                    return
                }
                startActivity(Intent(this, LiuliangKaEditPwdActivity::class.java).putExtra("type", 1))
            }
            R.id.liuliangKa_tc_used_txt -> {
                if (LD_PreferencesUtil.getBooleanData("phoneNumbindPhone", false)) {

                } else {
                    showShimingDialog()
                    return
                }
                startActivity(Intent(this, PackageUsedActivity::class.java))
            }
            // Only when isFuJi is true, a non-cancelable confirmation appears, and confirming
            // sends the "fuji" method through goJieDong.
            R.id.liuliangKa_state_ll -> {
                if (isFuJi) {
                    val dialog = AlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("确定自助复机吗？")
                            .setPositiveButton("确定") { dialog, which ->
                                dialog.dismiss()
                                goJieDong("fuji")
                            }
                            .setNegativeButton("取消") { dialog, which ->
                                dialog.dismiss()
                            }
                            .create()
                    dialog.setCancelable(false)
                    dialog.show()

                }
            }
        }
    }

    /**
     * Read by the state row click in onClick; starts false.
     */
    private var isFuJi: Boolean = false

}
