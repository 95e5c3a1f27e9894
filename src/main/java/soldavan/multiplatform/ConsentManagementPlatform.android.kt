/*
 * Exposes Google's User Messaging Platform consent flow and AnyThink's EU-traffic check as
 * ConsentManager extensions. One lazily created ConsentInformation, bound to the application, is
 * shared by canRequestAds, isPrivacyOptionsRequired and the consent info update. updateConsentInfo
 * moves to the main thread, picks the foreground activity or waits for the next created one, and
 * then hands it to requestConsentInfoUpdate. The form functions pass UMP errors on as a code and
 * message pair, which is null when no error is reported.
 */
package soldavan.multiplatform

import android.app.Activity
import app.ads6.ConsentFormShowParameter
import app.ads6.ConsentFormWrapper
import app.ads6.ListenerRegistry
import app.ads6.runOnMainThread
import com.anythink.core.api.ATSDK
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.Result

/**
 * SYNCHRONIZED makes concurrent first accesses share one instance instead of racing to create
 * several.
 */
private val consentInformation by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    UserMessagingPlatform.getConsentInformation(
        Soldavan.instance.application
    )
}

private fun requestConsentInfoUpdate(
    onConsentInfoUpdateSuccess: () -> Unit,
    onConsentInfoUpdateFailure: (Int, String) -> Unit,
    activity: Activity
) {
    // parseBoolean gives true only for "true" in any letter case, so any other remote value, such
    // as "yes", "1" or a missing one, tags the user as not under age.
    val underAge = Soldavan.instance.remoteConfig.resolveKey("ump_tag_for_under_age_of_consent").let { value ->
        java.lang.Boolean.parseBoolean(value)
    }
    // The resolved flag is tracked before the request is sent, so the event records the value the
    // request will carry.
    ConsentManagementPlatformEvent.withUnderAgeOfConsent(underAge).track()
    val params = ConsentRequestParameters.Builder()
        .setTagForUnderAgeOfConsent(underAge) // 设置是否标识为未成年用户
    
    // Debug settings are attached only for a non-empty hashed device id, which makes the device
    // appear to be in the EEA.
    getDebugDeviceHashedId()?.let { token ->
        if (token.isNotEmpty()) {
            params.setConsentDebugSettings(
                ConsentDebugSettings.Builder(activity.applicationContext)
                    .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA) // Geography appears as in EEA for debug devices.
                    .addTestDeviceHashedId(token)
                    .build()
            )
        }
    }

    consentInformation.requestConsentInfoUpdate(
        activity,
        params.build(),
        {
            onConsentInfoUpdateSuccess()
        },
        { requestConsentError ->
            // Consent gathering failed.
            onConsentInfoUpdateFailure(requestConsentError.errorCode, requestConsentError.message)
        }
    )
}

private fun getDebugDeviceHashedId(): String? {
    return null
}

internal fun ConsentManager.canRequestAds(): Boolean {
    return consentInformation.canRequestAds()
}

internal fun ConsentManager.checkIfInEurope(action: (Result<Boolean>) -> Unit) {
    // Queries the EU traffic status off the main thread
    fun checkOnWorkerThread(callback: (Result<Boolean>) -> Unit) {
        // Each call starts a fresh IO scope that no lifecycle owns, and ATSDK may answer on any
        // thread.
        CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
            ATSDK.checkIsEuTraffic(
                Soldavan.instance.application,
                EuTrafficCallback(callback)
            )
        }
    }

    // Check if debug is enabled

    if(isDebugEnabled()) {
        action(Result.success(true))
        return
    }

    // The SDK result is posted back to the main thread before it reaches the caller.
    checkOnWorkerThread { result ->
        runOnMainThread {
            action(result)
        }
    }
}

private fun isDebugEnabled(): Boolean {
    return false
}

internal fun ConsentManager.isPrivacyOptionsRequired(): Boolean {
    // NOT_REQUIRED and UNKNOWN both give false, so a privacy options entry point appears only
    // after UMP reports REQUIRED.
    return consentInformation.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
}

internal fun ConsentManager.loadAndShowConsentFormIfRequired(parameter: ConsentFormShowParameter, onConsentFormDismissed: (Int?, String?) -> Unit) {
    UserMessagingPlatform.loadAndShowConsentFormIfRequired(parameter.sourceActivity) { loadAndShowError ->
        onConsentFormDismissed(loadAndShowError?.errorCode, loadAndShowError?.message)
    }
}

internal fun ConsentManager.showPrivacyOptionsForm(parameter: ConsentFormShowParameter, onConsentFormDismissed: (Int?, String?) -> Unit) {
    UserMessagingPlatform.showPrivacyOptionsForm(parameter.sourceActivity) { showError ->
        onConsentFormDismissed(showError?.errorCode, showError?.message)
    }
}

internal fun ConsentManager.loadConsentForm(
    onConsentFormLoadSuccess: (ListenerRegistry) -> Unit,
    onConsentFormLoadFailure: (Int, String) -> Unit
) {
    // The loaded form is wrapped in a ConsentFormWrapper, so callers receive a ListenerRegistry
    // and not the UMP type.
    UserMessagingPlatform.loadConsentForm(Soldavan.instance.application, { consentForm ->
        onConsentFormLoadSuccess(ConsentFormWrapper(consentForm))
    }) { error: FormError ->
        onConsentFormLoadFailure(error.errorCode, error.message)
    }
}

internal fun ConsentManager.updateConsentInfo(
    onConsentInfoUpdateSuccess: () -> Unit,
    onConsentInfoUpdateFailure: (Int, String) -> Unit
) {
    // The foreground activity is read and the request is started on the main thread.
    runOnMainThread {
        val topActivity = ForegroundActivityTracker.topActivity

        if (topActivity == null) {
            // With no foreground activity, the request waits until the notifier reports a newly
            // created activity and then uses that activity.
            ForegroundActivityTracker.activityCreatedNotifier.subscribeActivity { anyActivity ->
                requestConsentInfoUpdate(
                    onConsentInfoUpdateSuccess,
                    onConsentInfoUpdateFailure,
                    anyActivity
                )
            }
        } else {
            requestConsentInfoUpdate(
                onConsentInfoUpdateSuccess,
                onConsentInfoUpdateFailure,
                topActivity
            )
        }
    }
}
