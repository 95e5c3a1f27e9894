/*
 * Asks Adjust for the current attribution and passes its network name to the callback, or null
 * when there is none.
 */
package app.ads6

import com.adjust.sdk.Adjust
import soldavan.multiplatform.AttributionNetworkTracker

internal fun AttributionNetworkTracker.fetchAttributionNetwork(
  action: (String?) -> Unit
) {
  Adjust.getAttribution { attribution -> action(attribution?.network) }
}
