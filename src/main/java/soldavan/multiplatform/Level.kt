/*
 * Display names for the high, mid and low levels, as compile-time constants.
 */
package soldavan.multiplatform

const val LEVEL_NAME_HIGH = "High"

const val LEVEL_NAME_MID = "Mid"

const val LEVEL_NAME_LOW = "Low"
