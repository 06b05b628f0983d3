/*
 * Shows a card's detail fetched from "Shop/CardDetail" and lets the user claim it through a form
 * dialog. The fetched CardGetBean styles the button and supplies HTML for the WebView; until it
 * arrives, getBean stays null and the button only shows a loading message. In the dialog, the
 * region comes from CardCityActivity (request 100) into cityData and cityBtn, and the payment type
 * comes from selectPay into payMethod. Validated fields go as a HashMap to DoPayActivity (request
 * 1), and onActivityResult reacts to the codes it returns.
 */
package com.briterel.heshanghui.activity.kotact

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.briterel.heshanghui.activity.MyOrderActivity
import com.briterel.heshanghui.base.BaseTitleActivity
import com.briterel.heshanghui.constant.NEWURLAPI
import com.briterel.heshanghui.model.CardGetBean
import com.briterel.heshanghui.myhttp.NewNetRequest
import com.briterel.heshanghui.util.LD_DialogUtil
import com.briterel.heshanghui.util.LD_PreferencesUtil
import com.briterel.heshanghui.util.LD_StringUtil
import com.renbeza.liuliangdaren.R
import java.util.HashMap

class CardGetActivity : BaseTitleActivity() {
    /**
     * Sent as PayType: 1 matches the zfbBtn choice and 2 the wxBtn choice; it keeps its last value
     * across dialog openings.
     */
    private var payMethod = 1
    private lateinit var cardContentView: WebView
    private var getBean: CardGetBean? = null
    private lateinit var getBtn: TextView
    /**
     * Parts of the picker's ";"-separated result, read by index as Province, City and District.
     */
    private val cityData = ArrayList<String>()
    /**
     * Points at the open dialog's region button and is nulled on dismiss, so a later region result
     * touches no stale view.
     */
    var cityBtn: TextView? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_card_get
    }

    override fun initView() {
        // Both extras fall back to 0 when absent, and a price of 0 makes the dialog treat the card
        // as free.
        val cardId:Int=intent.getIntExtra("cardId",0)
        val cardPrice=intent.getFloatExtra("price",0f)
        getBtn=findViewById(R.id.getBtn)
        cardContentView = findViewById(R.id.cardContentView)


        cardContentView.settings.useWideViewPort = false
        cardContentView.webViewClient=object :WebViewClient(){

        }
        getBtn.setOnClickListener {
            if (getBean == null) {
                displayMessage("数据加载中……")
                return@setOnClickListener
            }
            showGetDialog(cardId,cardPrice)
        }
        requestData(cardId)
    }

    private fun requestData(i: Int) {
        dialogShow()
        val request: NewNetRequest<CardGetBean> = NewNetRequest<CardGetBean>()
        val param: HashMap<String, Any> = HashMap()
        param["CardID"] = i
        // The bean is stored first so the claim button starts working; the optional colour is
        // applied only when non-empty.
        request.queryModel("Shop/CardDetail", CardGetBean::class.java, param, object : NewNetRequest.OnQueryModelListener<CardGetBean> {
            override fun success(t: CardGetBean) {
                dialogDismiss()
                getBean = t
                val popupbuttoncolor = t._popupbuttoncolor
                if (!popupbuttoncolor.isNullOrEmpty()) {
                    getBtn.setBackgroundColor(Color.parseColor(popupbuttoncolor))
                }
                getBtn.text = t._popupbuttontext
                cardContentView.loadDataWithBaseURL(null, t._content, "text/html", "utf-8", null)
            }

            // A login error dismisses the progress dialog and sends the user to log in.
            override fun login(err: String) {
                displayMessage(err)
                dialogDismiss()
                gotoLogin()
            }

            override fun fail(err: String) {
                displayMessage(err)
                dialogDismiss()
            }
        })
    }

    /**
     * The window's decor view serves only as the parent for inflating layout parameters, with
     * attachToRoot false.
     */
    private fun showGetDialog(i: Int,price:Float) {
        val create = AlertDialog.Builder(this).create()
        val inflater = layoutInflater
        val root = create.window?.decorView as ViewGroup
        val view = inflater.inflate(R.layout.dialog_card_get, root, false)
        val stringData = LD_PreferencesUtil.getStringData("card_get_data", "")
        val nameEdit:EditText = view.findViewById(R.id.nameEdit)
        val callPhoneEdit:EditText=view.findViewById(R.id.callPhoneEdit)
        val idNumEdit:EditText =view.findViewById(R.id.idNumEdit)
        cityBtn=view.findViewById(R.id.cityBtn)
        val addressEdit = view.findViewById<EditText>(R.id.addressEdit)
        val wxBtn=view.findViewById<View>(R.id.wxBtn)
        val zfbBtn=view.findViewById<View>(R.id.zfbBtn)
        val iv_zhifubao=view.findViewById<ImageView>(R.id.iv_zhifubao)
        val iv_weixin =view.findViewById<ImageView>(R.id.iv_weixin)
        val payParentView=view.findViewById<View>(R.id.payParent)
        val getBtn=view.findViewById<TextView>(R.id.getBtn)
        // getBean is non-null here because the only caller runs after the null check.
        val popupcolor = getBean?._popupcolor
        if (!popupcolor.isNullOrEmpty()) {
            view.setBackgroundColor(Color.parseColor(popupcolor))
        }
        val popupbuttoncolor = getBean?._popupbuttoncolor
        if (!popupbuttoncolor.isNullOrEmpty()) {
            getBtn.setBackgroundColor(Color.parseColor(popupbuttoncolor))
        }
        val length = stringData.length
        zfbBtn.setOnClickListener {
            selectPay(1,iv_zhifubao,iv_weixin)
        }
        wxBtn.setOnClickListener {
            selectPay(2,iv_zhifubao,iv_weixin)
        }
        // For example, price 9.9 gives the label "支付9.9元领取", while 0 hides the payment choices.
        if (price==0f){
            payParentView.visibility=View.GONE
            getBtn.text="立即领取"
        }else{
            getBtn.text="支付${price}元领取"
        }
       cityBtn?.setOnClickListener {
           startActivityForResult(Intent(this,CardCityActivity::class.java),100)
       }
        // Fields are checked in a fixed order, and the first failure returns and leaves the dialog
        // open; only a complete form reaches saveOrder and dismisses the dialog.
        getBtn.setOnClickListener {
            var param: HashMap<String, Any> = HashMap()
            val phoneStr = callPhoneEdit.text.toString().trim()
            val idNum = idNumEdit.text.toString().trim()
            val name = nameEdit.text.toString().trim()
            val address = addressEdit.text.toString().trim()
            if(name.isEmpty()){
                displayMessage("请输入姓名")
                nameEdit.error = "请输入姓名"
                return@setOnClickListener
            }
            if(idNum.isEmpty()){
                displayMessage("请输入身份证")
                idNumEdit.error = "请输入身份证"
                return@setOnClickListener
            }
            if(phoneStr.isEmpty()){
                displayMessage("请输入手机号")
                callPhoneEdit.error = "请输入手机号"
                return@setOnClickListener
            }
            if(!LD_StringUtil.isMobilePhone(phoneStr)){
                displayMessage("请输入正确的手机号")
                callPhoneEdit.error = "请输入正确的手机号"
                return@setOnClickListener
            }
            if(cityData.isEmpty()){
                displayMessage("请先选择地址")
                return@setOnClickListener
            }

            if(address.isEmpty()){
                displayMessage("请输入详细地址")
                return@setOnClickListener
            }
            param.put("CardID", i)
            param.put("Price", price)
            param.put("Name", name)
            param.put("Idnum", idNum)
            param.put("Phone", phoneStr)
            // The result "A;B;C" splits into ["A", "B", "C"], giving Province A, City B and
            // District C.
            param.put("Province", cityData[0])
            param.put("City", cityData[1])
            param.put("District", cityData[2])
            param.put("Address", address)
            param.put("PayType", payMethod)
            // The endpoint travels in the same map as the order fields, under the key "url".
            param["url"] = NEWURLAPI.CARDAPPPAYNEW
            saveOrder(param)
            create.dismiss()
        }
        create.setView(view)
        create.show()
        create.setOnDismissListener { cityBtn=null }
    }

    private fun saveOrder(param: HashMap<String, Any>) {
        // HashMap is Serializable, so the whole map goes as one extra under "param".
        val bundle = Intent(this, DoPayActivity::class.java).putExtra("param",param)
        startActivityForResult(bundle,1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request 100 is treated as a region pick.
        if(resultCode== Activity.RESULT_OK){
            if(requestCode==100){
                val city = data?.getStringExtra("city")
                val split = city?.split(";")
                cityData.clear()
                cityData.addAll(split!!)

                // Parts are joined with no separator for display, so A, B, C shows as "ABC".
                var show=""
                for (s in cityData) {
                   show+=s
                }
                cityBtn?.text=show
                Log.d("TAG", "onActivityResult: ")
            }

        }
        // payment result codes returned by the pay screen
        when(resultCode){
            // This is checked whatever the request code; 802 offers two buttons that both finish
            // this screen, and the first also opens MyOrderActivity.
            802->{
                LD_DialogUtil.showDialog(this,"注意", "订单已完成", "查看订单", DialogInterface.OnClickListener { dialog, which ->
                    startActivity(Intent(this,MyOrderActivity::class.java))
                    dialog.dismiss()
                    finish()
                },"关闭",DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                    finish()
                })
            }
            // 824 and 816 only show a message and leave this screen open.
            824->{
                displayMessage("支付失败")
            }
            816->{
                displayMessage("取消支付")
            }
        }
    }

    /**
     * Records the choice and updates both icons, so 1 checks only iv_zhifubao and 2 checks only
     * iv_weixin.
     */
    private fun selectPay(i: Int, iv_zhifubao: ImageView, iv_weixin: ImageView) {
        payMethod = i
        iv_zhifubao.setImageResource(if(i==1) R.drawable.icon_checked else R.drawable.icon_checkno)
        iv_weixin.setImageResource(if(i==2)R.drawable.icon_checked else R.drawable.icon_checkno)
    }
}
