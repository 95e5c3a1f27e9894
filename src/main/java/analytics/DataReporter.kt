/*
 * Sends named analytics events to Firebase Analytics and to Adjust through one entry point,
 * reportEvent, which reportWithParams, trackEvent and the alias methods all call. Each reportEvent
 * call logs to Firebase first. If the cloud flag "pre_adjust_report_cloud_enabled" allows it, it
 * then sends a generic Adjust event whose token depends only on the name. It may also send a
 * second, name-specific Adjust event whose token comes from EventMapping or from a built-in table.
 * Both Adjust paths put the event name in "adjust_library_name" and every bundle entry in a
 * callback parameter prefixed with "library_". The object keeps no state of its own.
 */
package analytics

import android.os.Bundle
import app.util2.logDebug
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.firebase.analytics.FirebaseAnalytics
import com.ralveria.dasbible.BibleApplication
import mapping.EventMapping

object DataReporter {

    fun adjustReportTag() = "DataReporter"
    fun adjustReportMessage(eventToken: String, eventName: String, eventParams: Bundle?) = "adjustReport token = $eventToken name=$eventName, params=$eventParams"

    /**
     * Picks the token by a case-insensitive match on the whole name, so "Click" and "click" share
     * a token, while a name such as "click_btn" falls to the default token.
     */
    private fun trackAdjustEvent(eventName: String, bundle: Bundle? = null) {
        val eventToken = when {
            eventName.equals("click", true) -> "m00q5i"
            eventName.equals("show", true) -> "vl3u4s"
            else -> "ux6jym"
        }
        // The message and tag are passed as lambdas, so their strings are built only if logDebug
        // invokes them.
        logDebug({ adjustReportMessage(eventToken, eventName, bundle) }, { adjustReportTag() })

        val adjustEvent = AdjustEvent(eventToken)

        //add event parameter
        adjustEvent.addCallbackParameter("adjust_library_name", eventName)
        // The string template turns each value into text, so a null value is sent as "null". With
        // a null bundle only "adjust_library_name" is attached. The list that map returns is
        // discarded; it runs only for its side effect.
        bundle?.keySet()?.map {
            adjustEvent.addCallbackParameter("library_$it", "${bundle[it]}")
        }

        Adjust.trackEvent(adjustEvent)
    }


    private fun reportTag() = "DataReporter"
    private fun reportMessage(eventName: String, eventParams: Bundle?) = "report, name=$eventName, params=$eventParams"

    fun reportEvent(name: String, bundle: Bundle? = null) {
        logDebug({ reportMessage(name, bundle) }, { reportTag() })
        FirebaseAnalytics.getInstance(BibleApplication.appContext).logEvent(name, bundle)

        // This check gates only the generic event; the token lookup below runs either way. With
        // the flag on, one name can yield two Adjust events: "splash_privacy_show" sends the
        // default-token event and then its own table token.
        if (CloudConfigure.getBoolean("pre_adjust_report_cloud_enabled", true)) {
            trackAdjustEvent(name, bundle)
        }
        val eventMap = EventMapping.getMap()
        // A non-empty mapped token wins over the built-in table, so the remote map can override
        // any case below, while a null or "" token falls through to it. Names found in neither
        // place get no second Adjust event, only the Firebase log and the generic event if it is
        // enabled.
        val eventToken = eventMap[name]
        if (!eventToken.isNullOrEmpty()) {
            DataReporter.reportAdjustEvent(eventToken, name, bundle)
        } else {
            // events without a remote token fall back to the built-in tokens
            when (name) {
                "new_user_d0_watch_reward_ten" -> {
                    DataReporter.reportAdjustEvent("yp04fm", name, bundle)
                }
                "new_user_d0_watch_reward_five" -> {
                    DataReporter.reportAdjustEvent("g8geqv", name, bundle)
                }
                "new_user_d0_notify_click_three" -> {
                    DataReporter.reportAdjustEvent("gu1g2x", name, bundle)
                }
                "new_user_d0_notify_click" -> {
                    DataReporter.reportAdjustEvent("xue3ts", name, bundle)
                }
                "new_user_d0_quiz_answer_ten" -> {
                    DataReporter.reportAdjustEvent("s9hfpy", name, bundle)
                }
                "splash_overlay_guide1_btn_click" -> {
                    DataReporter.reportAdjustEvent("6s55r3", name, bundle)
                }
                "new_user_d0_float_click_three" -> {
                    DataReporter.reportAdjustEvent("dezm2l", name, bundle)
                }
                "new_user_d0_quiz_stage_one" -> {
                    DataReporter.reportAdjustEvent("mm822r", name, bundle)
                }
                "new_user_d0_quiz_stage_two" -> {
                    DataReporter.reportAdjustEvent("oo981p", name, bundle)
                }
                "new_user_d0_watch_reward_three" -> {
                    DataReporter.reportAdjustEvent("3utivh", name, bundle)
                }
                "new_user_d1_quiz_answer_five" -> {
                    DataReporter.reportAdjustEvent("w16c6e", name, bundle)
                }
                "new_user_d1_quiz_answer_three" -> {
                    DataReporter.reportAdjustEvent("hkr4s7", name, bundle)
                }
                "new_user_d1_quiz_answer_one" -> {
                    DataReporter.reportAdjustEvent("3eqct2", name, bundle)
                }
                "new_user_d1_quiz_answer_ten" -> {
                    DataReporter.reportAdjustEvent("aeoqnp", name, bundle)
                }
                "new_user_d1_devotion_amen_click" -> {
                    DataReporter.reportAdjustEvent("oo3ful", name, bundle)
                }
                "new_user_d0_quiz_answer_five" -> {
                    DataReporter.reportAdjustEvent("rv6kkp", name, bundle)
                }
                "new_user_d0_quiz_answer_three" -> {
                    DataReporter.reportAdjustEvent("sj629m", name, bundle)
                }
                "new_user_d0_app_use_240s" -> {
                    DataReporter.reportAdjustEvent("fc6m15", name, bundle)
                }
                "new_user_d0_app_use_300s" -> {
                    DataReporter.reportAdjustEvent("rqzivc", name, bundle)
                }
                "new_user_d0_app_use_480s" -> {
                    DataReporter.reportAdjustEvent("ww4pl5", name, bundle)
                }
                "new_user_d0_overlay_perm_get" -> {
                    DataReporter.reportAdjustEvent("dn16aw", name, bundle)
                }
                "new_user_d0_float_click" -> {
                    DataReporter.reportAdjustEvent("bv68pn", name, bundle)
                }
                "new_user_d1_pray_amen_click" -> {
                    DataReporter.reportAdjustEvent("60xync", name, bundle)
                }
                "splash_privacy_show" -> {
                    DataReporter.reportAdjustEvent("ea9iy7", name, bundle)
                }
                "splash_privacy_agree_click" -> {
                    DataReporter.reportAdjustEvent("7qsr93", name, bundle)
                }
                "quiz_main_answer_once" -> {
                    // The two "_once" names are sent without the suffix in "adjust_library_name",
                    // e.g. "quiz_main_answer_once" goes out as "quiz_main_answer". Every other
                    // case passes the name unchanged.
                    DataReporter.reportAdjustEvent("uoabhk", "quiz_main_answer", bundle)
                }
                "new_user_d0_notify_perm_get" -> {
                    DataReporter.reportAdjustEvent("e5nsb4", name, bundle)
                }
                "quiz_main_show_once" -> {
                    DataReporter.reportAdjustEvent("2utofa", "quiz_main_show", bundle)
                }
            }
        }
    }

