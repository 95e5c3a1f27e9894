/*
 * Builds lookup tables from a ConfigResponse in init, then answers routing queries through
 * selectRoute. Indexing fills the group, placement and ad-id maps, gives each Rule an Account and
 * a comma-joined ad-id signature, and sets placement, position, load mode and sort weight on every
 * AdUnit, plus stored averages and rate profiles for format 2. selectRoute walks a placement's
 * rules in order and caches the first match per placement and network code. Finally the ad-id
 * index is pushed into every SessionCache of the shared CacheRegistry.
 */
package app.netconfig

import android.content.Context
import ads.loader.SessionCache
import app.coroutine.MmkvHelper
import app.coroutine.NetworkInfoUtils
import cache.CacheRegistry
import app.stats.StatsTracker
import ratecache.RateStoreHolder
import ratecache.RateUtils

/**
 * Indexes the placement configuration of a [ConfigResponse] and selects the
 * routing rule of a placement for the current network.
 */
class NetworkRouter(response: ConfigResponse, enabled: Boolean) {

    // instance state
    private val enabled: Boolean = enabled
    /**
     * Keyed by placement, "_" and network code, for example "home_3"; only matched rules are
     * stored and nothing here removes them.
     */
    private val routeCache = HashMap<String, Rule>()
    internal val placementMap = HashMap<String, PlacementConfig>()
    /**
     * These public maps are the same objects as their private counterparts, so callers see
     * whatever init indexed.
     */
    val placements: HashMap<String, PlacementConfig> = placementMap
    private val groupMap = HashMap<Int, ConfigGroup>()
    val groups: HashMap<Int, ConfigGroup> = groupMap
    var parentConfig: ConfigSection? = null

    // read before the payload is parsed, so it keeps the initial value
    val initialConfig: ConfigSection? = parentConfig
    /**
     * Ad id to the distinct names of placements whose rules list that ad id, in first-seen order.
     */
    private val placementIndex = HashMap<String, MutableList<String>>()
    val placementsByAdId: HashMap<String, MutableList<String>> = placementIndex
    private val appId: String = ""
    var version: String = ""
    private val enabledAdsMap = HashMap<Int, Boolean>()
    val enabledAds: HashMap<Int, Boolean> = enabledAdsMap
    private var mode: Int = 0
    internal var meta: AppInfo? = null

    /**
     * Select the routing rule for a placement on the current network.
     */
    fun selectRoute(context: Context, placement: String): Rule? {
        val networkType = NetworkInfoUtils.getNetworkTypeCode(context)
        val cacheKey = placement + "_" + networkType

        // fast path cache
        if (routeCache.containsKey(cacheKey)) {
            routeCache[cacheKey]?.let { return it }
        }

        if (!placementMap.containsKey(placement)) return null
        val config = placementMap[placement] ?: return null

        // Rules are tried in slot order and the first match wins; a rule with no conditions
        // matches any network and shadows later rules.
        for (rule in config.slots) {
            val conditions = rule.networks
            if (conditions.isEmpty()) {
                routeCache[cacheKey] = rule
                return rule
            }
            // evaluate conditions
            val netName = when (networkType) {
                1 -> "NO NETWORK"
                2 -> "ETH0"
                3 -> "Wifi"
                4 -> "5G"
                5 -> "4G"
                6 -> "3G"
                7 -> "2G"
                8 -> "VPN"
                else -> "unknown"
            }
            // One matching condition selects the rule; only operator "network" is evaluated, its
            // network field choosing "in" (against values) or "equal" (against value); e.g. values
            // ["Wifi","5G"] match code 4.
            for (cond in conditions) {
                when (cond.operator) {
                    "network" -> {
                        if (netName.isBlank()) continue
                        when (cond.network) {
                            "in" -> if (cond.values.contains(netName)) {
                                routeCache[cacheKey] = rule
                                return rule
                            }
                            "equal" -> if (netName == cond.value) {
                                routeCache[cacheKey] = rule
                                return rule
                            }
                        }
                    }
                    // other operators ignored
                }
            }
        }
        // Reached when no rule matched or the placement is unknown; null is not cached, so the
        // scan repeats next call.
        return null
    }

