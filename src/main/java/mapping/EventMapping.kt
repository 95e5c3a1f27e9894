package mapping

import analytics.CloudConfigure
import org.json.JSONObject

/**
 * Adjust event tokens by event name, sent by remote config as a JSON object under "event_mapping".
 * An absent or unreadable value gives an empty map.
 */
object EventMapping {
    fun getMap(): Map<String, String> = runCatching {
        val json = JSONObject(CloudConfigure.getString("event_mapping", "{}"))
        json.keys().asSequence().associateWith { json.optString(it) }
    }.getOrDefault(emptyMap())
}
