/*
 * Sends form-encoded POST requests through a shared OkHttp client and delivers the results on the
 * main thread. Each query method first installs an OnRequestListener that turns the payload into a
 * string, a Gson model or a list, then calls realRequest. The OkHttp callback posts the body and
 * HTTP code to a main-looper Handler, which calls parsingResponse. That method checks the code
 * range and the JSON envelope, then hands data and the err text to whichever listener was
 * installed last.
 */
package com.briterel.heshanghui.myhttp

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.briterel.heshanghui.base.BaseApplication
import com.briterel.heshanghui.util.LD_PreferencesUtil
import com.briterel.heshanghui.util.LD_StringUtil
import com.briterel.heshanghui.util.LD_SystemUtils
import com.briterel.heshanghui.util.LogUtil
import com.renbeza.liuliangdaren.push.PushSDKConfig
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.Arrays

/**
 * Base address put in front of every api path; read from the app.host system property, with a
 * built-in default when it is unset.
 */
private var HOST = System.getProperty("app.host", "https://api.example/")

private const val TAG = "CardRequest"
class CardRequest {

    /**
     * 创建一个消息处理handler，在主线程
     */
    private val handler =
            Handler(
                    Looper.getMainLooper(),
                    object : Handler.Callback {
                        // Receives the message built in realRequest's callback: an empty string
                        // means a null body, an exception means a transport failure, and anything
                        // else is the body text with the HTTP code in arg1.
                        override fun handleMessage(message: Message): Boolean {
                            val obj = message.obj
                            if (obj == "") {
                                onRequestListener.onFail("数据获取失败")
                            } else if (obj is Exception) {
                                onRequestListener.onFail("未知错误")
                            } else {
                                parsingResponse(obj.toString(), message.arg1)
                            }
                            return false
                        }
                    }
            )

    /**
     * Delivers the data field as raw text; when the envelope has no data, the listener receives an
     * empty string.
     */
    fun queryString(api: String, params: HashMap<String, Any>, onStringListener: OnStringListener) {
        onRequestListener =
                object : OnRequestListener {
                    override fun onFail(err: String) {
                        com.briterel.heshanghui.util.LogUtil.d(TAG,"onFail: $err")
                        onStringListener.onFail(err)
                    }

                    override fun onSuccess(response: Any, err: String) {
                        Log.d("CardRequest", "queryString onSuccess: $err $response")
                        onStringListener.onSuccess(response.toString(), err)
                    }
                }
        realRequest(api, params)
    }

    /**
     * Parses data into T with Gson using the reified class; Gson errors thrown here happen inside
     * parsingResponse's try and are reported as a parse failure.
     */
    inline fun <reified T> queryModel(api: String, params: HashMap<String, Any>, onModelListener: OnModelListener<T>) {
        onRequestListener =
                object : OnRequestListener {
                    override fun onFail(err: String) {
                        onModelListener.onFail(err)
                    }

                    override fun onSuccess(response: Any, err: String) {
                        val mT: T = Gson().fromJson(response.toString(), T::class.java)
                        onModelListener.onSuccess(mT, err)
                    }
                }
        realRequest(api, params)
    }

    /**
     * Same as the reified form, but the class is passed explicitly, so it can be called where T is
     * not reified.
     */
    fun <T> queryModel(api: String, params: HashMap<String, Any>, clazz: Class<T>, onModelListener: OnModelListener<T>) {
        onRequestListener =
                object : OnRequestListener {
                    override fun onFail(err: String) {
                        onModelListener.onFail(err)
                    }

                    override fun onSuccess(response: Any, err: String) {
                        val mT: T = Gson().fromJson(response.toString(), clazz)
                        onModelListener.onSuccess(mT, err)
                    }
                }
        realRequest(api, params)
    }

    /**
     * Expects data to be a JSON array, and parses each element's text into T on its own, so
     * [{"a":1},{"a":2}] yields a list of two T. A data field that is not an array throws
     * JSONException, which parsingResponse reports as a parse failure.
     */
    inline fun <reified T> queryList(api: String, params: HashMap<String, Any>, onListListener: OnListListener<T>) {
        onRequestListener =
                object : OnRequestListener {
                    override fun onFail(err: String) {
                        onListListener.onFail(err)
                    }

                    override fun onSuccess(response: Any, err: String) {
                        val list = ArrayList<T>()
                        val array = JSONArray(response.toString())
                        for (i in 0 until array.length()) {
                            list.add(Gson().fromJson(array.getString(i), T::class.java))
                        }
                        onListListener.onSuccess(list, err)
                    }
                }
        realRequest(api, params)
    }

    fun <T> queryList(api: String, params: HashMap<String, Any>, clazz: Class<T>, onListListener: OnListListener<T>) {
        onRequestListener =
                object : OnRequestListener {
                    override fun onFail(err: String) {
                        onListListener.onFail(err)
                    }

                    override fun onSuccess(response: Any, err: String) {
                        val array = JSONArray(response.toString())
                        val list = ArrayList<T>()

                        for (i in 0 until array.length()) {
                            list.add(Gson().fromJson(array.getString(i), clazz))
                        }
                        onListListener.onSuccess(list, err)
                    }
                }
        realRequest(api, params)
    }

