package com.ralveria.dasbible.util

import okhttp3.Interceptor
import okhttp3.Response

/** Logs each request of HttpUtils and passes it on unchanged. */
class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        logDebug({ "request ${request.method} ${request.url}" }, { "RequestInterceptor" })
        return chain.proceed(request)
    }
}
