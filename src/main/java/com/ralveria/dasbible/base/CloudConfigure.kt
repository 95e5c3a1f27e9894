/*
 * Reads typed Firebase Remote Config values and falls back to the caller's default in two cases:
 * when the key has only the static source, meaning there is neither a fetched nor an in-app
 * default value, or when the value cannot be converted. Every getter asks
 * FirebaseRemoteConfig.getInstance() afresh, so results follow whichever config was last
 * activated.
 */
package com.ralveria.dasbible.base

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.util.logError
import java.io.File
import java.io.FileInputStream
import java.util.Properties

object CloudConfigure {

    private var debugProperties: Properties? = null

    /**
     * Caches a properties file named after the package on shared storage; when the file is missing
     * or fails to parse, the cache stays null and the next call tries again.
     */
    private fun loadTestProperties(): Properties? {
        if (debugProperties == null) {
            runCatching {
                val dir = "/sdcard/cloud_config_" + BibleApplication.app.packageName + ".prop"
                val cfgFile = File(dir)
                if (cfgFile.isFile) {
                    val properties = Properties()
                    properties.load(FileInputStream(dir))
                    debugProperties = properties
                }
            }.onFailure { e ->
                logError({ "loadTestProperties, exception on parse " }, { "CloudConfigure" }, { e })
            }
        }
        return debugProperties
    }

    /**
     * There is no try here, since asString converts any value without throwing.
     */
    fun getString(key: String, default: String = ""): String {
        val firebaseValue = FirebaseRemoteConfig.getInstance().getValue(key)
        if (firebaseValue.source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
            return default
        }
        return firebaseValue.asString()
    }

    fun getInt(key: String, defaultValue: Int = 0): Int {
        val firebaseValue = FirebaseRemoteConfig.getInstance().getValue(key)
        if (firebaseValue.source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
            return defaultValue
        }
        // asLong throws for non-numeric text, which yields the default; toInt keeps only the low
        // 32 bits of a long beyond the Int range.
        return try {
            firebaseValue.asLong().toInt()
        } catch (e: Exception) {
            defaultValue
        }

    }

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        val firebaseValue = FirebaseRemoteConfig.getInstance().getValue(key)
        if (firebaseValue.source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
            return defaultValue
        }
        // Text that asBoolean does not recognise as true or false throws, and the default is
        // returned.
        return try {
            firebaseValue.asBoolean()
        } catch (e: Exception) {
            defaultValue
        }
    }

    fun getLong(key: String, defaultValue: Long = 0): Long {
        val firebaseValue = FirebaseRemoteConfig.getInstance().getValue(key)
        if (firebaseValue.source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
            return defaultValue
        }
        return try {
            firebaseValue.asLong()
        } catch (e: Exception) {
            defaultValue
        }
    }

    fun getDouble(key: String, defaultValue: Double = 0.0): Double {
        val firebaseValue = FirebaseRemoteConfig.getInstance().getValue(key)
        if (firebaseValue.source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
            return defaultValue
        }
        return try {
            firebaseValue.asDouble()
        } catch (e: Exception) {
            defaultValue
        }
    }
}