    /**
     * Runs after the property initializers above; with null response.data every map stays empty
     * and mode stays 0.
     */
    init {
        // parse data if present
        val data = response.data
        if (data != null) {
            mode = if (enabled) 1 else 0
            this.parentConfig = data.section

            // Must precede the rule loop because each Account built below captures version.
            this.version = response.message

            // Groups are indexed before placements because sortWeight reads groupMap; a repeated
            // type keeps the last group.
            if (data.placementIds != null && !data.placementIds.isEmpty()) {
                for (g in data.placementIds) {
                    groupMap[g.type] = g
                }
            }

            if (data.entries != null && !data.entries.isEmpty()) {
                for (pc in data.entries) {
                    placementMap[pc.name] = pc
                    if (pc.slots != null && !pc.slots.isEmpty()) {
                        for (rule in pc.slots) {
                            // One Account per rule; every unit of the rule later gets this same
                            // instance through trace.
                            rule.routing = Account(
                                appId, pc.name, pc.minVersion,
                                rule.order, version, mode
                            )
                            if (rule.actions != null && !rule.actions.isEmpty()) {
                                for (cfg in rule.actions) {
                                    if (cfg.rules != null && !cfg.rules.isEmpty()) {
                                        // Reset for each action, so a rule with several non-empty
                                        // actions ends with the signature of the last one.
                                        var signature: String? = ""
                                        for (unit in cfg.rules) {
                                            val names = placementIndex.getOrDefault(unit.adId, ArrayList())
                                            if (!names.contains(pc.name)) {
                                                names.add(pc.name)
                                            }
                                            placementIndex[unit.adId] = names
                                            unit.placement = pc.name
                                            // Joins ad ids with commas: ids "a" then "b" give "a"
                                            // and then "a,b"; while the text is still blank no
                                            // comma is added.
                                            signature = if (signature != null && !signature.isBlank()) {
                                                signature + "," + unit.adId
                                            } else {
                                                signature + unit.adId
                                            }
                                            unit.position = rule.condition?.position ?: 0
                                            unit.trace = rule.routing
                                            // modify load mode for some ad types
                                            when (unit.adType) {
                                                7, 8 -> unit.loadMode = 2
                                                3 -> {
                                                    if (unit.level == 2) {
                                                        unit.loadMode = 2
                                                    } else {
                                                        unit.loadMode = 1
                                                    }
                                                }
                                            }
                                            // Only format 2 units take stored averages; averages
                                            // of 0.01 or less leave the configured minBid,
                                            // targetBid and prices untouched.
                                            if (unit.format == 2) {
                                                val adRevenue = StatsTracker.getStats(unit.adId)
                                                val value = adRevenue.avg
                                                if (value > 0.01) {
                                                    unit.minBid = value
                                                }
                                                // targetBid and every key's averagePrice read the
                                                // same adId_format statistic, for example "x_2" for
                                                // ad id "x".
                                                val statsByKey = StatsTracker.getStats(unit.adId + "_" + unit.format)
                                                val data2 = statsByKey.avg
                                                if (data2 > 0.01) {
                                                    unit.targetBid = data2
                                                }
                                                val keys = unit.keys
                                                if (keys != null && keys.isNotEmpty()) {
                                                    for (key in keys) {
                                                        val v = StatsTracker.getStats(unit.adId + "_" + unit.format)
                                                        val value2 = v.avg
                                                        if (value2 > 0.01) {
                                                            key.averagePrice = value2
                                                        }
                                                    }
                                                }
                                                // load the stored rate profile of this ad unit
                                                val store = RateStoreHolder.getStore()
                                                // Any failure while reading or parsing the stored
                                                // profile is swallowed, leaving the store without a
                                                // profile for this ad id.
                                                try {
                                                    val encoded = "ka_fr_" + unit.adId
                                                    val str = MmkvHelper.getMmkv().decodeString(encoded)
                                                    val profile = if (str != null) RateUtils.parseProfile(str) else null
                                                    if (profile != null) {
                                                        store.profiles[unit.adId] = profile
                                                    }
                                                } catch (t: Throwable) {
                                                    // ignore
                                                }
                                            }
                                            // set default weight
                                            unit.sortWeight = 1.0
                                            enabledAdsMap[unit.format] = true
                                            // Lookup order: the group for the unit's format, its
                                            // adType entry, then entry 0, else 1.0; e.g. {0:2.0,
                                            // 5:3.5} gives 3.5 for adType 5, 2.0 for adType 4.
                                            val vals = groupMap[unit.format]?.valueByType ?: emptyMap()
                                            var w = vals[unit.adType] ?: 0.0
                                            if (w == 0.0) {
                                                w = vals[0] ?: 0.0
                                                if (w != 0.0) {
                                                    unit.sortWeight = w
                                                }
                                            } else {
                                                unit.sortWeight = w
                                            }
                                        }
                                        rule.signature = signature
                                    }
                                }
                            }
                        }
                    }
                }
            }

            meta = data.info
            // Throws ClassCastException unless the value is a CacheRegistry and every cache is a
            // SessionCache. That aborts construction.
            val registry = CacheRegistry.lazyInstance.value as CacheRegistry
            // Runs after all rules are indexed, so each SessionCache receives the full ad id to
            // placement names map.
            for ((_, extension) in registry.caches) {
                (extension as SessionCache).linkedKeys.putAll(placementIndex)
            }
        }
    }
}
