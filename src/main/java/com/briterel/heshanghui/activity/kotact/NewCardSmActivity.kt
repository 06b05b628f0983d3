/*
 * Screen for real-name registration of a data card, where the user enters a name, an ID number and
 * a phone number. initView binds the views, shows the stored phone number, attaches watchers that
 * copy each field into private strings, and fetches system info whose HTML text fills the page's
 * WebView. On a submit click, onClick validates the copied strings and llkSubmitSm posts them.
 * Success saves a preference flag, posts a refresh event and closes the screen. A countdown dialog
 * helper shares a timer with onDestroy, which cancels it.
 */
package com.briterel.heshanghui.activity.kotact

import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.briterel.heshanghui.activity.CardHistoryActivity
import com.briterel.heshanghui.base.BaseTitleActivity
import com.briterel.heshanghui.constant.NEWURLAPI
import com.briterel.heshanghui.event.LiuliangKaRefreshEvent
import com.briterel.heshanghui.model.SystemInfoModel
import com.briterel.heshanghui.myhttp.CardRequest
import com.briterel.heshanghui.myhttp.NewNetRequest
import com.briterel.heshanghui.util.LD_PreferencesUtil
import com.briterel.heshanghui.util.SomeUtil
import com.renbeza.liuliangdaren.R

import org.greenrobot.eventbus.EventBus

class NewCardSmActivity : BaseTitleActivity(), View.OnClickListener {
    private var isCheck: Boolean = false
    private var infoModel: SystemInfoModel? = null
    /**
     * Order matters here: findViewsById must assign the lateinit views before the title, text or
     * watchers touch them, or Kotlin throws an uninitialized-property error.
     */
    override fun initView() {
        findViewsById()
        mTvTitle.text = "流量卡实名"
        // Shows the saved phone number, or an empty string when nothing has been saved under that
        // key.
        liuliangbaoSmSsid.text = LD_PreferencesUtil.getStringData("phoneNum", "")
        liuliangbaoSmSumbit.text = "确认实名"
        initEdit()
        requestSmInfo()
    }

    /**
     * Binds every lateinit view field and routes submit clicks to this activity's onClick.
     */
    private fun findViewsById() {
        liuliangbaoSmSsid = findViewById(R.id.liuliangbao_sm_ssid)
        liuliangbaoSmName = findViewById(R.id.liuliangbao_sm_name)
        liuliangbaoSmSid = findViewById(R.id.liuliangbao_sm_sid)
        liuliangbaoSmTel = findViewById(R.id.liuliangbao_sm_tel)
        liuliangbaoSmSumbit = findViewById(R.id.liuliangbao_sm_sumbit)
        webView = findViewById(R.id.webView)

        liuliangbaoSmSumbit.setOnClickListener(this)
    }

    companion object {
        private val TAG = "LiuliangbaoSmActivity"
    }

    /**
     * Only the watchers in initEdit write name, sid and tel; onClick and llkSubmitSm read these
     * copies rather than the EditTexts.
     */
    private var name = ""
    private var sid = ""
    private var tel = ""
    private var sessionId = ""
    lateinit var liuliangbaoSmSsid: TextView
    lateinit var liuliangbaoSmName: EditText
    lateinit var liuliangbaoSmSid: EditText
    lateinit var liuliangbaoSmTel: EditText
    lateinit var liuliangbaoSmSumbit: Button
    /**
     * Read once, when the activity instance is constructed, so a later change to the preference is
     * not seen; llkSubmitSm sends it as the Iccid value.
     */
    private val phoneNum = LD_PreferencesUtil.getStringData("phoneNum", "")

    /**
     * Tapping the right-hand title control opens the card history screen.
     */
    override fun onTvRClick() {
        super.onTvRClick()
        val intent = Intent(this, CardHistoryActivity::class.java)
        startActivity(intent)
    }

