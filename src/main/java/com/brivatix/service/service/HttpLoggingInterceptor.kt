/*
 * Logs each request line and, after the call, the response code, URL and body text through
 * java.util.logging at the chosen log level; with print level NONE the request passes straight
 * through unlogged. The two setters return this, so they can be chained when building a client.
 */
package com.brivatix.service.service

import java.util.logging.Level as LogLevel
import java.util.logging.Logger
import okhttp3.Interceptor
import okhttp3.Response

class HttpLoggingInterceptor(tag: String) : Interceptor {
    enum class Level { NONE, BODY }

    private val logger = Logger.getLogger(tag)
    private var printLevel = Level.NONE
    private var colorLevel = LogLevel.INFO

    fun setPrintLevel(level: Level): HttpLoggingInterceptor = apply { printLevel = level }

    fun setColorLevel(level: LogLevel): HttpLoggingInterceptor = apply { colorLevel = level }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (printLevel == Level.NONE) return chain.proceed(request)
        logger.log(colorLevel, "--> ${request.method()} ${request.url()}")
        val response = chain.proceed(request)
        // Status 101 (switching protocols, as in a WebSocket upgrade) logs no body. peekBody
        // copies at most 64 * 1024 = 65536 bytes, so the caller can still read the response's own
        // body.
        val body = if (response.code() == 101) "" else response.peekBody(64 * 1024).string()
        logger.log(colorLevel, "<-- ${response.code()} ${request.url()} $body")
        return response
    }
}
