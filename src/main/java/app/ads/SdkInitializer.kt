/*
 * Starts the Rock network for the mediation layer under network id 200. startNetwork builds a
 * content item from the app's package name, its Base64-encoded form, the version code and the
 * version name, with the debug flag taken from Soldavan, and then initializes RockAdSdk.
 */
package app.ads

import android.content.Context
import app.ads6.logInfo
import app.content.ContentItemBuilder
import app.rock.ads.RockAdSdk
import soldavan.multiplatform.Soldavan
import soldavan.multiplatform.NetworkInitializer
import soldavan.multiplatform.ResultCallback

internal object SdkInitializer : NetworkInitializer() {

    override val networkId: Int
        get() = 200

    override fun startNetwork(callback: ResultCallback) {
        logInfo("Rock") { "[init] rock initializeNetwork" }
        // Throwable is caught so that errors as well as exceptions are reported through onFailure.
        try {
            val application = Soldavan.getInstance().application
            val contentItem = ContentItemBuilder(
                application.packageName,
                application.getEncodedPackageName(),
                Soldavan.getInstance().versionCode,
                Soldavan.getInstance().appVersionName,
            ).apply {
                debug = Soldavan.getInstance().isDebug
            }.build()

            logInfo("Rock") { "[init] rock init" }
            RockAdSdk.instance.init(application, contentItem)
            // Success is reported as soon as init returns without throwing.
            callback.onSuccess()
            logInfo("Rock") { "[init] rock init complete" }
        } catch (t: Throwable) {
            logInfo("Rock") { "[init] rock init failed: ${t.message}" }
            // The caller gets a fixed message; the throwable's own message appears only in the
            // log.
            callback.onFailure("init failed")
        }
    }

    /**
     * 앱 패키지명을 Base64로 인코딩하여 반환합니다.
     * 인코딩에 실패하면 패키지명을 그대로 반환합니다.
     * */
    fun Context.getEncodedPackageName(): String = try {
        // The check is strictly greater than O, so API level 26 itself takes the android.util
        // branch; NO_WRAP there keeps the output on one line, as the java.util encoder does.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.O) {
            java.util.Base64.getEncoder().encodeToString(packageName.toByteArray())
        } else {
            android.util.Base64.encodeToString(packageName.toByteArray(), android.util.Base64.NO_WRAP)
        }
    } catch (e: Exception) {
        packageName
    }
}