    /**
     * 解析响应信息, 按响应码分别回调
     */
    private fun parsingResponse(body: String, code: Int) {
        LogUtil.d(TAG," parsingResponse body: $body")
        // Only 2xx bodies are inspected. Codes outside 2xx, 4xx and 5xx, including the -1 used
        // when there is no response object, reach no listener.
        if (200 <= code && 299 >= code) {
            try {
                val bodyJson = JSONObject(body)
                // The envelope must carry an integer status and an err string, and a missing key
                // throws JSONException. Status 0 means success; any other value fails with err's
                // text.
                if (bodyJson.getInt("status") == 0) {
                    if (bodyJson.has("data")) {
                        // getString returns a nested object or array as its JSON text, so data
                        // always reaches the listener as a string for later parsing.
                        onRequestListener.onSuccess(
                                bodyJson.getString("data").toString(),
                                bodyJson.getString("err")
                        )
                    } else {
                        onRequestListener.onSuccess("", bodyJson.getString("err"))
                    }
                } else {
                    onRequestListener.onFail(bodyJson.getString("err"))
                }
            } catch (e: JSONException) {
                Log.d("CardRequest", "parsingResponse: ${e.message}")
                onRequestListener.onFail("数据解析失败")
            } catch (e: JsonParseException) {
                Log.d("CardRequest", "parsingResponse: ${e.message}")
                onRequestListener.onFail("数据解析失败")
            }
        } else if (400 <= code && 499 >= code) {
            onRequestListener.onFail("客户端错误")
        } else if (500 <= code && 599 >= code) {
            onRequestListener.onFail("服务器错误")
        }
    }

    /**
     * Public because the inline reified query methods assign it, and public inline functions
     * cannot access private members. Each query call replaces it.
     */
    lateinit var onRequestListener: OnRequestListener

    interface OnStringListener {
        fun onSuccess(response: String, err: String)
        fun onFail(err: String)
    }

    interface OnModelListener<T> {
        fun onSuccess(model: T, err: String)
        fun onFail(err: String)
    }

    interface OnListListener<T> {
        fun onSuccess(list: List<T>, err: String)
        fun onFail(err: String)
    }

    interface OnRequestListener {
        /**
         * Declared to throw so listeners can parse JSON; parsingResponse catches the exception.
         */
        @Throws(JSONException::class)
        fun onSuccess(response: Any, err: String)
        fun onFail(err: String)
    }

    /**
     * Converts each param value with toString, adds the auth and device headers, and enqueues the
     * call asynchronously; the result comes back through handler.
     */
    fun realRequest(api: String, params: HashMap<String, Any>) {


        val url = HOST + api
        LogUtil.d(TAG,"url: $url")
        LogUtil.d(TAG,"params: $params")
        val okHttpClient = OkHttpManager.getInstance()
        val formBody = FormBody.Builder()
        val iterator = params.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            formBody.add(entry.key, entry.value.toString())
        }
        // The same timestamp feeds both sign and the ts header, so the two always agree.
        val timeStamp = System.currentTimeMillis()
        val request =
                Request.Builder()
                        .apply {
                            url(url)
                            post(formBody.build())
                            // The token is read from preferences under key Token, and is empty if
                            // absent; sign reads the same value.
                            addHeader("token", LD_PreferencesUtil.getStringData("Token",""))
                            addHeader("sign", sign(timeStamp))
                            addHeader("ts", "$timeStamp")
                            addHeader("devicetype", PushSDKConfig.deviceType)
                            addHeader("versioncode", LD_SystemUtils.getVersionCode(BaseApplication.getInstance()).toString())
                        }
                        .build()
        val okHttpCall: Call = okHttpClient.newCall(request)
        okHttpCall.enqueue(
                object : Callback{
                    // Runs on an OkHttp worker thread; the handler moves the result onto the main
                    // thread before any listener runs.
                    override fun onFailure(call: Call, e: IOException?) {
                        val message = handler.obtainMessage()
                        message.obj = e
                        LogUtil.d(TAG,"onFailure: ${e?.message}")
                        handler.sendMessage(message)
                    }

                    override fun onResponse(call: Call, response: Response?) {
                        val message = handler.obtainMessage()
                        // string() reads the whole body. A null body becomes an empty string,
                        // which the handler reports as a fetch failure.
                        message.obj = response?.body()?.string() ?: ""
                        message.arg1 = response?.code() ?: -1
                        handler.sendMessage(message)
                    }
                }
        )
    }

    /**
     * Builds key=value pairs from the token and the prefixed timestamp, sorts them by key, joins
     * them with &, and hashes the text with LD_StringUtil.getMD5. Sorting puts token before ts, so
     * with token abc and timestamp 42 the input is token=abc&ts= followed by the fixed prefix and
     * 42.
     */
    private fun sign(timeStamp: Long): String {
        val params = HashMap<String, String>()
        params["token"] = LD_PreferencesUtil.getStringData("Token","")
        params["ts"] = "SIGN_SALT_PLACEHOLDER$timeStamp"
        val keys = params.keys.toTypedArray<String>()
        Arrays.sort(keys)

        val stringBuffer = StringBuffer()
        // Every key except the last is followed by &, and the last is appended alone, so no
        // separator trails.
        for (i in 0 until keys.size - 1) {
            stringBuffer.append("${keys[i]}=${params[keys[i]]}").append("&")
        }
        stringBuffer.append("${keys[keys.size - 1]}=${params[keys[keys.size - 1]]}")

        return LD_StringUtil.getMD5(stringBuffer.toString().toByteArray())
    }

}
