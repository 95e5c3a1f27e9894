/*
 * Holds the single activity value used as this polling parameter.
 */
package app.ads6

import android.app.Activity

data class AdmobSharingAdPollParameter(val activity: Activity)
