/*
 * Signs each outgoing request before it is sent. It adds an Authorization header made of a seconds
 * timestamp, a random nonce and an MD5 signature over both plus the app secret. It then logs every
 * header with the Authorization value masked, and passes the request on down the chain.
 */
package com.brivatix.service.service

import android.util.Log

import com.brivatix.service.MessageConfig

import java.io.IOException
import java.security.MessageDigest
import java.security.SecureRandom

import kotlin.random.asKotlinRandom

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class RequestCommonParamsInterceptor : Interceptor {
    private val random = SecureRandom().asKotlinRandom()

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original: Request = chain.request()
        val requestBuilder = original.newBuilder()
        val ts = System.currentTimeMillis() / 1000
        // The upper bound is exclusive, so the nonce falls in 10000000..99999998 and always has
        // eight digits.
        val p = random.nextInt(10000000, 99999999)
        Log.d("gegeda", "$p")
        val sign = getSign(ts, p)
        // The value has the form ts.p.sign. addHeader appends, so any Authorization header already
        // on the request stays alongside this one.
        requestBuilder.addHeader("Authorization", "$ts.$p.$sign")
        val compressedRequest = requestBuilder.build()
        val headers: Headers = compressedRequest.headers()
        val size = compressedRequest.headers().size()
        for (i in 0 until size) {
            // The name match ignores case, so authorization in any casing is logged as ***.
            val headerValue = if (headers.name(i).equals("Authorization", true)) "***" else headers.value(i)
            Log.d("APP::::", i.toString() + "->   name: " + headers.name(i).toString() + "   value: " + headerValue)
        }
        return chain.proceed(compressedRequest)
    }

    // MD5 over "timestamp.secret.nonce.secret", hex encoded
    private fun getSign(ts: Long, p: Int): String {
        var value = "$ts.${MessageConfig.BaseConfig.appSecret}.$p.${MessageConfig.BaseConfig.appSecret}"
        val messageDigest = MessageDigest.getInstance("MD5")
        return hex(messageDigest.digest(value.toByteArray()))
    }

    fun hex(data: ByteArray): String {
        val result = StringBuilder(data.size * 2);
        for ( b in data) {
            // The 0xFF mask stops sign extension, so byte -1 becomes ff rather than ffffffff.
            var s = Integer.toHexString(b.toInt() and 0xFF);
            var sTmp = s;
            // Single-digit values are padded, so 0x0a gives 0a and every byte yields exactly two
            // characters.
            if (s.length < 2) {
                sTmp = "0$s";
            }
            result.append(sTmp);
        }
        return result.toString().lowercase();
    }
}
