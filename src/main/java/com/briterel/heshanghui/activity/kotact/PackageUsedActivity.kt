/*
 * Shows the card's packages in a list, with a two-state tab that switches between valid and
 * invalid packages, and lets the user cancel a package's renewal. initView looks up the views,
 * builds the adapter over tempData and only then requests data, so the adapter exists before the
 * request callback calls notifyDataSetChanged. A successful response fills validPackageData and
 * invalidPackageData. tempData is the list actually shown, and each tab tap refills it from one of
 * those two lists. A successful cancel request reloads everything through requestData.
 */
package com.briterel.heshanghui.activity.kotact

import android.content.DialogInterface
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.briterel.heshanghui.adapter.CommonAdapter
import com.briterel.heshanghui.adapter.ViewHolder
import com.briterel.heshanghui.base.BaseTitleActivity
import com.briterel.heshanghui.model.kotlin.PackageUsedInfoModel
import com.briterel.heshanghui.model.kotlin.UsedPackageModel
import com.briterel.heshanghui.myhttp.CardRequest
import com.briterel.heshanghui.util.LD_DialogUtil
import com.briterel.heshanghui.util.LD_PreferencesUtil
import com.briterel.heshanghui.util.getPhoneNum
import com.briterel.heshanghui.view.LD_EmptyRecycleView
import com.briterel.heshanghui.view.UsedView
import com.renbeza.liuliangdaren.R

class PackageUsedActivity : BaseTitleActivity() {
    override fun getLayoutId(): Int = R.layout.activity_package_used

    private lateinit var packageUsedRecyclerview: LD_EmptyRecycleView
    private lateinit var emptyView: View
    private lateinit var selecter: View
    private lateinit var tab: View
    private lateinit var usingTV: TextView
    private lateinit var noUsingTV: TextView
    /**
     * Valid packages from the last successful response; tempData is copied from this list when the
     * first tab is selected.
     */
    private var validPackageData: ArrayList<UsedPackageModel> = ArrayList()
    private val TAG = "PackageUsedActivity"
    private lateinit var currentCardNo: TextView
    override fun initView() {
        mTvTitle.text = "套餐查询"
        findViewsById()
        currentCardNo.text = "当前卡号:${getPhoneNum()}"
        initAdapter()
        requestData()
    }

    /**
     * The list the adapter renders, which it received as this exact instance at construction, so
     * it is cleared and refilled in place rather than replaced.
     */
    var tempData: ArrayList<UsedPackageModel> = ArrayList()
    lateinit var adapter: CommonAdapter<UsedPackageModel>
    /**
     * Invalid packages from the last successful response, shown when the second tab is selected.
     */
    var invalidPackageData: ArrayList<UsedPackageModel> = ArrayList()
    /**
     * Queries the packages for the number stored under the "phoneNum" preference key, with the
     * loading dialog shown until either callback dismisses it.
     */
    private fun requestData() {
        dialogShow()
        val mRequest = CardRequest()
        val map = HashMap<String, Any>()
        val phoneNum = LD_PreferencesUtil.getStringData("phoneNum", "")
        map["Iccid"] = phoneNum
        val listener = object : CardRequest.OnModelListener<PackageUsedInfoModel> {
            override fun onSuccess(model: PackageUsedInfoModel, err: String) {
                dialogDismiss()
                // All three lists are cleared before refilling, so a repeated request replaces
                // their contents instead of appending to them.
                tempData.clear()
                validPackageData.clear()
                invalidPackageData.clear()
                tempData.addAll(model.validPackage)
                validPackageData.addAll(model.validPackage)
                invalidPackageData.addAll(model.invalidPackage)
                adapter.notifyDataSetChanged()
            }

            // On failure the lists keep their previous contents and only the message is shown.
            override fun onFail(err: String) {
                dialogDismiss()
                displayMessage(err)
            }
        }
        mRequest.queryModel("Transfer/EcQueryPackageApi", map, listener)
    }