    lateinit var webView: WebView
    /**
     * Shows the progress dialog, and each of the three callbacks dismisses it; only success
     * touches the UI.
     */
    private fun requestSmInfo() {
        dialogShow()
        NewNetRequest<SystemInfoModel>().queryModel(NEWURLAPI.SYSTEMINFO, SystemInfoModel::class.java, HashMap(), object : NewNetRequest.OnQueryModelListener<SystemInfoModel> {
            override fun success(beanModel: SystemInfoModel) {
                dialogDismiss()
                // A response that arrives after the activity is destroyed is dropped, so nothing
                // is loaded into a dead WebView.
                if (isDestroy) {
                    return
                }
                // A null HTML field falls back to an empty page; the content is loaded as data
                // with no base URL.
                webView.loadDataWithBaseURL(null, beanModel._liuliankashiming ?: "", "text/html", "utf-8", null)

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
     * Each watcher copies the whole text after every edit, so clearing a field leaves "" and
     * onClick treats it as missing.
     */
    private fun initEdit() {
        liuliangbaoSmName.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable) {
                name = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                           after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        liuliangbaoSmSid.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable) {
                sid = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                           after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int,
                                       count: Int) {
            }
        })
        liuliangbaoSmTel.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable) {
                tel = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                           after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int,
                                       count: Int) {
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_new_card_sm
    }

    override fun onBackClick() {
        super.onBackClick()
        finish()
    }

    /**
     * Assigned in showExplanationDialog and then read by the timer callbacks, which update the
     * same button.
     */
    private lateinit var dialog1: AlertDialog
    private lateinit var PositiveButton1: Button

    private var downTimer: CountDownTimer? = null
    /**
     * The url parameter is loaded as HTML content, not fetched as an address.
     */
    private fun showExplanationDialog(url: String) {

        val view = LayoutInflater.from(this@NewCardSmActivity).inflate(R.layout.dialog_web, null, false)
        val view1 = view.findViewById<WebView>(R.id.dialog_webView)

        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        val height = dm.heightPixels //获取屏幕高度

        val pragram = view1.layoutParams as LinearLayout.LayoutParams
        // Sizes the WebView to 60% of the screen height, for example 2000 px gives 2000 * 6 / 10 =
        // 1200 px.
        pragram.height = height * 6 / 10
        view1.layoutParams = pragram
        view1.loadDataWithBaseURL(null, url, "text/html", "utf-8", null)
        view1.settings.javaScriptEnabled = true

        // With a WebViewClient set, links open inside this WebView instead of an external browser.
        view1.webViewClient = WebViewClient()
        //        限定在当前的activity里面浏览
        dialog1 = AlertDialog.Builder(this@NewCardSmActivity).setView(view)
                .setPositiveButton("确定（5）", null).create()
        // The dialog cannot be cancelled, so only the positive button closes it.
        dialog1.setCancelable(false)
        dialog1.show()
        // The button is fetched after show(), because an AlertDialog creates its buttons only when
        // it is shown.
        PositiveButton1 = dialog1.getButton(AlertDialog.BUTTON_POSITIVE)
        val lp1 = PositiveButton1.layoutParams as LinearLayout.LayoutParams
        lp1.gravity = Gravity.CENTER
        lp1.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp1.height = ViewGroup.LayoutParams.WRAP_CONTENT
        PositiveButton1.layoutParams = lp1
        PositiveButton1.setOnClickListener { dialog1.dismiss() }
        PositiveButton1.setTextColor(resources.getColor(R.color.colorTabBlue))
        // 5500 ms in 1000 ms steps: the first tick comes at about 5499 ms left, and integer
        // division shows 5, then 4 and so on. The extra 500 ms is why the count starts at 5, not
        // 4.
        downTimer = object : CountDownTimer(5500, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                PositiveButton1.text = "确定(" + millisUntilFinished / 1000 + ")"
                PositiveButton1.isEnabled = false
            }


            // Re-enables the button and drops the count from its label once time runs out.
            override fun onFinish() {
                this.onTick(1000L)
                PositiveButton1.text = "确定"
                PositiveButton1.isEnabled = true
            }
        }

        downTimer?.start()

    }

    /**
     * Sends the stored phone number with the three typed values under the keys the endpoint reads.
     */
    private fun llkSubmitSm() {
        dialogShow()
        var request = CardRequest()
        var hashMap = HashMap<String, Any>()
        hashMap["Iccid"] = phoneNum
        hashMap["Name"] = name
        hashMap["IdNum"] = sid
        hashMap["Phone"] = tel

        request.queryString("Transfer/EcShimingApi", hashMap, object : CardRequest.OnStringListener {
            override fun onSuccess(success: String, err: String) {
                dialogDismiss()

                // On success the err text is ignored; the screen closes, the bound flag is set and
                // listeners of LiuliangKaRefreshEvent are told to refresh.
                displayMessage("实名成功")
                finish()
                LD_PreferencesUtil.saveBooleanData("phoneNumbindPhone", true)
                EventBus.getDefault().post(LiuliangKaRefreshEvent())

            }

            override fun onFail(err: String) {
                // Any failure resets the bound flag to false and shows the returned error text.
                LD_PreferencesUtil.saveBooleanData("phoneNumbindPhone", false)
                dialogDismiss()
                displayMessage(err)
            }

        })

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the ticks so they don't touch the dialog button after destruction; the null-safe
        // call covers the case where the dialog was never shown.
        downTimer?.cancel()
    }

    /**
     * Checks name, ID, phone presence and then phone format in that order. The first failure marks
     * that field and returns, so each click shows at most one error, and the request goes out only
     * when all checks pass.
     */
    override fun onClick(v: View?) {
        when (v?.id) {

        //输入信息后发送确定
            R.id.liuliangbao_sm_sumbit -> {
                if (name == "") {
                    liuliangbaoSmName.error = Html.fromHtml("<font color='white'>请输入您的真实姓名</font>")
                    return
                }
                if (sid == "") {
                    liuliangbaoSmSid.error = Html.fromHtml("<font color='white'>请输入您的身份证号码</font>")
                    return
                }
                if (tel == "") {
                    liuliangbaoSmTel.error = Html.fromHtml("<font color='white'>请输入您的手机号码</font>")
                    return
                }
                // Format is checked only after the phone number is known to be non-empty.
                if (!SomeUtil.isMobileNum(tel)) {
                    liuliangbaoSmTel.error = Html.fromHtml("<font color='white'>请输入正确的手机号码</font>")
                    return
                }
                llkSubmitSm()
            }

        }
    }

}
