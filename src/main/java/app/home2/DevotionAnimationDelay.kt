/*
 * Vibrates twice with 60 passed to vibrateOneShot, suspending the caller for the 500-millisecond
 * pause between them.
 */
package app.home2

import app.util2.VibrationHolder
import com.ralveria.dasbible.BibleApplication
import kotlinx.coroutines.delay

suspend fun devotionAnimationDelay() {
    VibrationHolder.vibrateOneShot(BibleApplication.appContext, 60)
    delay(500)
    VibrationHolder.vibrateOneShot(BibleApplication.appContext, 60)
}
