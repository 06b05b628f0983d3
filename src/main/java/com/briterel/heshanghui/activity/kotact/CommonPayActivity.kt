/*
 * Lets the user pick a payment method, then passes the request map it was launched with on to
 * DoPayActivity. The map arrives as the serializable extra "param" and its Price is shown. The
 * chosen method is written into the map as PayType, and also as Type when that key already exists,
 * before DoPayActivity is started with request code 100. Any result from DoPayActivity ends this
 * screen, and codes 802, 816 and 824 are passed back to the caller with their data.
 */
package com.briterel.heshanghui.activity.kotact

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.briterel.heshanghui.base.BaseTitleActivity
import com.renbeza.liuliangdaren.R

class CommonPayActivity : BaseTitleActivity() {

    private lateinit var aliBtn: View
    private lateinit var wxBtn: View
    private lateinit var payBtn: View

    private lateinit var aliIv: ImageView
    private lateinit var wxIv: ImageView
    private lateinit var tvPrice: TextView

    /**
     * selectPay only ever stores 1 or 2. Value 1 goes with the alipay row and 2 with the weixin
     * row.
     */
    private var payMethod: Int = 1      // 默认：支付宝

    override fun getLayoutId(): Int = R.layout.activity_commom_pay

    override fun initView() {
        @Suppress("UNCHECKED_CAST")
        val param = intent.getSerializableExtra("param") as HashMap<String, Any>

        aliBtn = findViewById(R.id.ll_alipay)
        aliIv = findViewById(R.id.iv_zhifubao)
        wxIv = findViewById(R.id.iv_weixin)
        wxBtn = findViewById(R.id.ll_weixin)
        payBtn = findViewById(R.id.tv_sure)
        tvPrice = findViewById(R.id.tv_price)

        // Price must be a Float or Double for %.2f, so 12.5 prints as 12.50 after the currency
        // sign. An integer value would make format throw.
        tvPrice.text = String.format("\uffe5%.2f", param["Price"])

        aliBtn.setOnClickListener { selectPay(1) }

        wxBtn.setOnClickListener { selectPay(2) }

        payBtn.setOnClickListener {
            // Type is overwritten only when the caller already put it in the map, so maps without
            // it never get one, while PayType is always set.
            if (param.containsKey("Type")) {
                param["Type"] = payMethod
            }
            param["PayType"] = payMethod
            startActivityForResult(Intent(this@CommonPayActivity, DoPayActivity::class.java)
                    .putExtra("param", param), 100)
        }
    }


    private fun selectPay(pay_type: Int) {
        payMethod = pay_type
        // Both icons are redrawn on each selection, so exactly one of them shows as checked.
        aliIv.setImageResource(if (pay_type == 1) R.drawable.icon_checked else R.drawable.icon_checkno)
        wxIv.setImageResource(if (pay_type == 2) R.drawable.icon_checked else R.drawable.icon_checkno)
    }

    override fun onActivityResult(requestcode: Int, resultcode: Int, data: Intent?) {
        super.onActivityResult(requestcode, resultcode, data)

        when (requestcode) {
            100 -> {
                when (resultcode) {
                    802 -> {
                        setResult(resultcode, data)
                    }
                    816 -> {       //未登录
                        setResult(resultcode, data)
                    }
                    824 -> {
                        setResult(resultcode, data)
                    }
                }
                // Any other result code also finishes this screen without calling setResult, which
                // leaves the caller with the default canceled result.
                finish()

            }
        }
    }
}
