/*
 * Builds one Retrofit instance on first use, with ClientManager's client, RxJava3 call adapters
 * and Gson conversion. The Service proxy and any other interface come from that instance, and a
 * helper wraps an image file as a multipart part.
 */
package com.brivatix.service.service

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object NetWorkByRetrofit {

    val HEAD_JSON = ""

    val retrofit: Retrofit by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Retrofit.Builder()
            .baseUrl(System.getProperty("app.host", "https://api.example"))
            .client(ClientManager.client)
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    @JvmStatic
    val api: Service by lazy { retrofit.create(Service::class.java) }

    fun imgPart(file: File): MultipartBody.Part {
        // The form field is always named file and typed image/png, whatever the file's real
        // format.
        val part = MultipartBody.Part.createFormData(
            "file",
            file.name, RequestBody.create(MediaType.parse("image/png"), file)
        )
        return part
    }

    inline fun <reified T> create(): T = retrofit.create(T::class.java)

}