    private fun reportAdjustTag() = "DataReporter"
    private fun reportAdjustMessage(eventToken: String, eventName: String, eventParams: Bundle?) = "reportAdjust [!!only] token = $eventToken name=$eventName, params=$eventParams"

    /**
     * Sends exactly one Adjust event with the given token and skips both Firebase and the cloud
     * flag, so a direct caller gets no Firebase record. reportEvent also uses it to send the
     * name-specific token.
     */
    fun reportAdjustEvent(token: String, name: String, eventParams: Bundle? = null) {
        logDebug({ reportAdjustMessage(token, name, eventParams) }, { reportAdjustTag() })

        val adjustEvent = AdjustEvent(token)

        //add event parameter
        adjustEvent.addCallbackParameter("adjust_library_name", name)
        // Calling toString on the nullable value gives "null" for a missing or null entry, which
        // matches the string template in trackAdjustEvent.
        eventParams?.keySet()?.map {
            adjustEvent.addCallbackParameter("library_$it", eventParams[it].toString())
        }

        Adjust.trackEvent(adjustEvent)
    }

    /**
     * Only non-null arguments become bundle entries, "during" as a long and the rest as strings.
     * The bundle is passed even when empty, so reportWithParams("x") reports "x" with an empty,
     * non-null bundle.
     */
    fun reportWithParams(key: String, from: String? = null, style: String? = null, type: String? = null, during: Long? = null, answerId: String? = null, content: String? = null) {
        val params = Bundle().apply {
            answerId?.let { putString("answerId", it) }
            content?.let { putString("content", it) }
            from?.let {
                putString("from", it)
            }
            style?.let {
                putString("style", it)
            }
            type?.let {
                putString("type", it)
            }
            during?.let {
                putLong("during", it)
            }
        }
        reportEvent(key, params)
    }

    // Other names the callers use for the same reports.
    val instance: DataReporter get() = this
    fun logEvent(name: String, bundle: Bundle? = null) = reportEvent(name, bundle)
    fun logEventBundle(name: String, bundle: Bundle?) = reportEvent(name, bundle)
    fun reportClick(name: String) = reportEvent(name)
    /**
     * Takes one parameter, so it does not clash with the private two-argument reportMessage that
     * builds the log text.
     */
    fun reportMessage(name: String) = reportEvent(name)

    /**
     * Reports the event with the page style ("style"), the placement ("type") and the entry
     * ("from") it came from.
     */
    fun trackEvent(name: String, styleGid: String? = null, placementGid: String? = null, fromGid: String? = null) {
        // Uses the same "from", "style" and "type" keys as reportWithParams, so trackEvent("e",
        // styleGid = "s") and reportWithParams("e", style = "s") report the same bundle.
        reportEvent(name, Bundle().apply {
            fromGid?.let { putString("from", it) }
            styleGid?.let { putString("style", it) }
            placementGid?.let { putString("type", it) }
        })
    }
}
