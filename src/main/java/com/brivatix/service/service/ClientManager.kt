/*
 * Holds one lazily built OkHttp client that every caller shares, with two interceptors and a
 * 20-second limit on the whole call, on reads and on connecting.
 */
package com.brivatix.service.service

import java.util.concurrent.TimeUnit
import java.util.logging.Level

import okhttp3.OkHttpClient

object ClientManager {
    val client : OkHttpClient by lazy {
        // Interceptors run in the order they are added, so the logger sees each request before the
        // Authorization header is attached.
        OkHttpClient.Builder()
            .addInterceptor(HttpLoggingInterceptor("gegeda").setPrintLevel(HttpLoggingInterceptor.Level.BODY).setColorLevel(Level.WARNING))
            .addInterceptor(RequestCommonParamsInterceptor())
            .callTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .connectTimeout(20, TimeUnit.SECONDS)
            .build()
    }
}
