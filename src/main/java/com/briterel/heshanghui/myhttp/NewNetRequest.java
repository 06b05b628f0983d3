/*
 * Sends POST requests to one base address with OkHttp and turns each JSON reply into typed
 * callbacks on the main thread. Each public query or upload method first stores an adapter in
 * mRequestListener. The adapter converts a raw reply into the caller's listener type. The method
 * then calls one private request method, which builds a form or multipart body, adds token, sign
 * and ts headers, and enqueues the call. OkHttp's background callback posts the body text, or ""
 * on failure, to one of four main-looper Handlers. Each Handler parses the status envelope in its
 * own way and calls whatever adapter is stored at that moment, so a second call on the same
 * instance before the first reply arrives changes where that first reply goes.
 */
package com.briterel.heshanghui.myhttp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.briterel.heshanghui.base.BaseApplication;
import com.briterel.heshanghui.util.LD_PreferencesUtil;
import com.briterel.heshanghui.util.LD_StringUtil;
import com.briterel.heshanghui.util.LD_SystemUtils;
import com.briterel.heshanghui.util.LogUtil;
import com.renbeza.liuliangdaren.push.PushSDKConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewNetRequest<T> {
    /**
     * Every request path is appended to this base by plain string concatenation, so a path such as
     * "user/info" is joined directly after the base text. The app.host system property is read
     * once, when the instance is created, and overrides the built-in default.
     */
    private String HOST = System.getProperty("app.host", "https://api.example/");

    private static final String TAG = "NewNetRequest";
    /**
     * Each public method replaces this adapter. The Handlers read it when a reply is delivered,
     * not when the request was sent. The adapter in place at delivery time therefore decides which
     * caller listener is called.
     */
    private OnRequestListener mRequestListener;

    /**
     * Main-thread parser for the flat envelope. Status 0 passes the text of the data field through
     * unchanged, status 1 reports err, and any other status logs the account out. Replies from
     * requestUrl(Map), requestUrlNo and all four file uploads arrive here.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every sender in this class sets msg.obj to a String: either the body text or "".
            // toString() just gives that text back.
            String result = msg.obj.toString();
            LogUtil.d(TAG, result);
            // An empty body is the shared signal for a call that failed or a body that could not
            // be read. In that case the user-facing network-error text is reported instead of
            // anything being parsed.
            if (result.equals("")) {
                if (mRequestListener != null) {
                    mRequestListener.onFail("网络请求异常");
                }
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Worked case: {"status":0,"data":{"id":1},"err":"ok"} gives
                    // onSuccess("{\"id\":1}", "ok"), because getString returns a nested object as
                    // its JSON text. The err key must be present even on success. Without it,
                    // getString throws and the catch below reports a parse error.
                    if (jsonObject.getInt("status") == 0) {
                        if (jsonObject.has("data")) {
                            mRequestListener.onSuccess(jsonObject.getString("data"), jsonObject.getString("err"));
                        } else {
                            mRequestListener.onSuccess("", jsonObject.getString("err"));
                        }
                    } else if (jsonObject.getInt("status") == 1) {
                        if (jsonObject.has("err")){
                            mRequestListener.onFail(jsonObject.getString("err"));
                        }
                    } else {
                        BaseApplication.exitAccount();
                        if (jsonObject.has("err")) {
                            mRequestListener.onLogin(jsonObject.getString("err"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mRequestListener.onFail("数据解析异常");
                }
            }
            // Returning false lets the Handler's own handleMessage run as well. That does nothing
            // here, because these Handlers are plain instances built from a callback.
            return false;
        }
    });
    /**
     * Names the field to pull out of the inner data object in mHandler1, mHandlerjm and mHandler2;
     * "" means the whole inner object is passed on. Only the two keyed queryList methods assign
     * it, and the value stays on the instance for later calls.
     */
    private String keyword = "";
    /**
     * Parser used by requestUrlLiuliangka. Here the data field holds a second JSON object, and a
     * boolean result or OK flag inside that object decides between success and failure. The outer
     * status handling is the same as in mHandler.
     */
    private Handler mHandler1 = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String result = msg.obj.toString();
            LogUtil.d(TAG, "handleMessage: " + result);
            if (result.equals("")) {
                if (mRequestListener != null) {
                    mRequestListener.onFail("请检查您的网络");
                }
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("status") == 0) {
                        if (jsonObject.has("data")) {
                            // data is parsed again as its own object, so it must be a JSON object.
                            // An array or a plain string at this point throws, and the caller gets
                            // the parse-error message.
                            JSONObject jsonObject1 = new JSONObject(jsonObject.getString("data"));
                            // Worked case with keyword "list": the inner object
                            // {"result":true,"msg":"ok","list":[1,2]} gives onSuccess("[1,2]",
                            // "ok"). With keyword "", the whole inner object's text is passed
                            // instead. A set keyword that is absent from the object throws into
                            // the catch.
                            if (jsonObject1.has("result")) {
                                if (jsonObject1.getBoolean("result")) {
                                    if (jsonObject1.has("msg")) {
                                        mRequestListener.onSuccess(keyword.equals("") ? jsonObject1.toString() : jsonObject1.getString(keyword), jsonObject1.getString("msg"));
                                    } else {
                                        mRequestListener.onSuccess(keyword.equals("") ? jsonObject1.toString() : jsonObject1.getString(keyword), "");
                                    }
                                } else {
                                    // result false is a failure reported by the inner object. Its
                                    // msg is passed on when present; otherwise the failure message
                                    // is an empty string.
                                    if (jsonObject1.has("msg")) {
                                        mRequestListener.onFail(jsonObject1.getString("msg"));
                                    } else {
                                        mRequestListener.onFail("");
                                    }
                                }
                            } else if (jsonObject1.has("OK")) {   //兼容其他返回接口
                                if (jsonObject1.getBoolean("OK")) {
                                    if (keyword.equals("")){
                                        // With no keyword, the success value is "" and msg is
                                        // required. A missing msg throws and is reported as a
                                        // parse error.
                                        mRequestListener.onSuccess("", jsonObject1.getString("msg"));

                                    }else {
                                        // get returns the raw value, such as a JSONArray, rather
                                        // than its text. Adapters call toString() on it, which
                                        // still gives them JSON text.
                                        mRequestListener.onSuccess(jsonObject1.get(keyword), "");
                                    }
                                } else {
                                    if (jsonObject1.has("msg")) {
                                        mRequestListener.onFail(jsonObject1.getString("msg"));
                                    } else {
                                        mRequestListener.onFail("请求失败");
                                    }
                                }
                            }
                        } else {
                            // Status 0 with no data field counts as success with empty content and
                            // err as the message, e.g. {"status":0,"err":"done"} gives
                            // onSuccess("", "done").
                            mRequestListener.onSuccess("", jsonObject.getString("err"));
                        }
                    } else if (jsonObject.getInt("status") == 1) {
                        if (jsonObject.has("err")){
                            mRequestListener.onFail(jsonObject.getString("err"));
                        }
                    } else {
                        BaseApplication.exitAccount();
                        if (jsonObject.has("err")) {
                            mRequestListener.onLogin(jsonObject.getString("err"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mRequestListener.onFail("数据解析异常");
                }
            }
            return false;
        }
    });
    /**
     * Stricter variant used by requestUrlLiuliangkajm. The inner object must carry a boolean
     * result. A missing result throws into the parse-error catch instead of falling back to an OK
     * key as mHandler1 does.
     */
    private Handler mHandlerjm = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String result = msg.obj.toString();
            LogUtil.d("jm", "handleMessage: " + result);
            if (result.equals("")) {
                if (mRequestListener != null) {
                    mRequestListener.onFail("请检查您的网络");
                }
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("status") == 0) {
                        if (jsonObject.has("data")) {
                            JSONObject jsonObject1 = new JSONObject(jsonObject.getString("data"));
                            if (jsonObject1.getBoolean("result")) {
                                if (jsonObject1.has("msg")) {
                                    mRequestListener.onSuccess(keyword.equals("") ? jsonObject1.toString() : jsonObject1.getString(keyword), jsonObject1.getString("msg"));
                                } else {
                                    mRequestListener.onSuccess(keyword.equals("") ? jsonObject1.toString() : jsonObject1.getString(keyword), "");
                                }
                            } else {
                                if (jsonObject1.has("msg")) {
                                    mRequestListener.onFail(jsonObject1.getString("msg"));
                                } else {
                                    mRequestListener.onFail("");
                                }
                            }
                        } else {
                            mRequestListener.onSuccess("", jsonObject.getString("err"));
                        }
                    } else if (jsonObject.getInt("status") == 1) {
                        if (jsonObject.has("err")){
                            mRequestListener.onFail(jsonObject.getString("err"));
                        }
                    } else {
                        BaseApplication.exitAccount();
                        if (jsonObject.has("err")) {
                            mRequestListener.onLogin(jsonObject.getString("err"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mRequestListener.onFail("数据解析异常");
                }
            }
            return false;
        }
    });
    /**
     * Variant used by requestUrlLiuliangka2 that checks neither result nor OK. Any status-0 reply
     * whose data is an object counts as success, with msg taken from the inner object when present
     * and "" otherwise.
     */
    private Handler mHandler2 = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String result = msg.obj.toString();
            LogUtil.d(TAG, "handleMessage: " + result);
            if (result.equals("")) {
                if (mRequestListener != null) {
                    mRequestListener.onFail("请检查您的网络");
                }
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("status") == 0) {
                        if (jsonObject.has("data")) {
                            JSONObject jsonObject1 = new JSONObject(jsonObject.getString("data"));
                            if (jsonObject1.has("msg")) {
                                // keyword works as in mHandler1: "" passes the whole inner
                                // object's text, and a named field that is absent throws into the
                                // parse-error catch.
                                mRequestListener.onSuccess(keyword.equals("") ? jsonObject1.toString() : jsonObject1.getString(keyword), jsonObject1.getString("msg"));
                            } else {
                                mRequestListener.onSuccess(keyword.equals("") ? jsonObject1.toString() : jsonObject1.getString(keyword), "");
                            }
                        } else {
                            mRequestListener.onSuccess("", jsonObject.getString("err"));
                        }
                    } else if (jsonObject.getInt("status") == 1) {
                        if (jsonObject.has("err")){
                            mRequestListener.onFail(jsonObject.getString("err"));
                        }
                    } else {
                        BaseApplication.exitAccount();
                        if (jsonObject.has("err")) {
                            mRequestListener.onLogin(jsonObject.getString("err"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mRequestListener.onFail("数据解析异常");
                }
            }
            return false;
        }
    });

    /**
     * 最终返回数据格式为对象
     *
     * @param url              路径
     * @param clazz            类
     * @param params           参数
     * @param queryModelListener 对象监听器
     */
    public void queryModel(String url, final Class<T> clazz, Map<String, Object> params, final OnQueryModelListener<T> queryModelListener) {
/*********服务器响应结果处理**********/
        mRequestListener = new OnRequestListener() {
            @Override
            public void onSuccess(Object object, String msg) {
                // Gson maps the data text onto clazz. The msg argument is dropped, so the caller
                // sees only the parsed object.
                queryModelListener.success(new Gson().fromJson(object.toString(), clazz));
            }

            @Override
            public void onLogin(String msg) {
                queryModelListener.login(msg);
            }

            @Override
            public void onFail(String msg) {
                queryModelListener.fail(msg);
            }
        };
        // The map travels as one JSON string in the ParmGet field, and the reply is parsed by the
        // flat mHandler.
        requestUrl(url, params);
    }

    /**
     * Same as the map overload, except params is already the ParmGet text and is sent without
     * change, with no JSON conversion.
     */
    public void queryModel(String url, final Class<T> clazz, String params, final OnQueryModelListener<T> queryModelListener) {
/*********服务器响应结果处理**********/
        mRequestListener = new OnRequestListener() {
            @Override
            public void onSuccess(Object object, String msg) {
                queryModelListener.success(new Gson().fromJson(object.toString(), clazz));
            }

            @Override
            public void onLogin(String msg) {
                queryModelListener.login(msg);
            }

            @Override
            public void onFail(String msg) {
                queryModelListener.fail(msg);
            }
        };
        requestUrl(url, params);
    }

    /**
     * Unlike queryModel, each map entry is sent as its own form field instead of inside ParmGet.
     * The data text is then mapped onto clazz in the same way.
     */
    public void queryModelNo(String url, final Class<T> clazz, Map params, final OnQueryModelListener<T> queryModelListener) {
/*********服务器响应结果处理**********/
        mRequestListener = new OnRequestListener() {
            @Override
            public void onSuccess(Object object, String msg) {
                queryModelListener.success(new Gson().fromJson(object.toString(), clazz));
            }

            @Override
            public void onLogin(String msg) {
                queryModelListener.login(msg);
            }

            @Override
            public void onFail(String msg) {
                queryModelListener.fail(msg);
            }
        };
        requestUrlNo(url, params);
    }

    /**
     * For calls whose caller needs only a message. On success the envelope's err text is passed,
     * and data is ignored even when present.
     */
    public void upLoadData(String url, Map<String, Object> params, final OnUploadListener uploadListener) {
/*********服务器响应结果处理**********/
        mRequestListener = new OnRequestListener() {
            @Override
            public void onSuccess(Object object, String msg) {
                uploadListener.success(msg);
            }

            @Override
            public void onLogin(String msg) {
                uploadListener.login(msg);
            }

            @Override
            public void onFail(String msg) {
                uploadListener.fail(msg);
            }
        };
        requestUrl(url, params);
    }

    /**
     * Sends Parm as the ParmGet field plus every map entry as its own field, and goes through
     * mHandler1. Success therefore needs a true result or OK flag in the inner data object. The
     * caller still receives only the message.
     */
    public void upLoadDataLiuliangKa(String url, Map<String, Object> params, String Parm, final OnUploadListener uploadListener) {
/*********服务器响应结果处理**********/
        mRequestListener = new OnRequestListener() {
            @Override
            public void onSuccess(Object object, String msg) {
                uploadListener.success(msg);
            }

            @Override
            public void onLogin(String msg) {
                uploadListener.login(msg);
            }

            @Override
            public void onFail(String msg) {
                uploadListener.fail(msg);
            }
        };
        requestUrlLiuliangka(url, Parm, params);
    }

    /**
     * key is stored before sending so that mHandler1 can pull the array out of the inner data
     * object. An empty map is passed, so the body holds only the ParmGet field.
     */
    public void queryList(String url, final Class<T> clazz, String key, String params, final OnQueryListListener2<T> queryListListener) {
        keyword = key;
/*********服务器响应结果处理**********/
        mRequestListener = new OnRequestListener() {
            @Override
            public void onSuccess(Object object, String msg) {
                try {
                    List<T> list = new ArrayList<>();
                    // The extracted value must be a JSON array. Each element's text is mapped onto
                    // clazz in order; for example, [{"a":1},{"a":2}] yields a list of two items.
                    // Any other value throws here, and the caller receives the parse-failure
                    // message instead of a list.
                    JSONArray jsonArray = new JSONArray(object.toString());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        list.add(new Gson().fromJson(jsonArray.getString(i), clazz));
                    }
                    queryListListener.success(list, msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                    queryListListener.fail("解析失败");
                }
            }

            @Override
            public void onLogin(String msg) {
                queryListListener.login(msg);
            }

            @Override
            public void onFail(String msg) {
                queryListListener.fail(msg);
            }
        };
        Map<String, Object> map = new HashMap<>();
        requestUrlLiuliangka(url, params, map);
    }

    /**
     * Same as the keyed queryList, but routed through mHandlerjm, which requires the inner result
     * flag. The extracted text is logged before parsing.
     */
    public void queryListjm(String url, final Class<T> clazz, String key, String params, final OnQueryListListener2<T> queryListListener) {
        keyword = key;
/*********服务器响应结果处理**********/
        mRequestListener = new OnRequestListener() {
            @Override
            public void onSuccess(Object object, String msg) {
                LogUtil.d(TAG, "response :" + object.toString());
                try {
                    List<T> list = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(object.toString());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        list.add(new Gson().fromJson(jsonArray.getString(i), clazz));
                    }
                    queryListListener.success(list, msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                    queryListListener.fail("解析失败");
                }
            }

            @Override
            public void onLogin(String msg) {
                queryListListener.login(msg);
            }

            @Override
            public void onFail(String msg) {
                queryListListener.fail(msg);
            }
        };
        Map<String, Object> map = new HashMap<>();
        requestUrlLiuliangkajm(url, params, map);
    }

    /**
     * Message-only call whose ParmGet text is supplied ready-made and sent unchanged through
     * requestUrl(String).
     */
    public void upLoadData(String url, String params, final OnUploadListener uploadListener) {
/*********服务器响应结果处理**********/
        mRequestListener = new OnRequestListener() {
            @Override
            public void onSuccess(Object object, String msg) {
                uploadListener.success(msg);
            }

            @Override
            public void onLogin(String msg) {
                uploadListener.login(msg);
            }

            @Override
            public void onFail(String msg) {
                uploadListener.fail(msg);
            }
        };
        requestUrl(url, params);
    }

    /**
     * 最终返回数据格式为集合
     *
     * @param url               路径
     * @param clazz             类
     * @param params            参数
     * @param queryListListener 集合监听器
     */
    public void queryList(String url, final Class<T> clazz, Map<String, Object> params, final OnQueryListListener<T> queryListListener) {
/*********服务器响应结果处理**********/
        mRequestListener = new OnRequestListener() {
            @Override
            public void onSuccess(Object object, String msg) {
                try {
                    List<T> list = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(object.toString());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        list.add(new Gson().fromJson(jsonArray.getString(i), clazz));
                    }
                    // This listener type has no message slot, so any err text that came with a
                    // successful reply is not passed on.
                    queryListListener.success(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                    queryListListener.fail("解析失败");
                }
            }

            @Override
            public void onLogin(String msg) {
                queryListListener.login(msg);
            }

            @Override
            public void onFail(String msg) {
                queryListListener.fail(msg);
            }
        };
        requestUrl(url, params);
    }

    /**
     * 最终返回数据格式为String
     *
     * @param url          路径
     * @param params       参数
     * @param queryStringListener String监听器
     */
    public void queryStringLiuliangKa(String url, Map<String, Object> params, String par, final OnQueryStringListener queryStringListener) {
/*********服务器响应结果处理**********/
        mRequestListener = new OnRequestListener() {
            @Override
            public void onSuccess(Object object, String msg) {
                // The success text is the extracted keyword field, or the whole inner object when
                // keyword is "". keyword keeps whatever an earlier keyed queryList on this
                // instance set.
                queryStringListener.success(object.toString());
            }

            @Override
            public void onLogin(String msg) {
                queryStringListener.login(msg);
            }

            @Override
            public void onFail(String msg) {
                queryStringListener.fail(msg);
            }
        };
        requestUrlLiuliangka(url, par, params);
    }

    /**
     * Same contract as queryStringLiuliangKa, but parsed by mHandlerjm, so the inner object must
     * have a boolean result.
     */
    public void queryStringLiuliangKajm(String url, Map<String, Object> params, String par, final OnQueryStringListener queryStringListener) {
/*********服务器响应结果处理**********/
        mRequestListener = new OnRequestListener() {
            @Override
            public void onSuccess(Object object, String msg) {
                queryStringListener.success(object.toString());
            }

            @Override
            public void onLogin(String msg) {
                queryStringListener.login(msg);
            }

            @Override
            public void onFail(String msg) {
                queryStringListener.fail(msg);
            }
        };
        requestUrlLiuliangkajm(url, par, params);
    }

    /**
     * Same contract, but parsed by mHandler2, so any inner data object counts as success without a
     * result or OK check.
     */
    public void queryStringLiuliangKa2(String url, Map<String, Object> params, String par, final OnQueryStringListener queryStringListener) {
/*********服务器响应结果处理**********/
        mRequestListener = new OnRequestListener() {
            @Override
            public void onSuccess(Object object, String msg) {
                queryStringListener.success(object.toString());
            }

            @Override
            public void onLogin(String msg) {
                queryStringListener.login(msg);
            }

            @Override
            public void onFail(String msg) {
                queryStringListener.fail(msg);
            }
        };
        requestUrlLiuliangka2(url, par, params);
    }

    /**
     * The success text is the outer data field's JSON text, or "" when the reply has no data
     * field.
     */
    public void queryString(String url, Map<String, Object> params, final OnQueryStringListener queryStringListener) {
/*********服务器响应结果处理**********/
        mRequestListener = new OnRequestListener() {
            @Override
            public void onSuccess(Object object, String msg) {
                queryStringListener.success(object.toString());
            }

            @Override
            public void onLogin(String msg) {
                queryStringListener.login(msg);
            }

            @Override
            public void onFail(String msg) {
                queryStringListener.fail(msg);
            }
        };
        requestUrl(url, params);
    }

    /**
     * The map entries go out as separate form fields through requestUrlNo, not inside ParmGet.
     */
    public void queryStringNo(String url, Map<String, Object> params, final OnQueryStringListener queryStringListener) {
/*********服务器响应结果处理**********/
        mRequestListener = new OnRequestListener() {
            @Override
            public void onSuccess(Object object, String msg) {
                // Falls back to the message when the content is empty, so
                // {"status":0,"err":"done"} yields "done" rather than "".
                queryStringListener.success(!object.toString().isEmpty() ? object.toString() : msg);
            }


            @Override
            public void onLogin(String msg) {
                queryStringListener.login(msg);
            }

            @Override
            public void onFail(String msg) {
                queryStringListener.fail(msg);
            }
        };
        requestUrlNo(url, params);
    }

    /**
     * 上传单张图片
     *
     * @param url           路径
     * @param clazz         类
     * @param file          文件
     * @param prefix        文件名前缀
     * @param queryModelListener 对象监听器
     */
    public void uploadFile(String url, final Class<T> clazz, File file, String prefix, final OnQueryModelListener<T> queryModelListener) {
/*********服务器响应结果处理**********/
        mRequestListener = new OnRequestListener() {
            @Override
            public void onSuccess(Object object, String msg) {
                // The uploaded file's reply data is mapped onto clazz; the single file part is
                // named by prefix.
                queryModelListener.success(new Gson().fromJson(object.toString(), clazz));
            }

            @Override
            public void onLogin(String msg) {
                queryModelListener.login(msg);
            }

            @Override
            public void onFail(String msg) {
                queryModelListener.fail(msg);
            }
        };
        requestFileUrl(url, file, prefix);
    }

    /**
     * Uploads one file together with the map as ParmGet JSON. The caller receives only the
     * message.
     */
    public void uploadFile(String url, File file, Map<String, Object> params, String prefix, final OnUploadListener uploadListener) {
/*********服务器响应结果处理**********/
        mRequestListener = new OnRequestListener() {
            @Override
            public void onSuccess(Object object, String msg) {
                uploadListener.success(msg);
            }

            @Override
            public void onLogin(String msg) {
                uploadListener.login(msg);
            }

            @Override
            public void onFail(String msg) {
                uploadListener.fail(msg);
            }
        };
        requestFileUrl(url, file, params, prefix);
    }

    /**
     * 上传单张图片
     *
     * @param url           路径
     * @param clazz         类
     * @param file          文件
     * @param params        参数
     * @param prefix        文件名前缀
     * @param queryModelListener 对象监听器
     */
    public void uploadFile(String url, final Class<T> clazz, File file, Map<String, Object> params, String prefix, final OnQueryModelListener<T> queryModelListener) {
/*********服务器响应结果处理**********/
        mRequestListener = new OnRequestListener() {
            @Override
            public void onSuccess(Object object, String msg) {
                queryModelListener.success(new Gson().fromJson(object.toString(), clazz));
            }

            @Override
            public void onLogin(String msg) {
                queryModelListener.login(msg);
            }

            @Override
            public void onFail(String msg) {
                queryModelListener.fail(msg);
            }
        };
        requestFileUrl(url, file, params, prefix);
    }

    /**
     * 上传多张图片
     *
     * @param url          路径
     * @param files        文件们
     * @param params       参数
     * @param prefix       文件名前缀
     * @param uploadListener 上传监听器
     */
    public void uploadFiles(String url, List<String> files, Map<String, Object> params, String prefix, final OnUploadListener uploadListener) {
/*********服务器响应结果处理**********/
        mRequestListener = new OnRequestListener() {
            @Override
            public void onSuccess(Object object, String msg) {
                // Only the envelope message reaches the caller; data from the reply is dropped.
                uploadListener.success(msg);
            }

            @Override
            public void onLogin(String msg) {
                uploadListener.login(msg);
            }

            @Override
            public void onFail(String msg) {
                uploadListener.fail(msg);
            }
        };
        // The map overload names the parts from 0 (prefix0, prefix1, ...), unlike the String
        // overload, which starts at 1.
        requestFilesUrl(url, files, params, prefix);
    }

    /**
     * The ParmGet text is supplied ready-made, and the file parts are numbered from 1, e.g.
     * prefix1, prefix2.
     */
    public void uploadFiles(String url, List<String> files, String par, String prefix, final OnUploadListener uploadListener) {
/*********服务器响应结果处理**********/
        mRequestListener = new OnRequestListener() {
            @Override
            public void onSuccess(Object object, String msg) {
                uploadListener.success(msg);
            }

            @Override
            public void onLogin(String msg) {
                uploadListener.login(msg);
            }

            @Override
            public void onFail(String msg) {
                uploadListener.fail(msg);
            }
        };
        requestFilesUrl(url, files, par, prefix);
    }

    /**
     * 上传单张文件
     *
     * @param url    路径
     * @param file   文件
     * @param prefix 文件名前缀
     */
    private void requestFileUrl(String url, File file, String prefix) {
        String uploadurl = HOST + url;
        OkHttpClient okHttpClient = OkHttpManager.getInstance();
        MediaType MEDIA_TYPE_PNG = MediaType.parse("application/octet-stream");

        MultipartBody.Builder requestBodybuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // A single part named by prefix carries the file's bytes under the file's own name. This
        // request sends no ParmGet field and, unlike the other requests, no devicetype or
        // versioncode headers.
        requestBodybuilder.addFormDataPart(prefix, file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));

        MultipartBody requestBody = requestBodybuilder.build();
        // The timestamp is read once, so the ts header carries exactly the number that went into
        // sign.
        long timestamp = System.currentTimeMillis();
        String sign = sign(timestamp);
        okHttpClient.newCall(new Request.Builder().url(uploadurl).post(requestBody)
                .addHeader("token", LD_PreferencesUtil.getStringData("Token", ""))
                .addHeader("sign", sign)
                .addHeader("ts", timestamp + "")
                .build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.i("FAIL", "FAIL");
                        Message msg = new Message();
                        msg.obj = "";
                        // A failed call posts "", which mHandler turns into the network-error
                        // message.
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // string() reads the whole body into memory. An IOException while
                            // reading becomes the same "" signal as a failed call.
                            String string = response.body().string();
                            Message msg = new Message();
                            msg.obj = string;
                            mHandler.sendMessage(msg);
                        } catch (IOException e) {
                            Message msg = new Message();
                            msg.obj = "";
                            mHandler.sendMessage(msg);
                        }
                    }
                });
    }

    /**
     * 上传单张文件
     *
     * @param url    路径
     * @param file   文件
     * @param params 参数
     * @param prefix 文件名前缀
     */
    private void requestFileUrl(String url, File file, Map<String, Object> params, String prefix) {
        String uploadurl = HOST + url;
        OkHttpClient okHttpClient = OkHttpManager.getInstance();
        MediaType MEDIA_TYPE_PNG = MediaType.parse("application/octet-stream");
        MultipartBody.Builder requestBodybuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        requestBodybuilder.addFormDataPart(prefix, file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
        JSONObject jsonObject = new JSONObject(params);//将集合转化为json字符串，再传输
        // The JSON text of the params map sits in the ParmGet field, next to the file part named
        // by prefix.
        requestBodybuilder.addFormDataPart("ParmGet", jsonObject.toString());

        MultipartBody requestBody = requestBodybuilder.build();

        long timestamp = System.currentTimeMillis();
        String sign = sign(timestamp);

        // Same header set as the form requests: token from preferences, sign, ts, device type and
        // app version code. The version code is "" when BaseApplication has no instance.
        okHttpClient.newCall(new Request.Builder().url(uploadurl).post(requestBody)
                .addHeader("token", LD_PreferencesUtil.getStringData("Token", ""))
                .addHeader("sign", sign)
                .addHeader("ts", timestamp + "")
                .addHeader("devicetype", PushSDKConfig.deviceType)
                .addHeader("versioncode", BaseApplication.getInstance() != null ?
                        String.valueOf(LD_SystemUtils.getVersionCode(BaseApplication.getInstance())) : "")
                .build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.i("FAIL", "FAIL");
                        Message msg = new Message();
                        msg.obj = "";
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            String string = response.body().string();
                            Message msg = new Message();
                            msg.obj = string;
                            mHandler.sendMessage(msg);
                        } catch (IOException e) {
                            Message msg = new Message();
                            msg.obj = "";
                            mHandler.sendMessage(msg);
                        }
                    }
                });
    }

    /**
     * 上传文件
     *
     * @param url    路径
     * @param files  文件集合
     * @param par    参数
     * @param prefix 文件名前缀
     */
    private void requestFilesUrl(String url, List<String> files, String par, String prefix) {
        String uploadurl = HOST + url;
        OkHttpClient okHttpClient = OkHttpManager.getInstance();
        MediaType MEDIA_TYPE_PNG = MediaType.parse("application/octet-stream");
        MultipartBody.Builder requestBodybuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        // Parts are numbered from 1: prefix "img" with three paths gives img1, img2, img3. Each
        // path string is wrapped in a File and streamed as octet-stream under that file's name.
        for (int i = 0; i < files.size(); i++) {
            File file = new File(files.get(i));
            requestBodybuilder.addFormDataPart(prefix + (i + 1), file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
        }
        LogUtil.d(TAG, "requestUrl: " + par);
        // The caller's text goes into ParmGet unchanged, after all file parts.
        requestBodybuilder.addFormDataPart("ParmGet", par);

        MultipartBody requestBody = requestBodybuilder.build();
        long timestamp = System.currentTimeMillis();
        String sign = sign(timestamp);

        okHttpClient.newCall(new Request.Builder().url(uploadurl).post(requestBody)
                .addHeader("token", LD_PreferencesUtil.getStringData("Token", ""))
                .addHeader("sign", sign)
                .addHeader("ts", timestamp + "")
                .addHeader("devicetype", PushSDKConfig.deviceType)
                .addHeader("versioncode", BaseApplication.getInstance() != null ?
                        String.valueOf(LD_SystemUtils.getVersionCode(BaseApplication.getInstance())) : "")
                .build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.i("FAIL", "FAIL");
                        Message msg = new Message();
                        msg.obj = "";
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            String string = response.body().string();
                            Message msg = new Message();
                            msg.obj = string;
                            mHandler.sendMessage(msg);
                        } catch (IOException e) {
                            Message msg = new Message();
                            msg.obj = "";
                            mHandler.sendMessage(msg);
                        }
                    }
                });
    }

    /**
     * 上传文件
     *
     * @param url    路径
     * @param files  文件集合
     * @param params 参数
     * @param prefix 文件名前缀
     */
    private void requestFilesUrl(String url, List<String> files, Map<String, Object> params, String prefix) {
        String uploadurl = HOST + url;
        OkHttpClient okHttpClient = OkHttpManager.getInstance();
        MediaType MEDIA_TYPE_PNG = MediaType.parse("application/octet-stream");
        MultipartBody.Builder requestBodybuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        // Parts are numbered from 0 here: prefix "img" with three paths gives img0, img1, img2.
        // That is one lower than in the String overload, so the two overloads are not
        // interchangeable for the same server field names.
        for (int i = 0; i < files.size(); i++) {
            File file = new File(files.get(i));
            requestBodybuilder.addFormDataPart(prefix + i, file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
        }
        JSONObject jsonObject = new JSONObject(params);//将集合转化为json字符串，再传输
        String object = jsonObject.toString();
        LogUtil.d(TAG, "requestUrl: " + object);
        // The serialized map is logged and then added as ParmGet after the file parts.
        requestBodybuilder.addFormDataPart("ParmGet", object);

        MultipartBody requestBody = requestBodybuilder.build();
        long timestamp = System.currentTimeMillis();
        String sign = sign(timestamp);

        okHttpClient.newCall(new Request.Builder().url(uploadurl).post(requestBody)
                .addHeader("token", LD_PreferencesUtil.getStringData("Token", ""))
                .addHeader("sign", sign)
                .addHeader("ts", timestamp + "")
                .addHeader("devicetype", PushSDKConfig.deviceType)
                .addHeader("versioncode", BaseApplication.getInstance() != null ?
                        String.valueOf(LD_SystemUtils.getVersionCode(BaseApplication.getInstance())) : "")
                .build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.i("FAIL", "FAIL");
                        Message msg = new Message();
                        msg.obj = "";
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            String string = response.body().string();
                            Message msg = new Message();
                            msg.obj = string;
                            mHandler.sendMessage(msg);
                        } catch (IOException e) {
                            Message msg = new Message();
                            msg.obj = "";
                            mHandler.sendMessage(msg);
                        }
                    }
                });
    }

    /**
     * 上送网络请求方法
     *
     * @param url    路径
     * @param params 参数
     */
    private void requestUrl(String url, Map<String, Object> params) {

        String url1 = HOST + url;

        LogUtil.d(TAG, "url: " + url1);
        OkHttpClient okHttpClient = OkHttpManager.getInstance();
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        JSONObject jsonObject = new JSONObject(params);//将集合转化为json字符串，再传输

        String object = jsonObject.toString();
        LogUtil.d(TAG, "requestUrl: " + object);
        // The whole map becomes one field. For example, {"page":1} is sent as ParmGet={"page":1}
        // in a url-encoded form body.
        formBodyBuilder.add("ParmGet", object);

        FormBody formBody = formBodyBuilder.build();
        long timestamp = System.currentTimeMillis();
        String sign = sign(timestamp);
        // Token comes from preferences, and is "" when none is stored. The version code header is
        // "" when BaseApplication has no instance yet, so the build does not depend on the
        // application being ready.
        Request request = new Request.Builder().url(url1).post(formBody)
                .addHeader("token", LD_PreferencesUtil.getStringData("Token", ""))
                .addHeader("sign", sign)
                .addHeader("ts", timestamp + "")
                .addHeader("devicetype", PushSDKConfig.deviceType)
                .addHeader("versioncode", BaseApplication.getInstance() != null ?
                        String.valueOf(LD_SystemUtils.getVersionCode(BaseApplication.getInstance())) : "")
                .build();

        LogUtil.d(TAG, "sign -> "+sign+"ts -> "+timestamp+"devicetype -> Androidversioncode -> "+(BaseApplication.getInstance() != null ?
                String.valueOf(LD_SystemUtils.getVersionCode(BaseApplication.getInstance())) : ""));
        // OkHttp calls onResponse for any HTTP status, including 4xx and 5xx. Such bodies are
        // still parsed as envelopes, and only transport errors reach onFailure.
        okHttpClient.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.i("FAIL", "FAIL");
                        Message msg = new Message();
                        msg.obj = "";
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // readBody turns a read error into "", so the handler reports the
                        // network-error message.
                        String string = readBody(response);
                        Message msg = new Message();
                        msg.obj = string;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    /**
     * 上送网络请求方法
     *
     * @param url    路径
     * @param params 参数
     */
    private void requestUrlNo(String url, Map<String, Object> params) {

        String url1 = HOST + url;
        OkHttpClient okHttpClient = OkHttpManager.getInstance();
        // This JSON copy exists only for the log line. The body below is built from the raw
        // entries.
        JSONObject jsonObject = new JSONObject(params);
        LogUtil.d(TAG, "requestUrlNo: " + jsonObject.toString());
//        拼接请求参数
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        // Each value is turned into text with + "", so {"page":1,"size":20} is sent as
        // page=1&size=20.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            formBodyBuilder.add(entry.getKey(), entry.getValue() + "");
        }

        FormBody formBody = formBodyBuilder.build();
        long timestamp = System.currentTimeMillis();
        String sign = sign(timestamp);

        Request request = new Request.Builder().url(url1)
                .post(formBody)
                .addHeader("token", LD_PreferencesUtil.getStringData("Token", ""))
                .addHeader("sign", sign)
                .addHeader("ts", timestamp + "")
                .addHeader("devicetype", PushSDKConfig.deviceType)
                .addHeader("versioncode", BaseApplication.getInstance() != null ?
                        String.valueOf(LD_SystemUtils.getVersionCode(BaseApplication.getInstance())) : "")
                .build();
        // Logs a copy of the headers with token removed. The request itself still carries the
        // token header.
        LogUtil.d(TAG, "heads: " + request.headers().newBuilder().removeAll("token").build().toString());
        okHttpClient.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.i("FAIL", "FAIL");
                        Message msg = new Message();
                        msg.obj = "";
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String string = readBody(response);
                        // Only the status code is logged; the body goes to mHandler whatever that
                        // code is.
                        LogUtil.d(TAG, ": " + response.code());
                        Message msg = new Message();
                        msg.obj = string;
                        mHandler.sendMessage(msg);

                    }
                });
    }

    /**
     * ParmGet is added first and then each map entry as an extra field. Both success and failure
     * go to mHandler1, which expects the inner result or OK object.
     */
    private void requestUrlLiuliangka(String url, String par, Map<String, Object> params) {

        String url1 = HOST + url;
        OkHttpClient okHttpClient = OkHttpManager.getInstance();
        LogUtil.d(TAG, "requestUrl: " + par);
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("ParmGet", par);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Map values become text with + "", as in requestUrlNo. The two keyed queryList
            // methods pass an empty map, so only ParmGet is sent for them.
            formBodyBuilder.add(entry.getKey(), entry.getValue() + "");
        }
        FormBody formBody = formBodyBuilder.build();
        long timestamp = System.currentTimeMillis();
        String sign = sign(timestamp);

        okHttpClient.newCall(new Request.Builder().url(url1).post(formBody)
                .addHeader("token", LD_PreferencesUtil.getStringData("Token", ""))
                .addHeader("sign", sign)
                .addHeader("ts", timestamp + "")
                .addHeader("devicetype", PushSDKConfig.deviceType)
                .addHeader("versioncode", BaseApplication.getInstance() != null ?
                        String.valueOf(LD_SystemUtils.getVersionCode(BaseApplication.getInstance())) : "")
                .build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.i("FAIL", "FAIL");
                        Message msg = new Message();
                        msg.obj = "";
                        mHandler1.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String string = readBody(response);
                        Message msg = new Message();
                        msg.obj = string;
                        mHandler1.sendMessage(msg);
                    }
                });
    }

    /**
     * Same body layout as requestUrlLiuliangka, but replies go to mHandlerjm, and the full URL is
     * logged as well.
     */
    private void requestUrlLiuliangkajm(String url, String par, Map<String, Object> params) {

        String url1 = HOST + url;
        OkHttpClient okHttpClient = OkHttpManager.getInstance();
        LogUtil.d(TAG, "requestUrl: " + url1);
        LogUtil.d(TAG, "requestUrl: " + par);
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("ParmGet", par);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            formBodyBuilder.add(entry.getKey(), entry.getValue() + "");
        }
        FormBody formBody = formBodyBuilder.build();
        long timestamp = System.currentTimeMillis();
        String sign = sign(timestamp);

        okHttpClient.newCall(new Request.Builder().url(url1).post(formBody)
                .addHeader("token", LD_PreferencesUtil.getStringData("Token", ""))
                .addHeader("sign", sign)
                .addHeader("ts", timestamp + "")
                .addHeader("devicetype", PushSDKConfig.deviceType)
                .addHeader("versioncode", BaseApplication.getInstance() != null ?
                        String.valueOf(LD_SystemUtils.getVersionCode(BaseApplication.getInstance())) : "")
                .build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.i("FAIL", "FAIL");
                        Message msg = new Message();
                        msg.obj = "";
                        mHandlerjm.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String string = readBody(response);
                        Message msg = new Message();
                        msg.obj = string;
                        mHandlerjm.sendMessage(msg);
                    }
                });
    }

    /**
     * Same body layout again, with replies going to mHandler2, which accepts any inner data
     * object.
     */
    private void requestUrlLiuliangka2(String url, String par, Map<String, Object> params) {

        String url1 = HOST + url;
        OkHttpClient okHttpClient = OkHttpManager.getInstance();
        LogUtil.d(TAG, "requestUrl: " + par);
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("ParmGet", par);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            formBodyBuilder.add(entry.getKey(), entry.getValue() + "");
        }
        FormBody formBody = formBodyBuilder.build();
        long timestamp = System.currentTimeMillis();
        String sign = sign(timestamp);

        okHttpClient.newCall(new Request.Builder().url(url1).post(formBody)
                .addHeader("token", LD_PreferencesUtil.getStringData("Token", ""))
                .addHeader("sign", sign)
                .addHeader("ts", timestamp + "")
                .addHeader("devicetype", PushSDKConfig.deviceType)
                .addHeader("versioncode", BaseApplication.getInstance() != null ?
                        String.valueOf(LD_SystemUtils.getVersionCode(BaseApplication.getInstance())) : "")
                .build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.i("FAIL", "FAIL");
                        Message msg = new Message();
                        msg.obj = "";
                        mHandler2.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String string = readBody(response);
                        Message msg = new Message();
                        msg.obj = string;
                        mHandler2.sendMessage(msg);
                    }
                });
    }

    /**
     * Sends only the ParmGet text, with no extra fields.
     */
    private void requestUrl(String url, String par) {

        String url1 = HOST + url;
        OkHttpClient okHttpClient = OkHttpManager.getInstance();
        LogUtil.d(TAG, "requestUrl: " + par);
        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        formBodyBuilder.add("ParmGet", par);
        FormBody formBody = formBodyBuilder.build();
        long timestamp = System.currentTimeMillis();
        String sign = sign(timestamp);

        okHttpClient.newCall(new Request.Builder().url(url1).post(formBody)
                .addHeader("token", LD_PreferencesUtil.getStringData("Token", ""))
                .addHeader("sign", sign)
                .addHeader("ts", timestamp + "")
                .addHeader("devicetype", PushSDKConfig.deviceType)
                .addHeader("versioncode", BaseApplication.getInstance() != null ?
                        String.valueOf(LD_SystemUtils.getVersionCode(BaseApplication.getInstance())) : "")
                .build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.i("FAIL", "FAIL");
                        Message msg = new Message();
                        msg.obj = "";
                        mHandler1.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String string = readBody(response);
                        Message msg = new Message();
                        msg.obj = string;
                        mHandler.sendMessage(msg);
                    }
                });
    }


    /**
     * 响应体接口
     */
    public interface OnRequestListener {
        /**
         * object is the data text, the extracted keyword value, or ""; msg is the outer err or the
         * inner msg, depending on which Handler parsed the reply.
         */
        void onSuccess(Object object, String msg);

        void onFail(String msg);

        /**
         * Called after BaseApplication.exitAccount() whenever the outer status is neither 0 nor 1.
         */
        void onLogin(String msg);
    }

    /**
     * 操作类实体类对象接口
     *
     * @param <T>
     */
    public interface OnQueryModelListener<T> {
        /**
         * obj is the result of Gson mapping the reply data onto the class passed by the caller.
         */
        void success(T obj);

        void fail(String msg);

        void login(String msg);
    }

    /**
     * 操作类实体类集合接口
     *
     * @param <T>
     */
    public interface OnQueryListListener<T> {
        void success(List<T> list);

        void fail(String msg);

        void login(String msg);
    }

    public interface OnQueryListListener2<T> {
        /**
         * Carries the list and the message that came with a successful reply.
         */
        void success(List<T> list, String msg);

        void fail(String msg);

        void login(String msg);
    }

    /**
     * 上传文件接口方法
     */
    public interface OnUploadListener {
        /**
         * On success this receives the envelope message, not the data.
         */
        void success(String msg);

        void fail(String msg);

        void login(String msg);
    }

    /**
     * 字符串接口
     */
    public interface OnQueryStringListener {
        /**
         * Receives the data text, or, in queryStringNo, the message when the data is empty.
         */
        void success(String msg);

        void fail(String msg);

        void login(String msg);
    }


    /**
     * The reply body, or "" when reading it fails, which the handlers treat as a network failure.
     */
    private static String readBody(Response response) {
        try {
            // string() reads the whole body into memory, and an IOException while reading yields
            // "".
            return response.body().string();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * 请求加密规则
     *
     * @param timestamp 时间戳
     * @return 返回sign
     */
    private String sign(long timestamp) {
        //键值对map以供参数签名
        Map<String, String> params = new HashMap<>();
        //添加token
        params.put("token", LD_PreferencesUtil.getStringData("Token", ""));
        //添加ts
        params.put("ts", "SIGN_SALT_PLACEHOLDER" + timestamp);
        //参数按键排序
        Object[] keys = params.keySet().toArray();
        // Sorting puts token before ts because 'o' sorts before 's'. The signed text is therefore
        // token=<token>&ts=<prefix><timestamp>. For token "abc" and timestamp 1700, that is
        // "token=abc&ts=" followed by the fixed prefix string and "1700", and its MD5 becomes the
        // sign header.
        Arrays.sort(keys);
        //参数按排序拼接并照ASCII码排序升序排列
        StringBuffer result = new StringBuffer();
        // i is declared outside the loop so that the final append can reuse its last value,
        // keys.length - 1.
        int i;
        // Every pair except the last gets a trailing "&", and the last pair is added without one.
        // The map always holds two keys here, so keys[i] after the loop exists.
        for (i = 0; i < keys.length - 1; i++) {
            result.append(keys[i].toString() + "=" + params.get(keys[i]) + "&");
        }
        result.append(keys[i].toString() + "=" + params.get(keys[i]));
        //MD5加密
        return LD_StringUtil.getMD5(result.toString().getBytes());
    }

    /**
     * 请求加密规则
     *
     * @param timestamp 时间戳
     * @param map       参与签名的参数，token与ts会写入其中
     * @return 返回sign
     */
    private String sign(long timestamp, Map<String, Object> map) {
        //添加token
        map.put("token", LD_PreferencesUtil.getStringData("Token", ""));
        //添加ts
        map.put("ts", "SIGN_SALT_PLACEHOLDER" + timestamp);
        //参数按键排序
        Object[] keys = map.keySet().toArray();
        // token and ts are written into the caller's map, replacing any entries under those keys,
        // and every key in the map is sorted with them. For example, {"page":1} is signed as
        // page=1&token=...&ts=.... The map still holds the two added keys afterwards.
        Arrays.sort(keys);
        //参数按排序拼接并照ASCII码排序升序排列
        StringBuffer result = new StringBuffer();
        int i;
        // The same join rule applies: "&" between pairs and none after the last. The two inserted
        // keys guarantee keys has at least two entries.
        for (i = 0; i < keys.length - 1; i++) {
            result.append(keys[i].toString() + "=" + map.get(keys[i]) + "&");
        }
        // Values are turned into text by string concatenation, so a number such as 1 is signed as
        // "1". The joined text's bytes are passed to LD_StringUtil.getMD5, and its result is
        // returned.
        result.append(keys[i].toString() + "=" + map.get(keys[i]));
        //MD5加密
        return LD_StringUtil.getMD5(result.toString().getBytes());
    }

}
