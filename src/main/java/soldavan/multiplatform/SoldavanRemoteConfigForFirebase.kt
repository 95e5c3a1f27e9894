/*
 * Looks up configuration keys in Firebase Remote Config and passes its live-update notifications
 * to a listener. When the debug flag is on, a properties file on external storage can override
 * single keys. Both the Firebase instance and the file load lazily. The file is read on the first
 * debug lookup and then cached, so later edits to it are not seen.
 */
package soldavan.multiplatform

import android.os.Environment
import app.ads6.KeyResolver
import app.ads6.KeysListener
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import java.io.File
import java.util.Properties

internal class SoldavanRemoteConfigForFirebase(
    private val delegateProvider: () -> FirebaseRemoteConfig
) : KeyResolver {
    private val remoteConfig: FirebaseRemoteConfig by lazy { delegateProvider() }
    private val localProperties: Properties by lazy {
        val properties = Properties()
        val externalStorageReadable = isExternalStorageReadable(Soldavan.instance.application)
        if (externalStorageReadable) {
            val configFilePath = "soldavan_local_config.properties"
            val file = File(Environment.getExternalStorageDirectory(), configFilePath)
                .takeIf { it.exists() && it.isFile }
            if (file != null) {
                file.inputStream().use { properties.load(it) }
            }
        }
        properties
    }

    override fun resolveKey(key: String): String {
        return if (Soldavan.instance.isDebug) {
            // A key that the local file lacks falls back to the remote value.
            localProperties.getProperty(key) ?: remoteConfig.getString(key)
        } else {
            remoteConfig.getString(key)
        }
    }

    override fun setListener(configUpdateListener: KeysListener) {
        remoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {
            // Update errors are dropped, so the listener only hears about sets of changed keys.
            override fun onError(exception: FirebaseRemoteConfigException) = Unit
            override fun onUpdate(update: ConfigUpdate) {
                configUpdateListener.onKeysChanged(update.updatedKeys)
            }
        })
    }
}
