/*
 * Gates ad-consent prompts behind a stored in-Europe check, then drives the consent form and
 * privacy options flows. The startup, show-consent-form, show-privacy-options and
 * privacy-options-required flows each begin with runIfInEurope. That method runs its action at
 * once when the stored flag is true. Otherwise it hands addListener a ConsentResultCallback, which
 * saves the country result and runs the action only when the result is true. In-Europe branches
 * refresh consent info through ConsentInfoLoader before they decide. Startup preloads a form into
 * loadedForm when ads can't be requested, and a later show request takes it. Two atomic flags
 * allow one consent form and one privacy options form at a time, and the dismiss callbacks clear
 * them.
 */
package soldavan.multiplatform

import app.ads6.ConsentFormShowParameter
import app.ads6.ListenerRegistry
import app.ads6.PreferenceKey
import app.ads6.ResultCallback
import app.ads6.logInfo
import app.ads6.runOnMainThread
import kotlinx.atomicfu.atomic
import kotlin.Result

/**
 * As an object this is a single shared instance, so the atomic flags and the preloaded form are
 * state shared by every caller.
 */
internal object ConsentManager : TaskCompletionCoordinator<Boolean, Throwable>() {
	private const val TAG = "ConsentManagementPlatform"
	/**
	 * Holds the form preloaded at startup. It stays null until onConsentFormLoaded sets it, and
	 * loadAndShowConsentForm takes it out again.
	 */
	private val loadedForm = atomic<ListenerRegistry?>(null)
	/**
	 * Becomes true just before a consent form is loaded or shown and returns to false only in
	 * onConsentFormDismissed.
	 */
	private val consentFormShowing = atomic(false)
	/**
	 * Becomes true before the privacy options form is shown and returns to false only in
	 * onPrivacyOptionsDismissed.
	 */
	private val privacyOptionsShowing = atomic(false)

	override fun start(listener: ResultCallback<Boolean, Throwable>) {
		// Turns the country check's Result into an onSuccess or onFailure call on the listener.
		checkIfInEurope { deliverConsentResult(listener, it) }
	}

	// Runs the action right away when the stored flag says "in Europe", otherwise checks the country first
	fun runIfInEurope(action: () -> Unit) {
		val impressionStore = SoldavanPlatform.getInstance().sharedPreference

		// Only a stored true skips the check. A stored false, or a missing key that reads as the
		// default false, starts a fresh check on every call, so a user outside Europe is checked
		// again each time.
		if (impressionStore.getBoolean(
				key = PreferenceKey.CmpIsInEurope,
				defaultValue = false
			)
		) {
			logInfo(TAG) { logOnlyInEurope() }
			logEvent { ConsentManagementPlatformEvent.FACTORY.withInEurope(true) }

			action()
		} else {
			// The callback saves the answer, so a true answer lets later calls take the fast path
			// above.
			addListener(
				ConsentResultCallback(
					impressionStore = impressionStore,
					action = action
				)
			)
		}
	}

	/**
	 * Does not switch threads itself. showConsentForm is the wrapper that posts this to the main
	 * thread.
	 */
	fun runShowConsentForm(parameter: ConsentFormShowParameter) {
		logInfo(TAG) { logShowConsentFormTrigger() }

		runIfInEurope {
			checkConsentFormInEurope(parameter = parameter)
		}
	}

	fun checkConsentFormInEurope(parameter: ConsentFormShowParameter) {
		logInfo(TAG) { logShowConsentInEurope() }

		// Refreshes consent info first. On success, canRequestAds is read again; on failure, the
		// error is only logged and no form is shown.
		ConsentInfoLoader.run {
			updateConsentInfo(
				doOnSuccess = { updateConsentAndShowForm(parameter) },
				doOnFailure = { errorCode, message -> onConsentFormUpdateFailure(errorCode, message) }
			)
		}
	}

	fun updateConsentAndShowForm(parameter: ConsentFormShowParameter) {
		val canRequestAds = canRequestAds()
		logEvent { ConsentManagementPlatformEvent.FACTORY.withConsentAgreed(canRequestAds) }

		logInfo(TAG) { logConsentInfoUpdateSuccessForAds(canRequestAds) }

		// When ads can already be requested, nothing is shown. Otherwise the compareAndSet lets
		// only one caller through: two quick show requests give one form, and the second does
		// nothing until onConsentFormDismissed clears the flag.
		if (canRequestAds) {
			return
		} else if (consentFormShowing.compareAndSet(
				expect = false,
				update = true
			)
		) {
			logInfo(TAG) { logShowConsentFormPrepare() }

			// The dismiss callback is the only thing that releases consentFormShowing. If it never
			// runs, every later show request is ignored.
			loadAndShowConsentForm(
				parameter,
				{ errorCode, message -> onConsentFormDismissed(errorCode, message) }
			)
		}
	}

