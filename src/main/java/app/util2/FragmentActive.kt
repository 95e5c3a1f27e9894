package app.util2

import androidx.fragment.app.Fragment

/** isFragmentActive() for callers that read it as a property. */
val Fragment.isFragmentActive: Boolean get() = isFragmentActive()
