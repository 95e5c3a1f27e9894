/*
 * Shows a consent form on the source activity and passes the dismissal result on as an error code
 * and message.
 */
package app.ads6

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

class ConsentFormWrapper(private val delegate: ConsentForm) : ListenerRegistry {

    override fun registerListener(
        parameter: ConsentFormShowParameter,
        onConsentFormDismissed: (Int?, String?) -> Unit
    ) {
        delegate.show(parameter.sourceActivity) { e ->
            notifyDismissed(onConsentFormDismissed, e)
        }
    }

    /**
     * Both values are null when the form closed without a FormError.
     */
    private fun notifyDismissed(onDismissed: (Int?, String?) -> Unit, e: FormError?) {
        onDismissed(e?.errorCode, e?.message)
    }
}
