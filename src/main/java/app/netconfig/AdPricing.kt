package app.netconfig

/**
 * The cpm of an ad unit, as the pacing code reads and rewrites it.
 */
object AdPricing {

    @JvmStatic
    fun getCpm(unit: AdUnit): Double = unit.cpm

    @JvmStatic
    fun setCpm(unit: AdUnit, cpm: Double) {
        unit.cpm = cpm
    }
}