	fun onPrivacyOptionsIsRequired(action: () -> Unit) {
		logInfo(TAG) { logPrivacyOptionsRequiredTrigger() }

		runIfInEurope {
			checkPrivacyOptionsRequired(action = action)
		}
	}

	fun checkPrivacyOptionsRequired(action: () -> Unit) {
		ConsentInfoLoader.run {
			updateConsentInfo(
				doOnSuccess = { onPrivacyOptionsRequiredUpdated(action = action) },
				doOnFailure = { errorCode, message -> onPrivacyOptionsRequiredFailure(errorCode, message) }
			)
		}
	}

	fun onPrivacyOptionsRequiredUpdated(action: () -> Unit) {
		val isRequired = isPrivacyOptionsRequired()
		logInfo(TAG) { logPrivacyOptionsRequiredSuccess(isRequired) }

		// The action runs only when privacy options are required, so a successful update with
		// false does nothing.
		if (isRequired) {
			action()
		}
	}

	internal fun runAppStartup() {
		logInfo(TAG) { logAppStartupTrigger() }

		runIfInEurope { runAppStartupConsent() }
	}

	fun runAppStartupConsent() {
		logInfo(TAG) { logAppStartupInEurope() }

		ConsentInfoLoader.run {
			updateConsentInfo(
				doOnSuccess = { updateConsentInfoOnStartup() },
				doOnFailure = { errorCode, message -> onConsentInfoUpdateFailure(errorCode, message) }
			)
		}
	}

	fun updateConsentInfoOnStartup() {
		val canRequestAds = canRequestAds()
		logEvent { ConsentManagementPlatformEvent.FACTORY.withConsentAgreed(canRequestAds) }

		logInfo(TAG) { logConsentInfoUpdateSuccess(canRequestAds) }

		// The form is loaded only when ads can't be requested. It is kept in loadedForm, not
		// shown, so the next show request can use it.
		if (!canRequestAds) {
			loadConsentForm(
				{ form -> onConsentFormLoaded(form) },
				{ errorCode, message -> onConsentFormLoadFailure(errorCode, message) }
			)
		}
	}

	fun onConsentFormLoaded(form: ListenerRegistry) {
		logInfo(TAG) { logConsentFormLoadSuccess(form) }

		// Replaces any form stored earlier.
		loadedForm.value = form
	}

	fun onConsentFormLoadFailure(
		errorCode: Int,
		message: String,
	) {
		logInfo(TAG) { logConsentFormLoadFailure(errorCode, message) }

		with(ConsentManagementPlatformEvent.FACTORY) {
			// This path, form load failure, tracks error id 3. The consent info update failures
			// below track 2.
			logEvent { withErrorId(3) }
			logEvent { withErrorMessage("errorCode=$errorCode, message=$message") }
		}
	}

	fun onConsentInfoUpdateFailure(
		errorCode: Int,
		message: String,
	) {
		logInfo(TAG) { logConsentInfoUpdateFailure(errorCode, message) }

		with(ConsentManagementPlatformEvent.FACTORY) {
			logEvent { withErrorId(2) }
			logEvent { withErrorMessage("errorCode=$errorCode, message=$message") }
		}
	}

	fun onPrivacyOptionsRequiredFailure(
		errorCode: Int,
		message: String,
	) {
		logInfo(TAG) { logPrivacyOptionsRequiredFailure(errorCode, message) }

		with(ConsentManagementPlatformEvent.FACTORY) {
			logEvent { withErrorId(2) }
			logEvent { withErrorMessage("errorCode=$errorCode, message=$message") }
		}
	}

	fun onConsentFormUpdateFailure(
		errorCode: Int,
		message: String,
	) {
		logInfo(TAG) { formatShowConsentFailure(errorCode, message) }

		with(ConsentManagementPlatformEvent.FACTORY) {
			// Unlike the other update failures, this one also tracks consentAgreed as false.
			logEvent { ConsentManagementPlatformEvent.FACTORY.withConsentAgreed(false) }
			logEvent { withErrorId(2) }
			logEvent { withErrorMessage("errorCode=$errorCode, message=$message") }
		}
	}

