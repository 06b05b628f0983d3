/*
 * Shows a card's recharge packages in three tabs: a discounted list, a regular list and titled
 * package blocks. requestData fetches the lists, fills sale, normal and otherData, hides empty
 * tabs and calls changeTab. changeTab either copies one list into data, which backs adapeter, or
 * switches the RecyclerView to otherAdapter. The selection lives in currentSelect, otherBlock and
 * currentPackage, and setCurrentPackage keeps the name and price labels in step with it. Pressing
 * tv_sure opens a payment screen, shows a low-balance dialog, or asks for a password and calls
 * goRecharge. A Timer refreshes the countdown labels every second until onDestroy cancels it.
 */
package com.briterel.heshanghui.activity.kotact

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.briterel.heshanghui.activity.LLKBalanceActivity
import com.briterel.heshanghui.base.BaseTitleActivity
import com.briterel.heshanghui.constant.NEWURLAPI
import com.briterel.heshanghui.event.LiuliangKaRefreshEvent
import com.briterel.heshanghui.model.SystemInfoModel
import com.briterel.heshanghui.model.kotlin.CardInfoModel
import com.briterel.heshanghui.model.kotlin.Package
import com.briterel.heshanghui.model.kotlin.PackageModel
import com.briterel.heshanghui.model.kotlin.PackageUp
import com.briterel.heshanghui.myhttp.CardRequest
import com.briterel.heshanghui.myhttp.NewNetRequest
import com.briterel.heshanghui.sxadapter.SxCommonAdapter
import com.briterel.heshanghui.sxadapter.ViewHolder
import com.briterel.heshanghui.util.LD_DialogUtil
import com.briterel.heshanghui.util.LD_SystemUtils
import com.briterel.heshanghui.util.LogUtil
import com.briterel.heshanghui.util.LoginInfoUtil
import com.briterel.heshanghui.util.getDay
import com.briterel.heshanghui.util.getLastDay
import com.briterel.heshanghui.util.getPhoneNum
import com.renbeza.liuliangdaren.R

import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.EventBus

/**
 * Implementing View.OnClickListener lets the three tab labels and tv_sure all route through
 * onClick.
 */
class NewCardCzActivity2 : BaseTitleActivity(), View.OnClickListener {
    private lateinit var tv_sure: TextView
    private lateinit var adapeter: SxCommonAdapter<PackageModel>
    private lateinit var tvType: TextView
    private lateinit var tvIccId: TextView
    private lateinit var tvDay: TextView
    private lateinit var tvHour: TextView
    private lateinit var tvMinutes: TextView
    private lateinit var tvSecond: TextView
    private lateinit var saleParent: View
    private lateinit var tvTabLive: TextView
    private lateinit var tvTabOrigin: TextView
    private lateinit var tvTabOther: TextView
    private lateinit var rvPackage: RecyclerView
    private lateinit var tvPackageName: TextView
    private lateinit var tvPrice: TextView
    private var bean: CardInfoModel? = null
    /**
     * sale and normal keep the lists from the response for the whole screen's life, so changeTab
     * can copy them back into data on every tab switch.
     */
    private val sale: ArrayList<PackageModel> = ArrayList()
    private val normal: ArrayList<PackageModel> = ArrayList()
    /**
     * data is the one list adapeter reads; changeTab clears and refills it, so it only ever
     * mirrors sale or normal.
     */
    private val data: ArrayList<PackageModel> = ArrayList()
    /**
     * Holds up to two Package blocks, dangyue then ciyue, and only those whose list is non-empty;
     * each renders as a title with its own inner grid.
     */
    private val otherData: ArrayList<Package> = ArrayList()
    private val lastDay = getLastDay()
    /**
     * Scheduled in requestData's success callback and cancelled in onDestroy.
     */
    private val timer = Timer()
    private lateinit var unSelectDrawable: Drawable
    private lateinit var selectDrawable: Drawable
    /**
     * Stays null until setCurrentPackage or the grid click listener sets it; onClick checks for
     * null before any recharge path.
     */
    private var currentPackage: PackageModel? = null
    private lateinit var webView: WebView

    override fun getLayoutId(): Int {
        return R.layout.activity_new_card_cz2
    }

    var tab = 0//0代表热销 1代表常规

