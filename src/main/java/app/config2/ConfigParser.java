/*
 * Turns the server's ad configuration JSON into the app.netconfig entity objects by walking it
 * from the top down. parseResponse reads the envelope. parseConfigData splits the data object into
 * placements, ad-network (adns) entries, a global section and a conf block, and each of these
 * descends through rules, groups and instances to the leaf intervals and rates. Every method is
 * static and the class keeps no fields, so the parsers share no state and need no call order. Each
 * parser catches its own exceptions and returns null, an empty list or an empty map instead of
 * throwing, and element parsers that fail return null so the list builders skip that element.
 */
package app.config2;

import util.ListUtils;
import util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

import app.netconfig.AdFlags;
import app.netconfig.AdUnit;
import app.netconfig.AppInfo;
import app.netconfig.Condition;
import app.netconfig.ConfigGroup;
import app.netconfig.ConfigPayload;
import app.netconfig.ConfigResponse;
import app.netconfig.ConfigSection;
import app.netconfig.ConsumptionRate;
import app.netconfig.Frequency;
import app.netconfig.FrequencyInterval;
import app.netconfig.ImpressionInterval;
import app.netconfig.PlacementConfig;
import app.netconfig.PointEntity;
import app.netconfig.Rule;
import app.netconfig.SlotConfig;

/**
 * 广告数据解析工具类。
 */
public abstract class ConfigParser {

