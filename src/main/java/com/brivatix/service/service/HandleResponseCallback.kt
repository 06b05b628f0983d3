package com.brivatix.service.service

import android.os.Handler
import android.os.Looper

import com.brivatix.service.result.BaseResult

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Success is a 2xx answer with error_code 0 and a resp_msg. Both outcomes are delivered on the main
 * thread (Retrofit does that itself only on a device).
 */
abstract class HandleResponseCallback<T> : Callback<BaseResult<T>> {
    abstract fun onSuccess(respMsg: T)

    abstract fun onFail()

    override fun onResponse(call: Call<BaseResult<T>>, response: Response<BaseResult<T>>) {
        val body = response.body()
        val msg = body?.resp_msg
        onMain { if (response.isSuccessful && body?.error_code == 0 && msg != null) onSuccess(msg) else onFail() }
    }

    override fun onFailure(call: Call<BaseResult<T>>, t: Throwable) {
        onMain { onFail() }
    }

    companion object {
        internal fun onMain(block: () -> Unit) = Handler(Looper.getMainLooper()).post(block)
    }
}
