package account

import app.util2.DataStoreHelper

/** The login credential sent with each request: the session cookie that the login stored. */
object LoginRepository {

    suspend fun getLoginInfo(): String = DataStoreHelper.getString("cookie", "") ?: ""

    suspend fun fetchLoginParam(): String = getLoginInfo()
}
