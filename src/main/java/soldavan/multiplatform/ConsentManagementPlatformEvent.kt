/*
 * Builds single-parameter analytics events, all under one fixed event name, that report
 * consent-management outcomes such as agreement, errors, region and form display. Each factory
 * method wraps one key/value pair in a new instance, and getEventParams turns that pair into a
 * one-entry map. Boolean flags are encoded as 1 for true and -1000 for false. isEnabled is
 * overridden to return false for every instance.
 */
package soldavan.multiplatform

/**
 * The constructor is private, so instances come only from the factory methods, each carrying
 * exactly one parameter.
 */
class ConsentManagementPlatformEvent private constructor(
    private val params: Pair<String,Any>
) : AnalyzerEvent(analyzerName = EVENT_NAME
) {
    companion object FACTORY {
        const val EVENT_NAME =  "consent_management_platform_analyzer"

        fun withConsentAgreed(value: Boolean): ConsentManagementPlatformEvent {
            // Example: withConsentAgreed(false) stores "is_consent_agreed" paired with -1000.
            return ConsentManagementPlatformEvent("is_consent_agreed" to (if (value) 1 else -1000))
        }

        fun withClickAgreeFromConsentForm(value: Boolean): ConsentManagementPlatformEvent {
            return ConsentManagementPlatformEvent("click_agree_from_consent_form" to (if (value) 1 else -1000))
        }

        fun withErrorMessage(errorMessage: String): ConsentManagementPlatformEvent {
            return ConsentManagementPlatformEvent("cmp_error_msg" to errorMessage)
        }

        fun withErrorId(id: Int): ConsentManagementPlatformEvent {
            return ConsentManagementPlatformEvent("cmp_error_id" to id)
        }

        fun withInEurope(value: Boolean): ConsentManagementPlatformEvent {
            return ConsentManagementPlatformEvent("is_in_europe" to (if (value) 1 else -1000))
        }

        fun withConsentFormDialogShown(value: Boolean): ConsentManagementPlatformEvent {
            return ConsentManagementPlatformEvent("consent_form_dialog_show" to (if (value) 1 else -1000))
        }

        fun withPrivacyOptionsFormShown(): ConsentManagementPlatformEvent {
            // Takes no argument, so the stored value is always 1.
            return ConsentManagementPlatformEvent("privacy_options_form_show" to 1)
        }

        fun withUnderAgeOfConsent(value: Boolean): ConsentManagementPlatformEvent {
            return ConsentManagementPlatformEvent("ump_tag_for_under_age_of_consent" to (if (value) 1 else -1000))
        }
    }

    override fun isEnabled() = false

    override fun getEventParams(): Map<String, Any> {
        // Builds a new one-entry map from the stored pair.
        return mapOf(params.first to  params.second)
    }
}
