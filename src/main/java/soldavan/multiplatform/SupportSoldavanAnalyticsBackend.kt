/*
 * Lists the analytics backends this module supports; Firebase is the only one.
 */
package soldavan.multiplatform

enum class SupportSoldavanAnalyticsBackend {
    Firebase
}
