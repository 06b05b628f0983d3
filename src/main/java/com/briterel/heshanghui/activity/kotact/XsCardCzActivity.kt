/*
 * Shows a recharge screen for one card. It takes an XsCardInfo from the intent under "bean" and
 * fills the info labels with it, then fetches the list of recharge amounts and an HTML notice to
 * show in the WebView. The amounts go into a RecyclerView through a CommonAdapter built on
 * modelList. Tapping a row marks it as the only selected row and copies its amount into mianzhi,
 * which the recharge button's dialog passes on as "price". A LiuliangKaRefreshEvent queries the
 * card info again and redraws the labels with the first record returned.
 */
package com.briterel.heshanghui.activity.kotact

import android.content.DialogInterface
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.briterel.heshanghui.activity.LiuLiangKaPayActivity
import com.briterel.heshanghui.activity.LiuliangbaoGLActivity
import com.briterel.heshanghui.adapter.CommonAdapter
import com.briterel.heshanghui.adapter.MultiItemTypeAdapter
import com.briterel.heshanghui.adapter.ViewHolder
import com.briterel.heshanghui.base.BaseEvent
import com.briterel.heshanghui.base.BaseTitleActivity
import com.briterel.heshanghui.constant.NEWURLAPI
import com.briterel.heshanghui.event.LiuliangKaRefreshEvent
import com.briterel.heshanghui.model.SystemInfoModel
import com.briterel.heshanghui.model.kotlin.MianZhiModel
import com.briterel.heshanghui.model.kotlin.XsCardInfo
import com.briterel.heshanghui.model.kotlin.XsCardTotalBean
import com.briterel.heshanghui.myhttp.CardRequest
import com.briterel.heshanghui.myhttp.NewNetRequest
import com.briterel.heshanghui.util.LD_DialogUtil
import com.briterel.heshanghui.util.UtilsKt
import com.renbeza.liuliangdaren.R

import org.json.JSONArray

class XsCardCzActivity : BaseTitleActivity() {

    private lateinit var cardUsed: TextView
    private lateinit var cardStateTxt: TextView
    private lateinit var cardSmTxt: TextView
    private lateinit var card_cur_txt: TextView
    private lateinit var cardICCID: TextView
    private lateinit var card_ssid: TextView
    private lateinit var card_used_txt: TextView
    private lateinit var recycler: RecyclerView
    private lateinit var liuliangKa_cz_btn: Button
    private lateinit var liuliangbao_cz_ssid2: TextView
    private lateinit var webView: WebView

    /**
     * Amount forwarded as "price" to LiuLiangKaPayActivity. It stays 0 until the amount list
     * arrives non-empty or a row is tapped, so continuing before then sends 0.
     */
    private var mianzhi: Float = 0f
    private var xsCardInfo: XsCardInfo? = null
    /**
     * Given to the adapter at construction. requestData appends to it and then notifies the
     * adapter, and onItemClick indexes it by the tapped position.
     */
    private val modelList: ArrayList<MianZhiModel> = ArrayList()
    private lateinit var adapter: CommonAdapter<MianZhiModel>
    /**
     * Filled from the "bean" extra with an unchecked cast, so the activity requires an XsCardInfo
     * there and throws at start without one.
     */
    private lateinit var bean: XsCardInfo

    override fun initView() {
        // Views must be bound first, because initAdapter sets recycler.adapter and initInfo writes
        // to the labels.
        findViewByIds()
        initAdapter()
        bean = intent.getSerializableExtra("bean") as XsCardInfo
        initInfo(bean)
        requestData()
        requestSmInfo()
    }

    private fun findViewByIds() {
        cardUsed = findViewById<TextView>(R.id.card_used)
        cardStateTxt = findViewById<TextView>(R.id.card_state_txt)
        cardSmTxt = findViewById<TextView>(R.id.card_sm_txt)
        card_cur_txt = findViewById<TextView>(R.id.card_cur_txt)
        card_used_txt = findViewById<TextView>(R.id.card_used_txt)
        // The card-change row is hidden on this screen.
        findViewById<LinearLayout>(R.id.card_change_LL).visibility = View.GONE
        cardICCID = findViewById<TextView>(R.id.card_ICCID)
        card_ssid = findViewById<TextView>(R.id.card_ssid)
        recycler = findViewById<RecyclerView>(R.id.recycler)
        liuliangKa_cz_btn = findViewById<Button>(R.id.liuliangKa_cz_btn)
        liuliangbao_cz_ssid2 = findViewById<TextView>(R.id.liuliangbao_cz_ssid2)
        webView = findViewById<WebView>(R.id.webView)

        // Recharging always goes through the confirmation dialog rather than straight to payment.
        liuliangKa_cz_btn.setOnClickListener { showCzDialog() }
    }

