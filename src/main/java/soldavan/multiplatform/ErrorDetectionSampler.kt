package soldavan.multiplatform

import kotlin.random.Random

/**
 * Decides whether one error-detection report is sent. The percentage of reports that pass is read
 * from the remote config under [key]; when that value is missing or not a number,
 * [defaultPercentage] applies.
 */
internal object ErrorDetectionSampler {
    fun shouldReport(key: String, defaultPercentage: Int): Boolean {
        val percentage = SoldavanPlatform.instance.remoteConfig.resolveKey(key).toIntOrNull() ?: defaultPercentage
        return Random.nextInt(100) < percentage
    }
}
