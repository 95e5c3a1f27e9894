package com.ralveria.dasbible.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.Fragment

/** An activity that is finishing or destroyed is no longer alive. */
fun Activity.alive(): Boolean = !isFinishing && !isDestroyed

/** A fragment is alive while it is added to a living activity and not being removed. */
fun Fragment.alive(): Boolean {
    val host = activity ?: return false
    return isAdded && !isRemoving && !isDetached && host.alive()
}

/** A context is alive unless it leads to an activity that is finishing or destroyed. */
fun Context?.alive(): Boolean {
    var ctx: Context? = this ?: return false
    while (ctx is ContextWrapper) {
        if (ctx is Activity) return ctx.alive()
        ctx = ctx.baseContext
    }
    return true
}
