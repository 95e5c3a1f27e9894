/*
 * Builds host and CDN tables from strings read under "alliance_sp_config". b() parses the stored
 * domains config and hands it to a(config), which picks one item for the device's country. b()
 * then fills any missing hosts and CDN lists from the defaults a and b, and adds a "white" entry.
 * a() separately turns the stored current-using JSON object into a key-to-string map. Each call
 * builds a new ConcurrentHashMap.
 */
package com.kwai.network.a

import android.text.TextUtils
import com.kwai.network.framework.adCommon.model.config.AllianceColdConfig
import com.kwai.network.framework.adRequest.info.DeviceInfo
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

object a7_2 {

    /**
     * Fallback API hosts, copied into the "api" item whenever it has no hosts.
     */
    @JvmField
    val a = listOf("api-one.example", "api-two.example", "api-three.example")
    /**
     * Fallback CDN list, copied into the "api" item's v when that is empty.
     */
    @JvmField
    val b = listOf("https://cdn.example/livelist.json")

    /**
     * Picks the "api" item. An entry whose n contains the uppercased country code and whose u is
     * non-empty wins; if several match, the last one wins. Otherwise the last entry tagged
     * "GLOBAL" is used. Example: code "br" becomes "BR", so an entry with n ["BR","MX"] and hosts
     * is chosen. A null config, a null list or no match returns an empty map, and the map never
     * holds any key but "api".
     */
    fun a(config: AllianceColdConfig.CdnDomainsConfig?):  MutableMap<String, AllianceColdConfig.CdnConfigItem?> {
        val accountInfo = DeviceInfo.a()
        val currentCountryCode = accountInfo.n?.v?.uppercase(Locale.getDefault()) ?: "GLOBAL"
        val ret = ConcurrentHashMap<String, AllianceColdConfig.CdnConfigItem?>()
        var targetItem: AllianceColdConfig.CdnConfigItem? = null
        config?.u?.forEach {
            if (it?.n?.contains(currentCountryCode) == true) {
                if (!it.u.isNullOrEmpty()) {
                    ret["api"] = it
                    nd_2.d("NetIdcStore", "getCurrentCountryConfig use $currentCountryCode")
                }
            }
            if (it.n?.contains("GLOBAL") == true) {
                targetItem = it
            }
        }
        if (ret.isEmpty() && targetItem != null) {
            ret["api"] = targetItem
            nd_2.d("NetIdcStore", "getCurrentCountryConfig use Global")
        }
        return ret
    }

    /**
     * Blank or literal "null" values become "", so no null reaches the ConcurrentHashMap, which
     * rejects nulls. Malformed JSON, including the "" default, yields an empty map rather than an
     * exception.
     */
    fun a(): MutableMap<String, String?> {
        var  getEnableMap: Map<String, String?>? = null
        try {
            val json = o8_2.a(
                "alliance_sp_config",
                "net_idc_key_current_using", "")
            val keyValue = HashMap<String, String?>()
            try {
                val netJson =
                    JSONObject(json)
                val it: Iterator<*> = netJson.keys()
                while (it.hasNext()) {
                    val key = it.next() as String
                    var cdnValue = netJson.optString(key, "")
                    if (TextUtils.isEmpty(cdnValue) || TextUtils.equals(
                            "null",
                            cdnValue
                        )
                    ) {
                        cdnValue = ""
                    }
                    keyValue[key] = cdnValue
                }
                getEnableMap = keyValue
            } catch (e: JSONException) {
            }
        } catch (e: Exception) {
            nd_2.b("NetIdcStore", "readCurrentUsingHost error", e)
        }
        val ret = ConcurrentHashMap(getEnableMap?: mapOf())
        nd_2.a("NetIdcStore", "readCurrentUsingHost = $ret")
        return ret
    }

    /**
     * Rebuilt from storage on every call. A parse error keeps the version and items read before
     * it, and the defaults below still apply.
     */
    fun b(): MutableMap<String, AllianceColdConfig.CdnConfigItem?> {
        //每次去读本地配置
        val getConfig = AllianceColdConfig.CdnDomainsConfig()
        try {
            val json = o8_2.a("alliance_sp_config",
                "key_alliance_sp_cdn_domains_config", "{}")
            //字符串转json对象，获取对应字段值
            val jsonObject = JSONObject(json)
            getConfig.n = jsonObject.optInt("version")
            getConfig.u = ArrayList<AllianceColdConfig.CdnConfigItem>()
            var configsJsonArray = jsonObject.optJSONArray("configs")
            if (configsJsonArray != null) {
                for (i in 0 until configsJsonArray.length()) {
                    val item = AllianceColdConfig.CdnConfigItem()
                    val jsonObj = configsJsonArray.optJSONObject(i)
                    item.parseJson(jsonObj)
                    getConfig.u?.add(item)
                }
            }
        } catch (e: java.lang.Exception) {
            nd_2.b("NetIdcStore", "readIDCConfig error", e)
        }

        val readCdnConfig = a(getConfig)
        nd_2.a("NetIdcStore", "readIDCConfig = $readCdnConfig")

        nd_2.d(
            "NetIdcStore",
            "checkAndUpdateCdnDomainsConfig: API hosts:"
                    + readCdnConfig?.get("api")?.u
                    + " cdn:" + readCdnConfig?.get("api")?.v
        )
        // If no item was chosen, a bare GLOBAL item is added so the default fills below have an
        // object to write into.
        if (readCdnConfig?.get("api") == null) {
            readCdnConfig?.put(
                "api",
                AllianceColdConfig.CdnConfigItem().apply {
                    this.n = arrayListOf("GLOBAL")
                })
        }
        //api接口域名提供默认的配置
        if (readCdnConfig?.get("api")?.u.isNullOrEmpty()) {
            nd_2.d(
                "NetIdcStore",
                "checkAndUpdateCdnDomainsConfig: API hosts using default config",
            )
            readCdnConfig?.get("api")?.apply {
                // A copy, so later edits to the item cannot change the shared default list.
                this.u = ArrayList(a)
            }
        }
        if (readCdnConfig?.get("api")?.v.isNullOrEmpty()) {
            nd_2.d(
                "NetIdcStore",
                "checkAndUpdateCdnDomainsConfig: API cdn using default config",
            )
            readCdnConfig?.get("api")?.apply {
                this.v = ArrayList(b)
            }
        }

        // a(config) only ever fills "api", so this branch always runs and "white" always gets
        // these defaults.
        if (readCdnConfig?.get("white")?.u.isNullOrEmpty()) {
            nd_2.d(
                "NetIdcStore",
                "checkAndUpdateCdnDomainsConfig: WHITE_HOST hosts using default config",
            )
            readCdnConfig?.put("white", AllianceColdConfig.CdnConfigItem().apply {
                this.n = arrayListOf("GLOBAL")
                this.u = arrayListOf(
                    "ad-web-beta.test.example",
                )
                this.v = arrayListOf(
                    "https://cdn.example/livelist.json",
                )
            })
        }
        return readCdnConfig
    }
}
