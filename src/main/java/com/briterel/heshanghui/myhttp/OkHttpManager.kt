/*
 * Lazily builds one OkHttpClient with 20-second connect, read and write timeouts and shares it.
 */
package com.briterel.heshanghui.myhttp

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object OkHttpManager {
  private var okHttpClient: OkHttpClient? = null
  private const val READ_SECONDS = 20

  /**
   * Synchronized, so concurrent first calls create only one client.
   */
  @JvmStatic
  @Synchronized
  fun getInstance(): OkHttpClient{
    if(okHttpClient == null){
      okHttpClient = OkHttpClient.Builder()
              .connectTimeout(READ_SECONDS.toLong(), TimeUnit.SECONDS)
              .readTimeout(READ_SECONDS.toLong(), TimeUnit.SECONDS)
              .writeTimeout(READ_SECONDS.toLong(), TimeUnit.SECONDS)
              .build()
    }
    return okHttpClient!!
  }
}
