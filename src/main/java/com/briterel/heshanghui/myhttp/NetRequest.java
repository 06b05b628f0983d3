/*
 * Posts each request through the shared OkHttpManager client and turns the reply into a model, a
 * list or a bare success. Every query method first stores a private OnRequestListener, then calls
 * requestUrl. The raw body, or an empty string on failure, goes to the main-looper Handler, which
 * checks status and calls that stored listener. One listener field per instance means a query has
 * to finish before the same instance starts another, or the earlier reply reaches the newer
 * listener.
 */
package com.briterel.heshanghui.myhttp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Client of the device (流量宝) server at Config.BASE_URL. The params go as one JSON string in the
 * ParmGet form field; the reply is {"status":0,"err":"...","data":...}. Status 0 is success, any
 * other status fails with err. Callbacks run on the main thread.
 */
public class NetRequest<T> {
    private String HOST = Config.BASE_URL;

    private OnRequestListener mRequestListener;

    /**
     * OkHttp calls back on its own threads; this main-looper Handler moves the status check and
     * listener calls over.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String result = msg.obj.toString();
            // Empty text is the marker requestUrl sends for a failed call or an unreadable body.
            if (result.equals("")) {
                mRequestListener.onFail("网络请求异常");
                return false;
            }
            try {
                // Text that isn't JSON, such as an HTML error page, or JSON without an int status,
                // throws here and ends as 数据解析异常.
                JSONObject jsonObject = new JSONObject(result);
                // Example: {"status":0,"data":{"a":1}} passes the text {"a":1} on and
                // {"status":3,"err":"x"} fails with x; optString gives "" for a missing data or
                // err.
                if (jsonObject.getInt("status") == 0) {
                    mRequestListener.onSuccess(jsonObject.optString("data"));
                } else {
                    mRequestListener.onFail(jsonObject.optString("err"));
                }
            } catch (JSONException e) {
                mRequestListener.onFail("数据解析异常");
            }
            return false;
        }
    });

    /**
     * 最终返回数据格式为对象（data）
     */
    public void queryModel(String url, final Class<T> clazz, Map<String, Object> params, int type, final OnQueryModelListener<T> queryModelListener) {
        mRequestListener = new OnRequestListener() {
            @Override
            public void onSuccess(String data) {
                // Gson turns the whole data text into one clazz instance.
                queryModelListener.success(new Gson().fromJson(data, clazz));
            }

            @Override
            public void onFail(String msg) {
                queryModelListener.fail(msg);
            }
        };
        requestUrl(url, params);
    }

    /**
     * 最终返回数据格式为集合（data中key对应的数组）
     */
    public void queryList(String url, final String key, final Class<T> clazz, Map<String, Object> params, int type, final OnQueryListListener<T> queryListListener) {
        mRequestListener = new OnRequestListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    // data must be an object whose key holds an array, e.g. key "rows" with
                    // {"rows":[{…},{…}]} gives two items; anything else reports 解析失败. Each element
                    // is parsed on its own, and an empty array gives an empty list.
                    JSONArray jsonArray = new JSONObject(data).getJSONArray(key);
                    List<T> list = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        list.add(new Gson().fromJson(jsonArray.getString(i), clazz));
                    }
                    queryListListener.success(list);
                } catch (JSONException e) {
                    queryListListener.fail("解析失败");
                }
            }

            @Override
            public void onFail(String msg) {
                queryListListener.fail(msg);
            }
        };
        requestUrl(url, params);
    }

    /**
     * 上传数据
     */
    public void upLoadData(String url, Map<String, Object> params, final OnUploadListener uploadListener) {
        mRequestListener = new OnRequestListener() {
            @Override
            public void onSuccess(String data) {
                // The data text is dropped; only a zero status counts.
                uploadListener.success();
            }

            @Override
            public void onFail(String msg) {
                uploadListener.fail(msg);
            }
        };
        requestUrl(url, params);
    }

    private void requestUrl(String url, Map<String, Object> params) {
        // Example: params {page=1} post the form field ParmGet={"page":1}.
        FormBody formBody = new FormBody.Builder().add("ParmGet", new JSONObject(params).toString()).build();
        OkHttpManager.getInstance().newCall(new Request.Builder().url(HOST + url).post(formBody).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Message msg = new Message();
                        // No body on network failure, so the Handler reports 网络请求异常.
                        msg.obj = "";
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        Message msg = new Message();
                        try {
                            // Every HTTP code reaches onResponse, so a non-2xx reply is judged by
                            // its body like any other.
                            msg.obj = response.body().string();
                        } catch (IOException e) {
                            msg.obj = "";
                        }
                        mHandler.sendMessage(msg);
                    }
                });
    }

    private interface OnRequestListener {
        void onSuccess(String data);

        void onFail(String msg);
    }

    public interface OnQueryModelListener<T> {
        void success(T t);

        void fail(String msg);
    }

    public interface OnQueryListListener<T> {
        void success(List<T> list);

        void fail(String msg);
    }

    public interface OnUploadListener {
        void success();

        void fail(String msg);
    }
}
