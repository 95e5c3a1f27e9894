/*
 * Plays vibrations through the system Vibrator, and both helpers do nothing when the service is
 * unavailable.
 */
package app.util2

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator

class VibrationHolder {

    companion object VibrationHelper {

        // Repeats the pattern until it is cancelled after durationMs.
        fun vibrateWaveform(context: Context, durationMs: Long, amplitude: Int = 30) {
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            vibrator?.let {
                // Values alternate between off and on durations in milliseconds, starting with a 0
                // ms delay. Repeat index 0 loops the whole pattern.
                val pattern = longArrayOf(0, 80, 200, 120, 200, 200, 200, 120, 200, 80, 200)
                val effect = VibrationEffect.createWaveform(pattern, 0)
                it.vibrate(effect)
                // The cancel is posted to the main looper after durationMs and stops whatever the
                // vibrator is playing at that moment.
                Handler(Looper.getMainLooper()).postDelayed({
                    it.cancel()
                }, durationMs)
            }
        }

        fun vibrateOneShot(context: Context, durationMs: Long) {
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            vibrator?.let {
                // Vibrates once for durationMs at the device's default strength, so no cancel is
                // needed.
                val vibrationEffect =
                    VibrationEffect.createOneShot(
                        durationMs,
                        VibrationEffect.DEFAULT_AMPLITUDE
                    )
                it.vibrate(vibrationEffect)
            }
        }
    }

}