	fun showConsentForm(parameter: ConsentFormShowParameter) {
		// The only entry point that moves its work onto the main thread. The other entry points
		// run on the caller's thread.
		runOnMainThread {
			runShowConsentForm(parameter)
		}
	}

	fun showPrivacyOptions(parameter: ConsentFormShowParameter) {
		logInfo(TAG) { logPrivacyOptionsTrigger() }

		runIfInEurope {
			showPrivacyOptionsForm(parameter = parameter)
		}
	}

	fun showPrivacyOptionsForm(parameter: ConsentFormShowParameter) {
		// Same single-display guard as the consent form, using privacyOptionsShowing.
		if (privacyOptionsShowing.compareAndSet(
				expect = false,
				update = true
			)
		) {
			logInfo(TAG) { logPrivacyOptionsPrepare() }

			// Calls the two-argument overload, not this method again. Its dismiss callback is what
			// clears privacyOptionsShowing.
			showPrivacyOptionsForm(
				parameter,
				{ errorCode, message -> onPrivacyOptionsDismissed(errorCode, message) }
			)

			// Tracked as soon as the overload returns, whatever happens when the form closes
			// later.
			logEvent { ConsentManagementPlatformEvent.FACTORY.withPrivacyOptionsFormShown() }
		}
	}

	fun onConsentFormDismissed(
		errorCode: Int?,
		message: String?,
	) {
		logInfo(TAG) { logConsentFormDismissed(errorCode, message) }

		// A null errorCode counts as agreement. For example, (null, null) tracks true and (2, "x")
		// tracks false.
		logEvent {
			ConsentManagementPlatformEvent.FACTORY
				.withClickAgreeFromConsentForm(errorCode == null)
		}

		// Releases the guard so a later request can open a new form. If the flag is already false,
		// this does nothing.
		consentFormShowing.compareAndSet(
			expect = true,
			update = false
		)
	}

	fun onPrivacyOptionsDismissed(
		errorCode: Int?,
		message: String?,
	) {
		logInfo(TAG) { logPrivacyOptionsDismissed(errorCode, message) }

		privacyOptionsShowing.compareAndSet(
			expect = true,
			update = false
		)
	}

	/**
	 * Bridges the country check to runIfInEurope. It saves the result under CmpIsInEurope and
	 * decides whether the pending action runs.
	 */
	internal class ConsentResultCallback(
		private val impressionStore: ImpressionStore,
		private val action: () -> Unit,
	) : ResultCallback<Boolean, Throwable> {
		override fun onSuccess(value: Boolean) {
			logInfo(TAG) { logOnSuccessMessage(value) }

			logEvent {
				ConsentManagementPlatformEvent.FACTORY.withInEurope(value)
			}
			// Saving true lets later runIfInEurope calls skip the check. Saving false makes them
			// check again.
			impressionStore.putBoolean(PreferenceKey.CmpIsInEurope, value)

			if (value) {
				// The action is dropped when the user is outside Europe.
				action()
			}
		}

		override fun onFailure(data: Throwable) {
			logInfo(TAG) { logOnFailureMessage(data) }

			logEvent {
				ConsentManagementPlatformEvent.FACTORY
					.withInEurope(false)
			}
			logEvent { ConsentManagementPlatformEvent.FACTORY.withErrorId(4) }
			logEvent {
				// A Throwable with no message is logged with an empty message.
				ConsentManagementPlatformEvent.FACTORY.withErrorMessage(data.message ?: "")
			}
			// A failed check counts as outside Europe, so the action never runs and the next call
			// checks again.
			impressionStore.putBoolean(PreferenceKey.CmpIsInEurope, false)
		}

		companion object {
			internal fun logOnSuccessMessage(value: Boolean): String {
				return "[onlyInEurope] $value!"
			}

			internal fun logOnFailureMessage(error: Throwable): String {
				return "[onlyInEurope] $error!"
			}
		}
	}

	fun deliverConsentResult(
		callback: ResultCallback<Boolean, Throwable>,
		result: Result<Boolean>,
	) {
		// A Result is either a failure or a success, so only one of these two callbacks fires.
		result.exceptionOrNull()?.let {
			callback.onFailure(it)
		}

		if (result.isSuccess) {
			result.getOrNull().let {
				// A successful Result<Boolean> holds a non-null Boolean, so !! does not throw on
				// this path.
				callback.onSuccess(it!!)
			}
		}
	}

