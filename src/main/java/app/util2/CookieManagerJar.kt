package app.util2

import kotlinx.coroutines.runBlocking
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import kotlin.math.min

class CookieManagerJar : CookieJar {

    companion object {

        suspend fun clearAll() {
            DataStoreHelper.putString("cookie", "")
            DataStoreHelper.putLong("cookie_expiresAt", Long.MAX_VALUE)
        }

        suspend fun haveCookie(): Boolean {
            // Empty counts as no cookie, so after clearAll this returns false even though the
            // expiry is Long.MAX_VALUE.
            val cookie = DataStoreHelper.getString("cookie", null)?.takeIf { it.isNotEmpty() } ?: return false

            val expiresAt = DataStoreHelper.getLong("cookie_expiresAt", 0L)

            return expiresAt > System.currentTimeMillis()
        }

    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val cookies = ArrayList<Cookie>()

        runBlocking {
            val cookie = DataStoreHelper.getString("cookie", null)
            // Splits on the same ";" that saveFromResponse joins with; pairs that Cookie.parse
            // rejects are dropped.
            cookie?.split(";")
                ?.map { it.trim() }
                ?.forEach {Kookie->
                    val cook = Cookie.parse(url, Kookie)
                    if (cook != null)
                        cookies.add(cook)
                }
        }

        return cookies
    }

    // Stores the cookies as one header string together with the earliest expiry time
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        try {
            runBlocking {
                // Stored pairs that this response doesn't set again stay, and so does their expiry.
                val kept = DataStoreHelper.getString("cookie", null)?.split(";")?.map { it.trim() }
                    ?.filter { pair -> pair.isNotEmpty() && cookies.none { it.name == pair.substringBefore("=") } }.orEmpty()
                var minExpiresAt = if (kept.isEmpty()) Long.MAX_VALUE else DataStoreHelper.getLong("cookie_expiresAt", Long.MAX_VALUE)

                // Only name=value is kept, so each pair is parsed again against the request URL on
                // load. Expiry stays the earliest seen; with nothing kept, an empty list stores ""
                // with Long.MAX_VALUE.
                val header = (kept + cookies.map { cookie ->
                    minExpiresAt = min(cookie.expiresAt, minExpiresAt)

                    logDebug({ describeCookie(cookie) })

                    "${cookie.name}=${cookie.value}"
                }).joinToString(";")

                logDebug({ describeMinExpiry(minExpiresAt) })

                DataStoreHelper.putString("cookie", header)
                DataStoreHelper.putLong("cookie_expiresAt", minExpiresAt)
            }
        } catch (e: Throwable) {
        }
    }

    private fun describeCookie(cookie: Cookie): String {
        return "saveFromResponse cookie = $cookie"
    }

    private fun describeMinExpiry(minExpiresAt: Long): String {
        return "saveFromResponse min expiresAt = $minExpiresAt"
    }

}
