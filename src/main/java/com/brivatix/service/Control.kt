package com.brivatix.service

import com.brivatix.service.param.MsgParamFactory
import com.brivatix.service.param.MsgParamFactory.filePart
import com.brivatix.service.param.SendMsgParam
import com.brivatix.service.result.HistoryMsg
import com.brivatix.service.result.HistoryMsgResult
import com.brivatix.service.result.HotQuestion
import com.brivatix.service.result.HotQuestions
import com.brivatix.service.result.HumanResult
import com.brivatix.service.result.UpLoadFileResult
import com.brivatix.service.service.HandleResponseCallback
import com.brivatix.service.service.NetWorkByRetrofit

import java.io.File

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The chat screen's server calls. Each answers on the main thread with either its success or its
 * fail callback.
 */
class Control {
    private val api = NetWorkByRetrofit.api

    fun loadHistoryMsg(ts: Long, fail: () -> Unit, success: (List<HistoryMsg>) -> Unit) {
        api.loadHistory(MsgParamFactory.createHistoryMessage(ts)).enqueue(object : HandleResponseCallback<HistoryMsgResult>() {
            override fun onSuccess(respMsg: HistoryMsgResult) = success(respMsg.history_msgs ?: emptyList<HistoryMsg>())
            override fun onFail() = fail()
        })
    }

    fun loadHotQuestion(fail: () -> Unit, success: (ArrayList<HotQuestion>) -> Unit) {
        api.loadHotQuestion(MsgParamFactory.createHotQuestionMessage()).enqueue(object : HandleResponseCallback<HotQuestions>() {
            override fun onSuccess(respMsg: HotQuestions) = success(respMsg.host_question_list)
            override fun onFail() = fail()
        })
    }

    fun sendSingleMsg(param: SendMsgParam, success: () -> Unit, fail: () -> Unit) {
        api.sendMsg(param).enqueue(object : HandleResponseCallback<String>() {
            override fun onSuccess(respMsg: String) = success()
            override fun onFail() = fail()
        })
    }

    fun transferToHuman(fail: () -> Unit, success: (HumanResult) -> Unit) {
        api.transferToHuman(MsgParamFactory.createHumanMsg()).enqueue(object : HandleResponseCallback<HumanResult>() {
            override fun onSuccess(respMsg: HumanResult) = success(respMsg)
            override fun onFail() = fail()
        })
    }

    /** Uploads the file and answers its URL. */
    fun upLoadFile(file: File, success: (String) -> Unit, fail: () -> Unit) {
        api.getFileUrl(part = file.filePart()).enqueue(object : Callback<UpLoadFileResult> {
            override fun onResponse(call: Call<UpLoadFileResult>, response: Response<UpLoadFileResult>) {
                val body = response.body()
                HandleResponseCallback.onMain { if (body != null && body.status && !body.data.isNullOrEmpty()) success(body.data) else fail() }
            }

            override fun onFailure(call: Call<UpLoadFileResult>, t: Throwable) {
                HandleResponseCallback.onMain { fail() }
            }
        })
    }
}