	internal fun loadAndShowConsentForm(
		parameter: ConsentFormShowParameter,
		onDismissed: (Int?, String?) -> Unit,
	) {
		// getAndSet(null) takes the preloaded form and clears it in one step, so each preloaded
		// form is used at most once, even by two callers at the same moment.
		val form = loadedForm.getAndSet(null)
		if (form == null) {
			logInfo(TAG) { logLoadAndShowConsentForm() }
			logEvent { ConsentManagementPlatformEvent.FACTORY.withConsentFormDialogShown(false) }
			// With no preloaded form, loading and showing are handed to
			// loadAndShowConsentFormIfRequired, and the event records that no preloaded dialog was
			// used.
			loadAndShowConsentFormIfRequired(parameter, onDismissed)
		} else {
			logInfo(TAG) { logConsentFormLoaded() }

			logEvent { ConsentManagementPlatformEvent.FACTORY.withConsentFormDialogShown(true) }
			// The preloaded form gets the parameter and the dismiss callback, which later reaches
			// onConsentFormDismissed.
			form.registerListener(parameter, onDismissed)
		}
	}

	private inline fun logEvent(event: () -> ConsentManagementPlatformEvent) {
		// Builds the event from the lambda and tracks it right away.
		event().track()
	}

	/**
	 * The functions from here down only build log strings. The bracketed prefix names the flow
	 * that logs them.
	 */
	fun logOnlyInEurope(): String {
		return "[onlyInEurope] true!"
	}

	fun logShowConsentFormTrigger(): String {
		return "[showConsentForm] trigger!"
	}

	fun logShowConsentInEurope(): String {
		return "[showConsentForm] in Europe!"
	}

	fun logPrivacyOptionsRequiredTrigger(): String {
		return "[doOnPrivacyOptionsIsRequired] trigger!"
	}

	fun logPrivacyOptionsRequiredSuccess(isPrivacyOptionsRequired: Boolean): String {
		return "[doOnPrivacyOptionsIsRequired] consent info update success: isPrivacyOptionsRequired=$isPrivacyOptionsRequired!"
	}

	fun logPrivacyOptionsRequiredFailure(
		errorCode: Int,
		message: String,
	): String {
		return "[doOnPrivacyOptionsIsRequired] consent info update failure: errorCode=$errorCode, message=$message!"
	}

	fun logAppStartupTrigger(): String {
		return "[appStartup] trigger!"
	}

	fun logAppStartupInEurope(): String {
		return "[appStartup] in Europe!"
	}

	fun logPrivacyOptionsTrigger(): String {
		return "[showPrivacyOptionsForm] trigger!"
	}

	fun logConsentInfoUpdateSuccessForAds(canRequestAds: Boolean): String {
		return "[showConsentForm] consent info update success: canRequestAds=$canRequestAds!"
	}

	fun logLoadAndShowConsentForm(): String {
		return "[showConsentForm] load and show consent form!"
	}

	fun logConsentFormLoaded(): String {
		return "[showConsentForm] show consent form loaded!"
	}

	fun logConsentFormLoadSuccess(form: ListenerRegistry): String {
		return "[appStartup] consent form load success: form=" + form + "!"
	}

	fun logConsentFormLoadFailure(
		errorCode: Int,
		message: String,
	): String {
		return "[appStartup] consent form load failure: errorCode=$errorCode, message=$message!"
	}

	fun logConsentInfoUpdateSuccess(canRequestAds: Boolean): String {
		return "[appStartup] consent info update success: canRequestAds=$canRequestAds!"
	}

	fun logConsentInfoUpdateFailure(
		errorCode: Int,
		message: String,
	): String {
		return "[appStartup] consent info update failure: errorCode=$errorCode, message=$message!"
	}

	fun logShowConsentFormPrepare(): String {
		return "[showConsentForm] prepare to show!"
	}

	fun logConsentFormDismissed(
		errorCode: Int?,
		message: String?,
	): String {
		return "[showConsentForm] dismissed: errorCode=$errorCode, message=$message!"
	}

	fun formatShowConsentFailure(
		errorCode: Int,
		message: String,
	): String {
		return "[showConsentForm] consent info update failure: errorCode=$errorCode, message=$message!"
	}

	fun logPrivacyOptionsPrepare(): String {
		return "[showPrivacyOptionsForm] prepare to show!"
	}

	fun logPrivacyOptionsDismissed(
		errorCode: Int?,
		message: String?,
	): String {
		return "[showPrivacyOptionsForm] dismissed: errorCode=$errorCode, message=$message!"
	}
}