    private fun showCzDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.view_czdialog, null, false)
        val showContent = view.findViewById<TextView>(R.id.showContent)
        // The number shown comes from UtilsKt.getPhoneNum(), the same source used by the requests
        // and labels, not from bean.
        showContent.text = "您当前充值的卡号是：${UtilsKt.getPhoneNum()}，请仔细核对卡号，充值成功后将无法帮助到您转移或退款。"

        // "更改卡号" opens LiuliangbaoGLActivity with type 1 and closes this screen. "继续充值" opens the
        // pay screen with the current mianzhi and leaves this screen open.
        LD_DialogUtil.showDialog(this@XsCardCzActivity, "提示", view, "更改卡号", DialogInterface.OnClickListener { dialog, which ->
            startActivity(Intent(this, LiuliangbaoGLActivity::class.java).putExtra("type", 1))
            finish()
        }, "继续充值", DialogInterface.OnClickListener { dialog, which ->
            startActivity(Intent(this, LiuLiangKaPayActivity::class.java).putExtra("price", mianzhi))
        })

    }

    /**
     * Sends phoneNum to "Transfer/XsGetRechargeList". The raw response is parsed in
     * onRequestListener and then handed to the typed listener, which drops results if the activity
     * is already destroyed.
     */
    private fun requestData() {
        val request = CardRequest()
        val map = HashMap<String, Any>()
        map["phoneNum"] = UtilsKt.getPhoneNum().toString()
        val listener = object : CardRequest.OnListListener<MianZhiModel> {
            override fun onFail(err: String) {
                if (isDestroy) return
                displayMessage(err)
            }

            override fun onSuccess(list: List<MianZhiModel>, err: String) {
                if (isDestroy) return
                // The first entry is preselected so that mianzhi matches the highlighted row. An
                // empty list leaves both the list and mianzhi unchanged.
                if (!list.isNullOrEmpty()) {
                    list[0].isSelect = true
                    mianzhi = list[0].mianzhi
                    // This appends rather than replaces, which is only correct because requestData
                    // runs once, from initView.
                    modelList.addAll(list)
                    adapter.notifyDataSetChanged()
                }
            }
        }
        request.onRequestListener = object : CardRequest.OnRequestListener {
            override fun onFail(err: String) {
                listener.onFail(err)
            }

            override fun onSuccess(response: Any, err: String) {
                val list = ArrayList<MianZhiModel>()
                // The response must be JSON array text, or the JSONArray constructor throws inside
                // this callback. Each element is turned back into a string and parsed by Gson. An
                // empty array gives the empty range 0..-1, so no items are added.
                val array = JSONArray(response.toString())
                for (i in 0..array.length() - 1) {
                    list.add(Gson().fromJson(array.getString(i), MianZhiModel::class.java))
                }
                listener.onSuccess(list, err)
            }

        }
        request.realRequest("Transfer/XsGetRechargeList", map)
    }

    private fun initAdapter() {
        adapter = object : CommonAdapter<MianZhiModel>(this, R.layout.recycleritem_yue_cz, modelList) {
            override fun convert(holder: ViewHolder, liuliangkaBalanceModel: MianZhiModel, position: Int) {
                val layout = holder.itemView.findViewById<LinearLayout>(R.id.recycler_yue_cz_LL)
                val viewById = holder.itemView.findViewById<TextView>(R.id.recycler_yue_cz_txt_money)
                // The selected row gets white text on the select background, and the others get
                // blue text on the normal background.
                if (liuliangkaBalanceModel.isSelect) {
                    viewById.setTextColor(this@XsCardCzActivity.resources.getColor(R.color.white))
                    layout.setBackgroundResource(R.drawable.llb_cz_recycleritem_select)
                } else {
                    viewById.setTextColor(this@XsCardCzActivity.resources.getColor(R.color.colorTabBlue))
                    layout.setBackgroundResource(R.drawable.llb_cz_recycleritem_normal)
                }
                // Two decimals, so a mianzhi of 30 is shown as "￥30.00".
                holder.setText(R.id.recycler_yue_cz_txt_money, String.format("￥%.2f", liuliangkaBalanceModel.mianzhi))

            }

        }
        adapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
                return false
            }

            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                // Exactly one row ends up selected. Tapping position 2 of 4 sets false, false,
                // true, false.
                for (i in 0..modelList.size - 1) {
                    modelList[i].isSelect = (position == i)
                }
                adapter.notifyDataSetChanged()
                // The tapped amount becomes the price sent on "继续充值".
                mianzhi = modelList[position].mianzhi
            }
        })
        recycler.adapter = adapter
    }

    /**
     * Opens the progress dialog and closes it on success, login and fail alike. Only success fills
     * the WebView.
     */
    private fun requestSmInfo() {
        dialogShow()
        val mNetRequest = NewNetRequest<SystemInfoModel>()
        mNetRequest.queryModel(NEWURLAPI.SYSTEMINFO, SystemInfoModel::class.java, HashMap<String, Any>(), object : NewNetRequest.OnQueryModelListener<SystemInfoModel> {
            override fun success(systemInfoModel: SystemInfoModel?) {
                dialogDismiss()
                if (isDestroy) return
                // A null model or a null field loads an empty page instead of failing.
                webView.loadDataWithBaseURL(null, systemInfoModel?._liuliankachongzhixu ?: "", "text/html", "utf-8", null)
            }

            override fun login(err: String) {
                dialogDismiss()
            }

            override fun fail(err: String) {
                dialogDismiss()
            }
        })
    }

    /**
     * Treats the input as a count of M. "--" is returned unchanged. "2048" gives 2048/1024 = 2.0,
     * shown as "2.00G". "512" gives 0.5, under 1, so the original value is shown as "512.00M". A
     * null or non-numeric input throws.
     */
    private fun getFlow(flow: String?): String {
        if (flow == "--") return flow as String
        val f = flow!!.toFloat() / 1024
        val s: String
        if (f >= 1) {
            s = String.format("%.2fG", f)
        } else {
            s = String.format("%.2fM", flow!!.toFloat())
        }
        return s
    }

    /**
     * Called only on LiuliangKaRefreshEvent. It queries "Transfer/XsQueryInfo" for the same phone
     * number and parses the whole response as one XsCardTotalBean.
     */
    private fun requestInfo() {
        val request = CardRequest()
        val map = HashMap<String, Any>()
        map["phoneNum"] = UtilsKt.getPhoneNum().toString()
        val listener = object : CardRequest.OnModelListener<XsCardTotalBean> {
            override fun onFail(err: String) {
                if (isDestroy) return
                displayMessage(err)
                Log.d("initInfo", "onSuccess: " + err)

            }

            override fun onSuccess(model: XsCardTotalBean, err: String) {
                if (isDestroy) return
                Log.d("initInfo", "onSuccess: " + model.info[0])
                // Only the first info record is shown, and an empty info list throws here.
                initInfo(model.info[0])
            }
        }
        request.onRequestListener = object : CardRequest.OnRequestListener {
            override fun onFail(err: String) {
                listener.onFail(err)
            }

            override fun onSuccess(response: Any, err: String) {
                val o = Gson().fromJson(response.toString(), XsCardTotalBean::class.java)
                listener.onSuccess(o, err)
            }

        }
        request.realRequest("Transfer/XsQueryInfo", map)
    }

    /**
     * The number labels always come from UtilsKt.getPhoneNum(), not from info. ICCID, balance,
     * status, flow and real-name text come from info, and total and used go through getFlow.
     */
    private fun initInfo(info: XsCardInfo) {
        xsCardInfo = info
        card_ssid.text = UtilsKt.getPhoneNum()
        liuliangbao_cz_ssid2.text = UtilsKt.getPhoneNum()
        cardICCID.text = "ICCID:${info.iccid}"
        cardUsed.text = "余额:￥" + "${info.balance}"
        cardStateTxt.text = info.status
        card_cur_txt.text = getFlow(info.total)
        card_used_txt.text = getFlow(info.used)
        cardSmTxt.text = info.isShiming
    }

    override fun event(event: BaseEvent) {
        super.event(event)
        // Other event types are left to the base class handling above.
        when (event) {
            is LiuliangKaRefreshEvent -> {
                requestInfo()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_xs_card_cz
    }
}
