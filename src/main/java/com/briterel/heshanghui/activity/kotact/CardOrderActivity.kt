/*
 * Shows the details of one card order. It reads the order id from the launching intent, posts it
 * to Order/CardOrderDetail, and fills nine labeled text views from the returned CardOrderDetail.
 * The views must be bound before the request is made, because the success callback writes straight
 * into them.
 */
package com.briterel.heshanghui.activity.kotact

import android.widget.TextView
import com.briterel.heshanghui.base.BaseTitleActivity
import com.briterel.heshanghui.model.CardOrderDetail
import com.briterel.heshanghui.myhttp.NewNetRequest
import com.renbeza.liuliangdaren.R

class CardOrderActivity : BaseTitleActivity() {

    /**
     * Each view is bound in findViews and shows one labeled line of the order detail. Only the
     * success callback writes to them.
     */
    private lateinit var orderNoTv: TextView
    private lateinit var orderUserPhoneTv: TextView
    private lateinit var orderAddressTv: TextView
    private lateinit var orderLogisticsTv: TextView
    private lateinit var userNameTv: TextView
    private lateinit var idTv: TextView
    private lateinit var cardNumTv: TextView
    private lateinit var cardLocationTv: TextView
    private lateinit var orderTimeTv: TextView

    override fun getLayoutId(): Int = R.layout.activity_card_order

    override fun initView() {
        // Binding comes first because the request callback assigns to these lateinit views, and
        // reading one before it is assigned throws UninitializedPropertyAccessException.
        findViews()
        // A missing extra gives null, which is sent as an empty OrderID rather than left out, so
        // the server decides how to answer it.
        val orderId = intent.getStringExtra("orderId")
        NewNetRequest<CardOrderDetail>().queryModel("Order/CardOrderDetail",
                CardOrderDetail::class.java,
                hashMapOf<String, Any>("OrderID" to (orderId ?: "")),
                object : NewNetRequest.OnQueryModelListener<CardOrderDetail> {
                    override fun success(t: CardOrderDetail) {
                        orderNoTv.text = "订单编号：${t.cardOrderNo}"
                        orderUserPhoneTv.text = "联系号码：${t.phone}"
                        // The four address parts are joined with no separator. For example,
                        // province A, city B, district C and address D show as ABCD.
                        orderAddressTv.text = "收货地址：${t.province}${t.city}${t.district}${t.address}"
                        orderLogisticsTv.text = "物流单号：${t.expressNo}"

                        userNameTv.text = "申办人姓名：${t.name}"
                        idTv.text = "申办人身份证：${t.idNum}"
                        orderTimeTv.text = "下单时间：${t.createTime}"
                        cardNumTv.text = "办理号码：${t.mobile}"
                        cardLocationTv.text = "号码归属地：${t.region}"
                    }

                    // On failure only a message is shown, and the views are left untouched.
                    override fun fail(err: String) {
                        displayMessage(err)
                    }

                    // A login callback is ignored, so the views stay unfilled.
                    override fun login(err: String) {
                    }
                })
    }

    private fun findViews() {
        orderTimeTv = findViewById(R.id.orderTimeTv)
        orderNoTv = findViewById(R.id.orderNoTv)
        orderUserPhoneTv = findViewById(R.id.orderUserPhoneTv)
        orderAddressTv = findViewById(R.id.orderAddressTv)
        orderLogisticsTv = findViewById(R.id.orderLogisticsTv)
        userNameTv = findViewById(R.id.userNameTv)
        idTv = findViewById(R.id.idTv)
        cardNumTv = findViewById(R.id.cardNumTv)
        cardLocationTv = findViewById(R.id.cardLocationTv)
    }
}
