package app.util2

import okhttp3.Interceptor
import okhttp3.Response

/** Logs each request of HttpClient and passes it on unchanged. */
class HeadInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        logDebug({ "request ${request.method} ${request.url}" }, { "HeadInterceptor" })
        return chain.proceed(request)
    }
}
