/*
 * Holds section lists, lookup maps, an optional filter and ranks; NetworkRouter stores it as
 * parentConfig.
 */
package app.netconfig

/**
 * A configuration section of the payload.
 */
data class ConfigSection(
    val items: List<Any?>,
    val byKey: Map<Any?, Any?>,
    val sectionFilter: FrequencyInterval?,
    val lookup: Map<Any?, Any?>,
    val fallback: Map<Any?, Any?>,
    val ranks: List<Any?>
) {
    override fun toString(): String = ""
}