    /**
     * Builds one Condition per object element from its operate, key and value strings and its
     * optional values array. Elements that are not JSON objects are skipped, and an element whose
     * Condition cannot be built is dropped. A null array, or a failure outside the per-element
     * try, yields an empty list.
     */
    public static final List parseMatchers(JSONArray jSONArray) {
        try {
            ArrayList arrayList = new ArrayList();
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    Condition condition = null;
                    try {
                        String optString = optJSONObject.optString("operate");
                        String optString2 = optJSONObject.optString("key");
                        String optString3 = optJSONObject.optString("value");
                        JSONArray optJSONArray = optJSONObject.optJSONArray("values");
                        // A missing or non-array values field falls back to ListUtils.emptyList(),
                        // so a Condition is never built with a null list from this path.
                        List list = optJSONArray != null ? parseStringList(optJSONArray) : null;
                        if (list == null) {
                            list = ListUtils.emptyList();
                        }
                        condition = new Condition(optString, optString2, optString3, list);
                    } catch (Exception unused) {
                    }
                    if (condition != null) {
                        arrayList.add(condition);
                    }
                }
            }
            return arrayList;
        } catch (Exception unused2) {
            return ListUtils.emptyList();
        }
    }

    /**
     * The runtime type of {@code number} selects how each value is read; it also serves as the fallback value.
     */
    public static final Map parseNumberMap(JSONObject jSONObject, Number number) {
        try {
            // Keys come from jSONObject.keys(), and the HashMap keeps no key order. With a Double
            // template optDouble is used, so a non-numeric value becomes NaN. With an Integer
            // template optInt truncates: {"a": 2.5} read with Integer.valueOf(0) gives a -> 2, and
            // a non-numeric value gives 0.
            Map hashMap = new HashMap();
            Iterator keys = jSONObject.keys();
            while (keys.hasNext()) {
                String str = (String) keys.next();
                Object value;
                if (number instanceof Double) {
                    value = Double.valueOf(jSONObject.optDouble(str));
                } else if (number instanceof Integer) {
                    value = Integer.valueOf(jSONObject.optInt(str));
                } else if ((Object) number instanceof String) {
                    value = jSONObject.optString(str);
                    if (value == null) {
                        value = (String) (Object) number;
                    }
                } else {
                    // Any other template type, such as a Long, stores the raw JSON value returned
                    // by opt without conversion.
                    value = jSONObject.opt(str);
                    if (value == null) {
                        value = number;
                    }
                }
                hashMap.put(str, value);
            }
            return hashMap;
        } catch (Exception unused) {
            // A null object or any failure while iterating returns Logger.emptyMap() and discards
            // the map built so far.
            return Logger.emptyMap();
        }
    }

    /**
     * 解析网盟层级配置。
     * @param jSONObject 网盟数据jsonObject
     * @return 网盟数据对象实体类。
     */
    public static final ConfigGroup parseAdnConfig(JSONObject jSONObject) {
        // Reads one ad-network entry. Each nested block is optional, and every map falls back to
        // an empty map, but requestFrequencyInterval stays null when it is absent; adnId is 0 when
        // missing.
        try {
            int optInt = jSONObject.optInt("adnId");
            String optString = jSONObject.optString("appKey");
            String str = optString;
            String optString2 = jSONObject.optString("sdkKey");
            JSONObject optJSONObject = jSONObject.optJSONObject("cpmWeights");
            // cpmWeights uses a Double template, so every weight is stored as a Double, and as NaN
            // when it is not numeric.
            Map parseNumberMap = optJSONObject != null ? parseNumberMap(optJSONObject, Double.valueOf(0.0d)) : null;
            if (parseNumberMap == null) {
                parseNumberMap = Logger.emptyMap();
            }
            JSONObject optJSONObject2 = jSONObject.optJSONObject("requestFrequencyInterval");
            FrequencyInterval parseFrequencyInterval = optJSONObject2 != null ? parseFrequencyInterval(optJSONObject2) : null;
            JSONObject optJSONObject3 = jSONObject.optJSONObject("requestRetryInterval");
            // requestRetryInterval uses an Integer template, so retry values are stored as
            // truncated ints that default to 0.
            Map parseNumberMap2 = optJSONObject3 != null ? parseNumberMap(optJSONObject3, Integer.valueOf(0)) : null;
            FrequencyInterval frequencyInterval = parseFrequencyInterval;
            if (parseNumberMap2 == null) {
                parseNumberMap2 = Logger.emptyMap();
            }
            JSONObject optJSONObject4 = jSONObject.optJSONObject("impressionFrequencyInterval");
            Map parseImpressionIntervals = optJSONObject4 != null ? parseImpressionIntervals(optJSONObject4) : null;
            Map map = parseNumberMap2;
            if (parseImpressionIntervals == null) {
                parseImpressionIntervals = Logger.emptyMap();
            }
            JSONObject optJSONObject5 = jSONObject.optJSONObject("consumptionConfig");
            Map parseConsumptionConfig = optJSONObject5 != null ? parseConsumptionConfig(optJSONObject5) : null;
            Map map2 = parseImpressionIntervals;
            if (parseConsumptionConfig == null) {
                parseConsumptionConfig = Logger.emptyMap();
            }
            // The constructor order differs from the read order: id, appKey, sdkKey, cpmWeights,
            // consumption map, request interval, then the retry map (held in map) and the
            // impression map (held in map2).
            return new ConfigGroup(optInt, str, optString2, parseNumberMap, parseConsumptionConfig, frequencyInterval, map, map2);
        } catch (Exception unused) {
            // Any unexpected failure drops the whole entry, and parseConfigData then leaves it out
            // of the adns list.
            return null;
        }
    }

    /**
     * 解析服务端返回广告json。
     * @param str 包含服务端广告信息json。
     * @return 服务端广告数据实体类。
     */
    public static final ConfigResponse parseResponse(String str) {
        // Blank input returns null before any JSON parsing is attempted.
        if (StringsKt.isBlank(str)) {
            return null;
        }
        try {
            // Malformed JSON makes this constructor throw JSONException, and the catch below turns
            // that into null.
            JSONObject jSONObject = new JSONObject(str);
            // optInt and optString default to 0 and an empty string when code or logId are
            // missing, so a response is still produced.
            int optInt = jSONObject.optInt("code");
            String optString = jSONObject.optString("logId");
            ConfigPayload configPayload = null;
            JSONObject optJSONObject = jSONObject.optJSONObject("data");
            // A missing or non-object data field still yields a ConfigResponse, with a null
            // payload, so callers have to check both the response and its payload.
            if (optJSONObject != null) {
                configPayload = parseConfigData(optJSONObject);
            }
            return new ConfigResponse(optInt, optString, configPayload);
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Keeps one entry per array element so that positions line up. optInt turns non-numeric
     * elements into 0, so [1, "x", 3] becomes [1, 0, 3]. A null array yields an empty list.
     */
    public static final List parseIntList(JSONArray jSONArray) {
        try {
            List result = new ArrayList();
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                result.add(Integer.valueOf(jSONArray.optInt(i)));
            }
            return result;
        } catch (Exception unused) {
            return ListUtils.emptyList();
        }
    }

    /**
     * Assembles the payload from four independent sections. A missing or failing section becomes
     * an empty list or null without affecting the other sections.
     */
    public static final ConfigPayload parseConfigData(JSONObject jSONObject) {
        try {
            JSONArray optJSONArray = jSONObject.optJSONArray("placements");
            List list;
            if (optJSONArray != null) {
                try {
                    ArrayList arrayList = new ArrayList();
                    list = arrayList;
                    int length = optJSONArray.length();
                    // If anything throws inside this loop, the placements collected so far are
                    // discarded and the catch replaces the list with an empty one.
                    for (int i = 0; i < length; i++) {
                        JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                        if (optJSONObject != null) {
                            // Placements that fail to parse come back null and are skipped, so the
                            // list holds only successfully built entries.
                            PlacementConfig placementConfig = parsePlacementConfig(optJSONObject);
                            if (placementConfig != null) {
                                arrayList.add(placementConfig);
                            }
                        }
                    }
                } catch (Exception unused) {
                    list = ListUtils.emptyList();
                }
            } else {
                list = ListUtils.emptyList();
            }
            JSONArray optJSONArray2 = jSONObject.optJSONArray("adns");
            List adnList;
            if (optJSONArray2 != null) {
                try {
                    ArrayList arrayList2 = new ArrayList();
                    adnList = arrayList2;
                    // Same pattern as placements: each adns object goes through parseAdnConfig,
                    // and failed entries are skipped.
                    int length = optJSONArray2.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject optJSONObject = optJSONArray2.optJSONObject(i);
                        if (optJSONObject != null) {
                            ConfigGroup configGroup = parseAdnConfig(optJSONObject);
                            if (configGroup != null) {
                                arrayList2.add(configGroup);
                            }
                        }
                    }
                } catch (Exception unused) {
                    adnList = ListUtils.emptyList();
                }
            } else {
                adnList = ListUtils.emptyList();
            }
            JSONObject optJSONObject = jSONObject.optJSONObject("global");
            ConfigSection parseGlobalConfig;
            if (optJSONObject != null) {
                // global becomes a ConfigSection. If it is absent, or parseGlobalConfig fails, the
                // payload carries null for this section.
                parseGlobalConfig = parseGlobalConfig(optJSONObject);
            } else {
                parseGlobalConfig = null;
            }
            JSONObject optJSONObject2 = jSONObject.optJSONObject("conf");
            AppInfo appInfo;
            if (optJSONObject2 != null) {
                try {
                    // The conf block is copied field by field into AppInfo, with s1, s2, p1 and p2
                    // read as strings and exp read as an int that defaults to 0.
                    String optString = optJSONObject2.optString("s1");
                    String optString2 = optJSONObject2.optString("s2");
                    String optString3 = optJSONObject2.optString("p1");
                    String optString4 = optJSONObject2.optString("p2");
                    int optInt = optJSONObject2.optInt("exp");
                    appInfo = new AppInfo(optString, optString2, optString3, optString4, optInt);
                } catch (Exception unused) {
                    appInfo = null;
                }
            } else {
                appInfo = null;
            }
            // Argument order is placements, ad networks, global section, app info; only the last
            // two can be null.
            return new ConfigPayload(list, adnList, parseGlobalConfig, appInfo);
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Each element is converted with optString, so numbers are kept in string form: [1, "a"] gives
     * ["1", "a"]. A null array yields an empty list.
     */
    public static final List parseStringList(JSONArray jSONArray) {
        try {
            List result = new ArrayList();
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                String optString = jSONArray.optString(i);
                if (optString != null) {
                    result.add(optString);
                }
            }
            return result;
        } catch (Exception unused) {
            return ListUtils.emptyList();
        }
    }

    /**
     * Reads the app-wide section. It has the same optional blocks as an ad-network entry, plus
     * blockEvents and testmodeAdnId. Everything except requestFrequencyInterval falls back to an
     * empty collection.
     */
    public static final ConfigSection parseGlobalConfig(JSONObject jSONObject) {
        List list;
        try {
            List list2 = null;
            JSONArray optJSONArray = jSONObject.optJSONArray("blockEvents");
            List parseStringList = optJSONArray != null ? parseStringList(optJSONArray) : null;
            List list3 = parseStringList == null ? ListUtils.emptyList() : parseStringList;
            JSONObject optJSONObject = jSONObject.optJSONObject("consumptionConfig");
            Map parseConsumptionConfig = optJSONObject != null ? parseConsumptionConfig(optJSONObject) : null;
            Map map = parseConsumptionConfig == null ? Logger.emptyMap() : parseConsumptionConfig;
            JSONObject optJSONObject2 = jSONObject.optJSONObject("requestFrequencyInterval");
            FrequencyInterval parseFrequencyInterval = optJSONObject2 != null ? parseFrequencyInterval(optJSONObject2) : null;
            JSONObject optJSONObject3 = jSONObject.optJSONObject("requestRetryInterval");
            // The Integer template stores the global retry intervals as ints, matching the
            // per-network and per-instance retry maps.
            Map parseNumberMap = optJSONObject3 != null ? parseNumberMap(optJSONObject3, Integer.valueOf(0)) : null;
            Map retryIntervals = parseNumberMap == null ? Logger.emptyMap() : parseNumberMap;
            JSONObject optJSONObject4 = jSONObject.optJSONObject("impressionFrequencyInterval");
            Map parseImpressionIntervals = optJSONObject4 != null ? parseImpressionIntervals(optJSONObject4) : null;
            if (parseImpressionIntervals == null) {
                parseImpressionIntervals = Logger.emptyMap();
            }
            JSONArray optJSONArray2 = jSONObject.optJSONArray("testmodeAdnId");
            if (optJSONArray2 != null) {
                list2 = parseIntList(optJSONArray2);
            }
            if (list2 == null) {
                list = ListUtils.emptyList();
            } else {
                list = list2;
            }
            // Argument order is block events, consumption map, request interval, retry map,
            // impression map, test-mode network ids.
            return new ConfigSection(list3, map, parseFrequencyInterval, retryIntervals, parseImpressionIntervals, list);
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Builds a SlotConfig from groupId, the optional settings block (null when absent) and the
     * instances array, whose elements are parsed by parseInstanceConfig.
     */
    public static final SlotConfig parseGroupConfig(JSONObject jSONObject) {
        try {
            int optInt = jSONObject.optInt("groupId");
            JSONObject optJSONObject = jSONObject.optJSONObject("settings");
            Frequency frequency = optJSONObject != null ? parseGroupSettings(optJSONObject) : null;
            List list = null;
            JSONArray optJSONArray = jSONObject.optJSONArray("instances");
            if (optJSONArray != null) {
                try {
                    ArrayList arrayList = new ArrayList();
                    int length = optJSONArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject optJSONObject2 = optJSONArray.optJSONObject(i);
                        if (optJSONObject2 != null) {
                            AdUnit instanceConfig = parseInstanceConfig(optJSONObject2);
                            if (instanceConfig != null) {
                                arrayList.add(instanceConfig);
                            }
                        }
                    }
                    // list is assigned only after the loop completes. An exception inside the loop
                    // therefore leaves list null, and the group gets an empty instance list rather
                    // than a partial one.
                    list = arrayList;
                } catch (Exception unused) {
                }
            }
            if (list == null) {
                list = ListUtils.emptyList();
            }
            return new SlotConfig(optInt, frequency, list);
        } catch (Exception unused2) {
            return null;
        }
    }

    /**
     * Reads five integer thresholds and switches, each 0 when missing, plus layerIndices as an int
     * list that is empty when absent.
     */
    public static final Frequency parseGroupSettings(JSONObject jSONObject) {
        try {
            int optInt = jSONObject.optInt("demoteThreshold");
            int optInt2 = jSONObject.optInt("layerDetection");
            int optInt3 = jSONObject.optInt("promoteThreshold");
            int optInt4 = jSONObject.optInt("requestThreshold");
            int optInt5 = jSONObject.optInt("layerEnable");
            JSONArray optJSONArray = jSONObject.optJSONArray("layerIndices");
            List parseIntList = optJSONArray != null ? parseIntList(optJSONArray) : null;
            if (parseIntList == null) {
                parseIntList = ListUtils.emptyList();
            }
            // The constructor takes the values in the order they are read above: demote, layer
            // detection, promote, request, layer enable, indices.
            return new Frequency(optInt, optInt2, optInt3, optInt4, optInt5, parseIntList);
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Builds one ad unit. Unlike the group and global sections, its impressionFrequencyInterval is
     * a single ImpressionInterval, not a map keyed by name.
     */
    public static final AdUnit parseInstanceConfig(JSONObject jSONObject) {
        try {
            long optLong = jSONObject.optLong("instanceId");
            int optInt = jSONObject.optInt("adnId");
            String optString = jSONObject.optString("placementId");
            // Guarantees a non-null placement id string for the AdUnit constructor.
            String str = optString == null ? "" : optString;
            int optInt2 = jSONObject.optInt("adType");
            int optInt3 = jSONObject.optInt("bidType");
            JSONArray optJSONArray = jSONObject.optJSONArray("pointEntities");
            List pointEntities;
            if (optJSONArray != null) {
                try {
                    ArrayList arrayList = new ArrayList();
                    pointEntities = arrayList;
                    int length = optJSONArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                        if (optJSONObject != null) {
                            PointEntity pointEntity;
                            try {
                                // Point entities use snake_case keys (adn_id, instance_id), unlike
                                // the camelCase keys used elsewhere in this payload.
                                int adnId = optJSONObject.optInt("adn_id");
                                long instanceId = optJSONObject.optLong("instance_id");
                                // optDouble yields NaN when ecpm is missing or non-numeric, and
                                // the entity is still kept.
                                double ecpm = optJSONObject.optDouble("ecpm");
                                pointEntity = new PointEntity(adnId, instanceId, ecpm);
                            } catch (Exception unused) {
                                pointEntity = null;
                            }
                            if (pointEntity != null) {
                                arrayList.add(pointEntity);
                            }
                        }
                    }
                } catch (Exception unused) {
                    pointEntities = ListUtils.emptyList();
                }
            } else {
                pointEntities = ListUtils.emptyList();
            }
            // ecpm and pureEcpm are NaN when missing, while weight, precision and expireTime
            // default to 0.
            double optDouble = jSONObject.optDouble("ecpm");
            int optInt4 = jSONObject.optInt("weight");
            double optDouble2 = jSONObject.optDouble("pureEcpm");
            int optInt5 = jSONObject.optInt("precision");
            int optInt6 = jSONObject.optInt("expireTime");
            JSONObject optJSONObject2 = jSONObject.optJSONObject("requestFrequencyInterval");
            FrequencyInterval parseFrequencyInterval = optJSONObject2 != null ? parseFrequencyInterval(optJSONObject2) : null;
            JSONObject optJSONObject3 = jSONObject.optJSONObject("requestRetryInterval");
            Map parseNumberMap = optJSONObject3 != null ? parseNumberMap(optJSONObject3, Integer.valueOf(0)) : null;
            Map retryIntervals = parseNumberMap == null ? Logger.emptyMap() : parseNumberMap;
            JSONObject optJSONObject4 = jSONObject.optJSONObject("impressionFrequencyInterval");
            // Unlike the retry map, the impression interval is not defaulted and stays null when
            // the block is absent.
            ImpressionInterval parseImpressionInterval = optJSONObject4 != null ? parseImpressionInterval(optJSONObject4) : null;
            AdUnit adUnit = new AdUnit(optLong, optInt, str, optInt2, optInt3, pointEntities, optDouble, optInt4, optDouble2, optInt5, optInt6, parseFrequencyInterval, retryIntervals, parseImpressionInterval);
            // level is not a constructor argument. It is set afterwards from ad_style and is 0
            // when that key is missing.
            adUnit.level = jSONObject.optInt("ad_style");
            return adUnit;
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Reads a placement's identifiers and its rules. Rules that fail to parse are skipped, and a
     * missing or failing rules array yields an empty list.
     */
    public static final PlacementConfig parsePlacementConfig(JSONObject jSONObject) {
        try {
            String optString = jSONObject.optString("placementId");
            int optInt = jSONObject.optInt("segId");
            int optInt2 = jSONObject.optInt("abtId");
            int optInt3 = jSONObject.optInt("adType");
            List list = null;
            JSONArray optJSONArray = jSONObject.optJSONArray("rules");
            if (optJSONArray != null) {
                try {
                    ArrayList arrayList = new ArrayList();
                    int length = optJSONArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                        if (optJSONObject != null) {
                            Rule parseRuleConfig = parseRuleConfig(optJSONObject);
                            if (parseRuleConfig != null) {
                                arrayList.add(parseRuleConfig);
                            }
                        }
                    }
                    list = arrayList;
                } catch (Exception unused) {
                }
            }
            if (list == null) {
                list = ListUtils.emptyList();
            }
            // The constructor takes adType before segId and abtId, which differs from the order
            // the fields are read.
            return new PlacementConfig(optString, optInt3, optInt, optInt2, list);
        } catch (Exception unused2) {
            return null;
        }
    }

    /**
     * Combines the optional settings (null when absent), the matcher conditions and the rule's
     * groups. Missing arrays become empty lists.
     */
    public static final Rule parseRuleConfig(JSONObject jSONObject) {
        try {
            int optInt = jSONObject.optInt("ruleId");
            int optInt2 = jSONObject.optInt("version");
            AdFlags parseRuleSettings = null;
            List list = null;
            JSONObject optJSONObject = jSONObject.optJSONObject("settings");
            if (optJSONObject != null) {
                parseRuleSettings = parseRuleSettings(optJSONObject);
            }
            JSONArray optJSONArray = jSONObject.optJSONArray("matcher");
            List parseMatchers = optJSONArray != null ? parseMatchers(optJSONArray) : null;
            if (parseMatchers == null) {
                parseMatchers = ListUtils.emptyList();
            }
            JSONArray optJSONArray2 = jSONObject.optJSONArray("groups");
            if (optJSONArray2 != null) {
                try {
                    ArrayList arrayList = new ArrayList();
                    int length = optJSONArray2.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject optJSONObject2 = optJSONArray2.optJSONObject(i);
                        if (optJSONObject2 != null) {
                            SlotConfig parseGroupConfig = parseGroupConfig(optJSONObject2);
                            if (parseGroupConfig != null) {
                                arrayList.add(parseGroupConfig);
                            }
                        }
                    }
                    // As in parseGroupConfig, the groups list is published only after the whole
                    // loop succeeds, so no partial groups list is ever kept.
                    list = arrayList;
                } catch (Exception unused) {
                }
            }
            if (list == null) {
                list = ListUtils.emptyList();
            }
            return new Rule(optInt, optInt2, parseRuleSettings, parseMatchers, list);
        } catch (Exception unused2) {
            return null;
        }
    }

    /**
     * All seven fields are ints that default to 0 and are passed in the order shown, so a missing
     * settings key silently reads as 0 rather than failing.
     */
    public static final AdFlags parseRuleSettings(JSONObject jSONObject) {
        try {
            return new AdFlags(jSONObject.optInt("mode"), jSONObject.optInt("flowSetting"), jSONObject.optInt("cacheLimit"), jSONObject.optInt("levelPreload"), jSONObject.optInt("levelPreloadInterval"), jSONObject.optInt("concurrencyLimit"), jSONObject.optInt("priority"));
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Maps each key to a ConsumptionRate built from its nested rate (a double, NaN when absent)
     * and thresholds (an int, 0 when absent). Keys whose value is not an object are skipped, and
     * the LinkedHashMap keeps the order in which keys() returned them.
     */
    public static final Map parseConsumptionConfig(JSONObject jSONObject) {
        try {
            Map result = new LinkedHashMap();
            Iterator keys = jSONObject.keys();
            while (keys.hasNext()) {
                String str = (String) keys.next();
                JSONObject optJSONObject = jSONObject.optJSONObject(str);
                if (optJSONObject != null) {
                    ConsumptionRate consumptionRate = null;
                    try {
                        consumptionRate = new ConsumptionRate(optJSONObject.optDouble("rate"), optJSONObject.optInt("thresholds"));
                    } catch (Exception unused) {
                    }
                    if (consumptionRate != null) {
                        result.put(str, consumptionRate);
                    }
                }
            }
            return result;
        } catch (Exception unused) {
            // A null object or a failure while iterating returns an empty map and discards entries
            // already added.
            return Logger.emptyMap();
        }
    }

    /**
     * interval is read as a long and limit as an int, and both are 0 when missing.
     */
    public static final FrequencyInterval parseFrequencyInterval(JSONObject jSONObject) {
        try {
            return new FrequencyInterval(jSONObject.optLong("interval"), jSONObject.optInt("limit"));
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Argument order is block, limit, interval, and only interval is read as a long; each is 0
     * when missing.
     */
    public static final ImpressionInterval parseImpressionInterval(JSONObject jSONObject) {
        try {
            return new ImpressionInterval(jSONObject.optInt("block"), jSONObject.optInt("limit"), jSONObject.optLong("interval"));
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Maps each key to the interval parsed from its object value. Non-object values and intervals
     * that fail to parse are left out, the LinkedHashMap keeps keys() order, and any other failure
     * returns an empty map.
     */
    public static final Map parseImpressionIntervals(JSONObject jSONObject) {
        try {
            Map result = new LinkedHashMap();
            Iterator keys = jSONObject.keys();
            while (keys.hasNext()) {
                String str = (String) keys.next();
                JSONObject optJSONObject = jSONObject.optJSONObject(str);
                if (optJSONObject != null) {
                    ImpressionInterval parseImpressionInterval = parseImpressionInterval(optJSONObject);
                    if (parseImpressionInterval != null) {
                        result.put(str, parseImpressionInterval);
                    }
                }
            }
            return result;
        } catch (Exception unused) {
            return Logger.emptyMap();
        }
    }
}
