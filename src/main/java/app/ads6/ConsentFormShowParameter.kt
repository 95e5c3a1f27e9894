/*
 * Carries the activity from which a consent form is shown.
 */
package app.ads6

import android.app.Activity

data class ConsentFormShowParameter(val sourceActivity: Activity)
