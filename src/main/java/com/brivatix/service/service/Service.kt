/*
 * Declares the chat endpoints for Retrofit. Each method returns a Call that has not run yet, and
 * Gson decodes its JSON response into the declared result type. Five methods post to the same
 * send-message path and differ only in the result type they declare.
 */
package com.brivatix.service.service

import com.brivatix.service.param.CreateDialogParam
import com.brivatix.service.param.SendMsgParam
import com.brivatix.service.result.BUsers
import com.brivatix.service.result.BaseResult
import com.brivatix.service.result.HistoryMsgResult
import com.brivatix.service.result.HotQuestions
import com.brivatix.service.result.HumanResult
import com.brivatix.service.result.UpLoadFileResult

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

interface Service {

    /**
     * The leading slash resolves the path from the host root and drops any path in the base URL.
     */
    @POST("/v1/api/api_open_dialog")
    fun createDialog(@Body createDialogParam: CreateDialogParam): Call<BaseResult<String>>

    @POST("/v1/api/api_send_msg")
    fun sendMsg(@Body msgParam: SendMsgParam): Call<BaseResult<String>>

    @POST("/v1/api/api_send_msg")
    fun loadHistory(@Body msgParam: SendMsgParam): Call<BaseResult<HistoryMsgResult>>

    @POST("/v1/api/api_send_msg")
    fun loadHotQuestion(@Body msgParam: SendMsgParam): Call<BaseResult<HotQuestions>>

    @POST("/v1/api/api_send_msg")
    fun loadBUsers(@Body msgParam: SendMsgParam): Call<BaseResult<BUsers>>

    @POST("/v1/api/api_send_msg")
    fun transferToHuman(@Body msgParam: SendMsgParam): Call<BaseResult<HumanResult>>

    @Multipart
    @POST
    fun getFileUrl(
        @Url url: String = System.getProperty("app.host", "https://files.example/") + "api/uploadFile",
        @Part part: MultipartBody.Part?): Call<UpLoadFileResult>
}
