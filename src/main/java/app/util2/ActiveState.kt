package app.util2

import android.app.Activity
import androidx.fragment.app.Fragment

/** isFragmentActive() and isActivityActive() for callers that read them as properties. */
val Fragment.isFragmentActive: Boolean get() = isFragmentActive()

val Activity.isActivityActive: Boolean get() = isActivityActive()