    /**
     * Position of the selected item: within data for tabs 0 and 1, or within block otherBlock for
     * tab 2. changeTab resets it to 0.
     */
    var currentSelect = 0
    override fun initView() {
        mTvTitle.text = "流量充值"
        initViews()
        // The "bean" extra must be present; its isMerge and huafei decide which recharge path
        // onClick takes.
        bean = intent.getSerializableExtra("bean") as CardInfoModel
        unSelectDrawable = ContextCompat.getDrawable(this, R.drawable.shape_package_un)!!
        selectDrawable = ContextCompat.getDrawable(this, R.drawable.shape_package)!!
        tvIccId.text = getPhoneNum()
        // Outer adapter over otherData; every bind of a block row builds a fresh inner adapter
        // over that block's list.
        otherAdapter = object :SxCommonAdapter<Package>(this,R.layout.item_other_package,otherData){
            override fun convert(viewHolder: ViewHolder, d: Package, i: Int) {
                val tv=viewHolder.getView<TextView>(R.id.tv_package_name)
                val rv=viewHolder.getView<RecyclerView>(R.id.rv_inner)
                tv.text=d.title
                rv.adapter=object :SxCommonAdapter<PackageModel>(this@NewCardCzActivity2,R.layout.item_package,d.list){
                    override fun convert(holder: ViewHolder, d: PackageModel, innerPostion: Int) {
                        // An item is highlighted only when both its inner position equals
                        // currentSelect and its block index equals otherBlock, so the same
                        // position in another block stays plain.
                        holder.itemView.background=if (currentSelect==innerPostion&&i==otherBlock)selectDrawable else unSelectDrawable
                        // Items are square and three fit a row: with getScreenWidth returning 1080
                        // and dip2px returning 180, each is (1080 - 180) / 3 = 300 px.
                        val itemWidth =
                            (LD_SystemUtils.getScreenWidth(this@NewCardCzActivity2) - LD_SystemUtils.dip2px(this@NewCardCzActivity2, 60F)) / 3

                        holder.itemView.layoutParams.width = itemWidth
                        holder.itemView.layoutParams.height = itemWidth
                        val flag = holder.getView<View>(R.id.flag)
                        // The flag and remark show only while tab is 0; in any other tab the short
                        // package name fills durationTv.
                        if (tab==0)    {
                            flag.visibility = View.VISIBLE
                            holder.setText(R.id.durationTv,d.remark)
                        } else {
                            flag.visibility = View.GONE
                            holder.setText(R.id.durationTv,d.tcNameShort)
                        }
                        holder.getView<View>(R.id.choose).visibility =
                            if (currentSelect != innerPostion || i!=otherBlock) View.GONE else View.VISIBLE
                        holder.setText(R.id.priceTv, d.tcPrice.toString())
                        holder.setText(R.id.tcNameTv, d.tcName)
                        // Stores the block and position, updates the labels, then rebinds the
                        // whole outer adapter so every inner grid redraws and an earlier highlight
                        // in another block disappears.
                        holder.itemView.setOnClickListener {
                            otherBlock=i
                            currentSelect=innerPostion
                            setCurrentPackage(d)
                            otherAdapter.notifyDataSetChanged()
                        }                    }
                }
            }
        }
        // Grid adapter for tabs 0 and 1; it reads the shared data list and marks the item at
        // currentSelect.
        adapeter = object : SxCommonAdapter<PackageModel>(this, R.layout.item_package, data) {
            @SuppressLint("SetTextI18n")
            override fun convert(holder: ViewHolder, d: PackageModel, i: Int) {
                holder.itemView.background = if (currentSelect == i) selectDrawable else unSelectDrawable
                val itemWidth =
                    (LD_SystemUtils.getScreenWidth(this@NewCardCzActivity2) - LD_SystemUtils.dip2px(this@NewCardCzActivity2, 60F)) / 3

                holder.itemView.layoutParams.width = itemWidth
                holder.itemView.layoutParams.height = itemWidth
                val flag = holder.getView<View>(R.id.flag)
                if (tab==0)    {
                    flag.visibility = View.VISIBLE
                    holder.setText(R.id.durationTv,d.remark)
                } else {
                    flag.visibility = View.GONE
                    holder.setText(R.id.durationTv,d.tcNameShort)
                }
                holder.getView<View>(R.id.choose).visibility =
                    if (currentSelect != i) View.GONE else View.VISIBLE
                holder.setText(R.id.priceTv, d.tcPrice.toString())
                holder.setText(R.id.tcNameTv, d.tcName)
                Log.d("TAG", "convert: ")
            }
        }
        // Does the same work as setCurrentPackage, but inline; notifyDataSetChanged rebinds every
        // item so the highlight moves to position i.
        adapeter.setItemClickListener { i: Int, holder: ViewHolder? ->
            Log.d("TAG", "convert: 1")
            currentSelect = i
            adapeter.notifyDataSetChanged()
            currentPackage = data[i]
            tvPackageName.text = currentPackage!!.tcName
            tvPrice.text = "￥${currentPackage!!.tcPrice}"
        }
        // The adapter is attached before any data arrives; requestData and changeTab attach it
        // again with a layout manager.
        rvPackage.adapter = adapeter
        // With no item animator, the full rebinds on selection change redraw at once without
        // animation.
        rvPackage.itemAnimator = null
        // Both requests start at once and both may call dialogDismiss, so whichever returns first
        // closes the progress dialog.
        requestData()
        requestSmInfo()
    }

