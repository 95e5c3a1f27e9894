/*
 * Limits annotated Int values to the listed network id constants for lint checks, and keeps that
 * rule at runtime.
 */
package soldavan.multiplatform

import androidx.annotation.IntDef

@Retention(AnnotationRetention.RUNTIME)
@IntDef(
        NETWORK_Admob,
        NETWORK_Max,
)
annotation class NetworkDef
