/*
 * Gives callers static entry points into the chat screen through shared MessageConfig state. init
 * stores tid, nick, keyboard height and channel id. go opens ChatActivity with the stored height.
 * createDialog sends a request and, only on success, calls go and then the caller's callback. The
 * order init, then createDialog, makes sure go has the height init stored.
 */
package com.brivatix.service.api

import android.content.Context
import android.content.Intent
import android.util.Log
import com.brivatix.service.ChatActivity
import com.brivatix.service.MessageConfig
import com.brivatix.service.param.CreateDialogParam
import com.brivatix.service.service.HandleResponseCallback
import com.brivatix.service.service.NetWorkByRetrofit
import com.brivatix.service.service.Service
import kotlin.jvm.JvmStatic

object CustomerSupport {
    @JvmStatic
    fun init(tid: String, nick: String, softKeyBroadHeight: Float, channelId: Int = 17681) {
        MessageConfig.User.tid = tid
        MessageConfig.User.nick = nick
        MessageConfig.User.softKeyBroadHeight = softKeyBroadHeight
        // With no channelId argument, 17681 is stored.
        MessageConfig.BaseConfig.channel_id = channelId
    }
    interface CreateCallBack {
        fun success()
        fun fail()
    }
    @JvmStatic
    fun go(context: Context) {
        context.startActivity(Intent(context, ChatActivity::class.java).apply {
            putExtra("softKeyBroadHeight", MessageConfig.User.softKeyBroadHeight)
        })
    }
    @JvmStatic
    fun createDialog(context: Context, callBack: CreateCallBack) {
        val param = CreateDialogParam()
        Log.d("TAG", "onCreate: ")
        NetWorkByRetrofit.retrofit.create(Service::class.java).createDialog(param).enqueue(object : HandleResponseCallback<String>() {
            override fun onSuccess(respMsg: String) {
                // The chat screen is started before the caller is told of success; on failure no
                // screen opens.
                go(context)
                callBack.success()
            }
            override fun onFail() {
                callBack.fail()
            }
        })
    }
}