    /**
     * Loads the HTML in _ecflowrecharge into webView, or an empty page when it is null; on failure
     * it only dismisses the dialog and shows no message.
     */
    private fun requestSmInfo() {
        NewNetRequest<SystemInfoModel>().queryModel(NEWURLAPI.SYSTEMINFO,
            SystemInfoModel::class.java, HashMap(),
             object : NewNetRequest.OnQueryModelListener<SystemInfoModel> {
                override fun success(systemInfoModel: SystemInfoModel) {
                    webView.loadDataWithBaseURL(
                        null, systemInfoModel._ecflowrecharge ?: "",
                        "text/html", "utf-8", null
                    )
                    Log.d("TAG", "success: $systemInfoModel")
                }

                override fun login(err: String) {
                    dialogDismiss()

                }

                override fun fail(err: String) {
                    dialogDismiss()

                }


            }
        )
    }

    /**
     * Posts the Iccid and shows the progress dialog. onRequestListener parses the raw response
     * with Gson into PackageUp and hands it to onModelListener, which fills the lists and builds
     * the screen.
     */
    private fun requestData() {
        dialogShow()
        var cardRequest = CardRequest()
        var param = HashMap<String, Any>()
        param.put("Iccid", getPhoneNum())
        val onModelListener = object : CardRequest.OnModelListener<PackageUp> {
            override fun onFail(err: String) {
                dialogDismiss()
                displayMessage(err)
            }

            override fun onSuccess(listModel: PackageUp, err: String) {
                dialogDismiss()
                // If the activity was destroyed while the request was in flight, no views are
                // touched and the timer is never scheduled.
                if (isDestroy) {
                    return
                }
                val data = listModel.zhengchang.list
                // isSale is true when the youhui list is empty. Then the regular list fills data
                // and tab becomes 1. Otherwise data takes the discounted list, tab stays 0 and the
                // regular tab label takes zhengchang.title.
                val isSale = listModel.youhui.list.isEmpty()
                if (isSale) {
                    normal.addAll(data)
                    this@NewCardCzActivity2.data.addAll(data)
                    tab=1
                } else {

                    tvTabOrigin.text = listModel.zhengchang.title
                    sale.addAll(listModel.youhui.list)
                    normal.addAll(data)
                    this@NewCardCzActivity2.data.addAll(sale)
                }
                // dangyue is added before ciyue, so otherData[0] is dangyue whenever its list is
                // non-empty.
                if (listModel.dangyue.list.isNotEmpty()){
                    otherData.add(listModel.dangyue)
                }
                if (listModel.ciyue.list.isNotEmpty()){
                    otherData.add(listModel.ciyue)
                }
                if (this@NewCardCzActivity2.data.isNotEmpty()) {
                    //默认选中第一个
                    setCurrentPackage(this@NewCardCzActivity2.data[0])
                    rvPackage.layoutManager = GridLayoutManager(this@NewCardCzActivity2, 3)
                    rvPackage.adapter = adapeter
                }else if (otherData.isNotEmpty()){
                    // otherData[0].list has at least one item, because blocks are added only when
                    // their list is non-empty.
                    setCurrentPackage(otherData[0].list[0])
                    rvPackage.layoutManager = LinearLayoutManager(this@NewCardCzActivity2)
                    rvPackage.adapter = adapeter
                }
                // Hides the tab label of every empty group, so only tabs with packages stay
                // clickable.
                if (otherData.isEmpty()){
                    tvTabOther.visibility= View.GONE
                }
                if (normal.isEmpty()) {
                    tvTabOrigin.visibility = View.GONE
                }
                if (sale.isEmpty()) {
                    tvTabLive.visibility = View.GONE
                }
                // Trace with all lists empty: youhui is empty, so tab became 1 above. It stays 1,
                // changeTab(1) shows an empty grid and currentPackage remains null. With blocks
                // present, tab becomes 2 instead.
                if (this@NewCardCzActivity2.data.isEmpty()){
                    if (otherData.isNotEmpty()) tab = 2
                    tvTabOrigin.visibility= View.GONE
                    tvTabLive.visibility= View.GONE
                    tvTabOrigin.visibility= View.GONE
                }
                // Fires at once, then every 1000 ms. TimerTask runs on the timer's own thread, so
                // the label updates are posted with runOnUiThread, and getDay(getLastDay()) is
                // recomputed on every tick.
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        runOnUiThread {
                            getDay(getLastDay()).let {
                                tvDay.text = it.day
                                tvHour.text = it.hour
                                tvMinutes.text = it.minute
                                tvSecond.text = it.second
                            }
                        }
                    }

                }, 0, 1000)
                // Reports the newly filled range to adapeter before changeTab rebuilds the view
                // for the chosen tab.
                adapeter.notifyItemRangeChanged(0, this@NewCardCzActivity2.data.size)
                changeTab(tab)
            }


        }
        // parses the raw response into PackageUp and forwards it to onModelListener
        val onRequestListener = object : CardRequest.OnRequestListener {
           override fun onSuccess(response: Any, err: String) {
                val  fromJson = Gson().fromJson(response.toString(),PackageUp::class.java)
                onModelListener.onSuccess(fromJson,err)

            }

            override fun onFail(err: String) {
                onModelListener.onFail(err)
            }

        }
        cardRequest.onRequestListener = onRequestListener
        cardRequest.realRequest("Transfer/EcGetPackageListUpApi", param)
    }
        /**
         * Switches the visible tab and resets the selection to position 0 of block 0. Tab 2 leaves
         * data untouched, which is why the default pick below ignores data for tab 2.
         */
        private fun changeTab(tabIndex: Int) {
        currentSelect=0
        otherBlock=0
        when (tabIndex) {
            0 -> {
                data.clear()
                data.addAll(sale)
                // The countdown row is shown only on the discounted tab.
                llTimeParent.visibility = View.VISIBLE
                setStatus(tvTabLive, tvTabOrigin, tvTabOther)
                rvPackage.layoutManager = GridLayoutManager(this, 3)
                // Setting the adapter again after the layout manager makes the RecyclerView rebind
                // every item from the refilled data.
                rvPackage.adapter = adapeter

            }
            1 -> {
                data.clear()
                data.addAll(normal)
                llTimeParent.visibility = View.GONE
                setStatus(tvTabOrigin, tvTabLive, tvTabOther)
                rvPackage.layoutManager = GridLayoutManager(this, 3)
                rvPackage.adapter = adapeter
            }
            2->{
                llTimeParent.visibility = View.GONE
                setStatus(tvTabOther, tvTabLive, tvTabOrigin)
                rvPackage.layoutManager = LinearLayoutManager(this)
                rvPackage.adapter = otherAdapter
            }
        }

            // Tabs 0 and 1 with items select data[0]. Tab 2, or an empty data list, falls back to
            // the first block's first item when blocks exist; otherwise the previous
            // currentPackage stays.
            if (data.isNotEmpty()&&tabIndex!=2) {
                //默认选中第一个
                setCurrentPackage(data[0])
            }else if (otherData.isNotEmpty()){
                setCurrentPackage(otherData[0].list[0])
            }
            // tab is stored last, and the adapters read it when they bind the rows.
            tab = tabIndex
    }


    /**
     * Updates only currentPackage and the two labels; callers must set currentSelect and
     * otherBlock and refresh the adapter themselves.
     */
    fun setCurrentPackage(packageModel: PackageModel) {
        currentPackage = packageModel
        tvPackageName.text = currentPackage!!.tcName
        Log.d("TAG", "setCurrentPackage: $packageModel")
        tvPrice.text = "￥${currentPackage!!.tcPrice}"
    }
    lateinit var otherAdapter:SxCommonAdapter<Package>
    /**
     * Index in otherData of the block holding the selection; it only has meaning while tab 2 is
     * shown.
     */
    var otherBlock=0
    /**
     * Gives the selected tab the highlight background and clears the other two, so exactly one tab
     * looks active.
     */
    private fun setStatus(current: View, other1: View, other2: View) {
        other1.background = null
        other2.background = null

        current.setBackgroundResource(R.drawable.shape_cz_select_bg)

    }

    private lateinit var llTimeParent: View

    /**
     * Must run before any lateinit view is read; initView calls it first. It also routes the tab
     * and confirm clicks to onClick.
     */
    private fun initViews() {
        tvType = findViewById(R.id.tv_card_type)
        tvIccId = findViewById(R.id.tv_iccid)
        tvDay = findViewById(R.id.tv_day)
        tvHour = findViewById(R.id.tv_hour)
        tvMinutes = findViewById(R.id.tv_minutes)
        tvSecond = findViewById(R.id.tv_second)
        tvTabLive = findViewById(R.id.tv_tab_live)
        tvTabOrigin = findViewById(R.id.tv_tab_original)
        tvTabOther=findViewById(R.id.tv_tab_other)
        rvPackage = findViewById(R.id.rv_package)
        tvPackageName = findViewById(R.id.tv_package_name)
        tvPrice = findViewById(R.id.tv_price)
        saleParent = findViewById(R.id.saleParent)
        tv_sure = findViewById(R.id.tv_sure)
        webView = findViewById(R.id.webView)
        llTimeParent = findViewById(R.id.ll_time_parent)
        tvTabLive.setOnClickListener(this)
        tvTabOther.setOnClickListener(this)
        tvTabOrigin.setOnClickListener(this)


        tv_sure.setOnClickListener(this)
    }

    /**
     * For tv_sure the checks run in order: a package must be chosen, merged cards go to payment,
     * the price must not exceed huafei, then a password is asked for.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_sure -> {
                if (currentPackage == null) {
                    displayMessage("请选择套餐")
                    return
                }
                // A merged card (isMerge == 1) skips the balance check and goes to the payment
                // screen. A null bean compares false here.
                if (bean?.isMerge == 1) {
                    mergeRecharge();
                    return
                }
                // Only a price strictly above the balance blocks; for example, a price of 30.0
                // with a huafei of 30.0 proceeds to the password dialog.
                if (currentPackage!!.tcPrice > bean!!.huafei) {
                    showLowMoneyDialog()
                    return
                }
                inputPasswordDialog { inputText: String, dialog: Dialog ->
                    dialog.dismiss()
                    goRecharge(inputText)

                }


            }
            R.id.tv_tab_live -> {
                changeTab(0)
            }
            R.id.tv_tab_original -> {
                changeTab(1)
            }
            R.id.tv_tab_other->{
                changeTab(2)
            }
        }
    }

    /**
     * Builds the payment parameters, including the endpoint in "url", and passes them as an extra.
     * Request code 100 is the one onActivityResult handles.
     */
    private fun mergeRecharge() {
        val map = HashMap<String, Any>()
        map["LiuliangkaID"] = LoginInfoUtil.getLiuLiAngKaId();
        map["Price"] = currentPackage!!.tcPrice
        map["TcId"] = currentPackage!!.tcId;
        map["Type"] = 0
        map["url"] = "Order/AppLiuliangkaPayMerge";

        map["NoParamGet"]=true;

        startActivityForResult(Intent(this, CommonPayActivity::class.java).putExtra("param", map), 100)

    }

    /**
     * Shows name, price and balance with two decimals, so a price of 9.5 shows as "￥9.50". Input
     * is trimmed; a blank entry shows a message and keeps the dialog open. Otherwise block
     * receives the text and the dialog, and the caller dismisses it.
     */
    @SuppressLint("SetTextI18n")
    private fun inputPasswordDialog(block: (inputText: String, dialog: Dialog) -> Unit) {

        val dialog = AlertDialog.Builder(this)

        val view = LayoutInflater.from(this).inflate(R.layout.layout_confirm_cz, null)
        val tvName: TextView = view.findViewById(R.id.tv_name)
        val tvPrice: TextView = view.findViewById(R.id.tv_price)
        val tvBalance: TextView = view.findViewById(R.id.tv_balance)
        val editText: EditText = view.findViewById(R.id.edit_pwd)
        val confirmButton: Button = view.findViewById(R.id.btn_cz)
        val cancelButton: Button = view.findViewById(R.id.btn_cancel)
        tvName.text = currentPackage!!.tcName
        tvPrice.text = "￥%.2f".format(currentPackage!!.tcPrice)
        tvBalance.text = "￥%.2f".format(bean!!.huafei)
        val alertDialog = dialog.create()
        // Window settings are applied after show(), once the dialog's window exists; the width is
        // three quarters of the screen, e.g. 810 px on a 1080 px screen.
        alertDialog.show()

        alertDialog.window?.setLayout(LD_SystemUtils.getScreenWidth(this) * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText inside an AlertDialog bring up the soft
        // keyboard.
        alertDialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        // With cancelable off, back and outside taps do nothing; only the cancel button or a valid
        // confirm closes the dialog.
        alertDialog.setCancelable(false)
        alertDialog.window?.setContentView(view)
        alertDialog.window?.setGravity(Gravity.CENTER)
        confirmButton.setOnClickListener {
            val inputText = editText.text.toString().trim()
            if (inputText.isNotEmpty()) {
                block(inputText, alertDialog)
            } else {
                displayMessage("请输入账号密码")
            }
        }
        cancelButton.setOnClickListener {
            alertDialog.dismiss()
        }


    }

    /**
     * The first button opens LLKBalanceActivity with the card bean and type 1, then finishes this
     * screen. The second only closes the dialog, so another package can be chosen.
     */
    private fun showLowMoneyDialog() {
        LD_DialogUtil.showDialog(this,
            "注意",
            "余额不足，请充值或选择合适的套餐",
            "去充值",
            DialogInterface.OnClickListener { di, i ->
                startActivity(Intent(this, LLKBalanceActivity::class.java).putExtra("newCardBean", bean).putExtra("type",1))
                di.dismiss()
                finish()
            },
            "更换套餐",
            DialogInterface.OnClickListener { d, i ->
                d.dismiss()
            })
    }

    /**
     * Sends Iccid, TcId and the entered password. On success it posts LiuliangKaRefreshEvent so
     * other screens can reload, and the dialog's button finishes this activity.
     */
    private fun goRecharge(inputText: String) {
        dialogShow()
        var cardRequest = CardRequest()
        var param = HashMap<String, Any>()
        param.put("Iccid", getPhoneNum())
        param.put("TcId", currentPackage!!.tcId)
        param.put("Password", inputText)
        cardRequest.queryString("Transfer/EcPackageRechargeApi", param, object : CardRequest.OnStringListener {
            override fun onFail(err: String) {
                LogUtil.d("cz", "fail: ")
                dialogDismiss()
                displayMessage(err)
            }

            override fun onSuccess(response: String, err: String) {
                dialogDismiss()
                EventBus.getDefault().post(LiuliangKaRefreshEvent())
                val builder = AlertDialog.Builder(this@NewCardCzActivity2)
                builder.setTitle("提示")
                builder.setMessage("充值成功！")
                builder.setPositiveButton("确定"){
                    dialog: DialogInterface, i: Int ->
                    this@NewCardCzActivity2.finish()
                    dialog.dismiss()
                }
                builder.show()
            }
        })
    }

    /**
     * Stops the countdown ticks so no further runOnUiThread updates are posted after the activity
     * is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from mergeRecharge's request code 100 are handled, and result codes other
        // than 802, 816 and 824 are ignored. 802 posts the refresh event and closes the screen;
        // 824 shows the "data" extra, or a default message when it is absent.
        if (requestCode == 100) {
            when (resultCode) {
                802 -> {
                    EventBus.getDefault().post(LiuliangKaRefreshEvent())
                    displayMessage("充值成功")
                    finish()
                }
                816 -> {
                    displayMessage("您取消了支付")

                }
                824 -> {
                    displayMessage(data?.getStringExtra("data") ?: "支付失败")
                }
            }
        }
    }


}
