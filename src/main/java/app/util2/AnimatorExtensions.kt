package app.util2

import android.animation.Animator

/** Stops a running animator and drops its listeners, so no end callback fires afterwards. */
fun Animator.cancelAnimator() {
    removeAllListeners()
    if (isStarted || isRunning) cancel()
}
