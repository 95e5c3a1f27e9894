package soldavan.multiplatform

import app.ads6.ResultCallback

/**
 * Loads consent information and calls the appropriate callbacks based on the outcome.
 */
internal object ConsentInfoLoader : TaskCompletionCoordinator<Unit, Pair<Int, String>>() {

    /**
     * Bridges the lambda-based ConsentManager request to the listener; the error code and message
     * travel as one Pair because ResultCallback carries a single failure value.
     */
    override fun start(listener: ResultCallback<Unit, Pair<Int, String>>) {
        ConsentManager.updateConsentInfo(
            {
                reportSuccess(listener)
            },
            { errorCode, message ->
                reportFailure(listener, errorCode, message)
            }
        )
    }

    private fun reportSuccess(listener: ResultCallback<Unit, Pair<Int, String>>) {
        listener.onSuccess(Unit)
    }

    private fun reportFailure(listener: ResultCallback<Unit, Pair<Int, String>>, errorCode: Int, message: String) {
        listener.onFailure(errorCode to message)
    }

    /**
     * Adds a listener that forwards the outcome to the given callbacks.
     *
     * @param doOnSuccess success callback.
     * @param doOnFailure failure callback.
     */
    fun updateConsentInfo(doOnSuccess: () -> Unit, doOnFailure: (Int, String) -> Unit) {
        addListener(ConsentInfoCallback(doOnSuccess, doOnFailure))
    }

    /**
     * Unpacks the Pair back into the two arguments, so callers of updateConsentInfo never see the
     * Pair.
     */
    private class ConsentInfoCallback(
        private val onConsentInfoUpdateSuccess: () -> Unit,
        private val onConsentInfoUpdateFailure: (Int, String) -> Unit
    ) : ResultCallback<Unit, Pair<Int, String>> {
        override fun onFailure(data: Pair<Int, String>) {
            onConsentInfoUpdateFailure.invoke(data.first, data.second)
        }

        override fun onSuccess(data: Unit) {
            onConsentInfoUpdateSuccess.invoke()
        }
    }
}