    /**
     * True while the first tab is selected; convert reads it to decide whether to append the
     * current-package marker.
     */
    var isUseing = true
    private fun initAdapter() {
        adapter = object : CommonAdapter<UsedPackageModel>(this, R.layout.item_used, tempData) {
            override fun convert(holder: ViewHolder, t: UsedPackageModel, position: Int) {
                // The marker is appended only when currentPackage is 1 and the first tab is
                // selected, so the same item shown under the second tab displays just its name.
                holder.setText(R.id.item_used_tcname, "${t.tcName}${(if (t.currentPackage == 1 && isUseing) "（当前在用）" else "")}")
                holder.setText(R.id.item_used_endtime, "结束：${t.endTime}")
                holder.setText(R.id.item_used_starttime, "开始：${t.startTime}")
                holder.setText(R.id.item_used_max, "总量：${t.tcTotal}M")
                holder.setText(R.id.item_used_used, "已用：${t.already}M")
                val usedView = holder.getView<UsedView>(R.id.usedView)
                val tvCancel: TextView = holder.getView(R.id.item_used_cancel)
                tvCancel.visibility = View.GONE

                // The cancel button is visible only when xudingFlag is 1; the click listener is
                // set on every bind so a recycled holder uses this item's tcName and
                // xudingOrderno.
                if (t.xudingFlag == 1) {
                    tvCancel.visibility = View.VISIBLE
                } else {
                    tvCancel.visibility = View.GONE
                }
                tvCancel.setOnClickListener { cancelOrderDialog(t.tcName, t.xudingOrderno) }
                // max and used are zeroed before the new values are set, so a recycled UsedView
                // starts from zero for this item.
                usedView.max = 0f
                usedView.used = 0f
                usedView.max = t.tcTotal
                // already is parsed as a float unless it holds the literal error text, in which
                // case 0 is drawn as used.
                usedView.used = (if (t.already!="查询异常") t.already.toFloat() else 0f)

            }
        }
        packageUsedRecyclerview.setAdapter(adapter)
        packageUsedRecyclerview.setLayoutManager(LinearLayoutManager(this))
    }

    /**
     * Only the positive button calls cancel with this item's xudingorderno; the negative button
     * just closes the dialog.
     */
    fun cancelOrderDialog(tcName: String, xudingorderno: String) {
        LD_DialogUtil.showDialog(this, tcName, "取消自定续订，下个月一号生效，是否确定取消"
                , "是", DialogInterface.OnClickListener { dialog, which -> cancel(xudingorderno) }
                ,"否", DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
    }

    /**
     * Requests cancellation of the given xudingorderno for the card from getPhoneNum; on success
     * it shows the server's message and reloads through requestData so the flags and both lists
     * reflect the change.
     */
    private fun cancel(xudingorderno: String) {
        dialogShow()
        val mRequest = CardRequest()
        val map = HashMap<String, Any>()
        map["Iccid"] = getPhoneNum()
        map["XudingOrderno"] = xudingorderno
        mRequest.queryString("Transfer/EcCancelXudingApi", map, object : CardRequest.OnStringListener {
            override fun onSuccess(response: String, err: String) {
                displayMessage(err)
                dialogDismiss()
                requestData()
            }

            override fun onFail(err: String) {
                displayMessage(err)
                dialogDismiss()
            }
        })
    }

    private fun findViewsById() {
        packageUsedRecyclerview = findViewById(R.id.packageUsedRecyclerview)
        emptyView = findViewById(R.id.emptyview)
        selecter = findViewById(R.id.selecter)
        tab = findViewById(R.id.tab)
        usingTV = findViewById(R.id.used_tv_using)
        noUsingTV = findViewById(R.id.used_tv_nousing)
        currentCardNo = findViewById(R.id.usedCurrentCardno)
        // Each tap toggles isUseing, slides the selecter indicator to 110 dp or back to 0 over 250
        // ms, swaps the two label colours and refills tempData from the matching list.
        tab.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
               if(isUseing){
                   isUseing = false
                   val selectAnim = selecter.animate().translationX(dp2px(110f))
                   selectAnim.duration = 250
                   usingTV.setTextColor(resources.getColor(R.color.placeholercolor))
                   noUsingTV.setTextColor(resources.getColor(R.color.colorWhite))
                   selectAnim.start()
                   tempData.clear();
                   tempData.addAll(invalidPackageData);
                   adapter.notifyDataSetChanged();
               }else{
                   isUseing = true
                   val selectAnim = selecter.animate().translationX(dp2px(0f))
                   selectAnim.duration = 250
                   selectAnim.start()
                   tempData.clear();
                   tempData.addAll(validPackageData);
                   adapter.notifyDataSetChanged();
                   usingTV.setTextColor(resources.getColor(R.color.colorWhite))
                   noUsingTV.setTextColor(resources.getColor(R.color.placeholercolor))
               }
            }
        })
        packageUsedRecyclerview.setEmptyView(emptyView)
    }

    /**
     * Converts dp to pixels with the screen density; for example, 110 dp at a density of 2.0 gives
     * 220 px.
     */
    private fun dp2px(value: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)
    }
}
