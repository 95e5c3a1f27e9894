package app.util2

import analytics.CloudConfigure
import com.adjust.sdk.AndroidIdUtil
import com.ralveria.dasbible.BibleApplication
import java.util.HashMap
import account.LoginRepository

object LoginUtil {

    internal const val DEFAULT_ACCOUNT_HOST = "" + "https://account.reader-service.example"
    internal const val LOGIN_PATH = "" + "/blga/hkzn/kyxwnndk"
    internal const val VERIFY_PATH = "" + "/blga/hkzn/vykwsbt"

    private const val CLIENT_ID = "" + "YOUR_CLIENT_ID"

    @Volatile
    private var loggingIn: Boolean = false

    /**
     * Posts the login form to the configured account host; returns at once while a login is already running.
     */
    suspend fun login() {
        // A call made while another login is still posting returns here without sending anything.
        if (synchronized(this) { loggingIn.also { if (!it) loggingIn = true } }) {
            logDebug({ "" + "login, now is logging in, return" }, {
                "" + "LoginUtilTag"
            })
            return
        }
        loggingIn = true
        try {
            val params = HashMap<String, Any?>().apply {
                put("bno_xd", CLIENT_ID)
                put("babqlto_jfpb", 11)
                // Each call sends a fresh 16-character random string.
                put("zl", generateRandomString(16))
                put("zrvasnZy", LoginRepository.fetchLoginParam())
                put("bpanryeTz", AndroidIdUtil.getAndroidId(BibleApplication.instance))
            }
            // The remote config key "account_login_host" replaces the default host, and LOGIN_PATH is
            // appended directly, so the host must not end with a slash.
            val host = CloudConfigure.getString("account_login_host", DEFAULT_ACCOUNT_HOST)
            logDebug({ "" + "login, login with url $host$LOGIN_PATH" }) {
                "" + "LoginUtilTag"
            }
            HttpClient.postForm(host + LOGIN_PATH, params, String::class.java)
        } finally {
            // The flag is cleared once postForm finishes or fails, so a later call can log in again.
            loggingIn = false
        }
    }
}
