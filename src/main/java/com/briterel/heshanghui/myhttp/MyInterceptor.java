/*
 * An OkHttp interceptor that takes the request from the chain and proceeds with it unchanged. It
 * returns whatever response the rest of the chain produces, and an IOException from proceed passes
 * straight to the caller.
 */
package com.briterel.heshanghui.myhttp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MyInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
		Request originalRequest = chain.request();					
		return chain.proceed(originalRequest);
    }
}
