/*
 * Hook that receives a show parameter of any type, the fullscreen ad type, an optional completion
 * callback and an event listener, and answers with a Boolean.
 */
package soldavan.multiplatform

import app.ads6.AdCompletionCallback
import app.ads6.AdEventListener

interface PlatformShowFullscreenAdInterceptor {
    fun <PlatformAdShowParameter> intercept(
        showParameter: PlatformAdShowParameter,
        @FullscreenAdTypeDef fullScreenAdType: Int,
        onUserEarnedRewardListener: AdCompletionCallback?,
        fullScreenContentCallback: AdEventListener
    ): Boolean
}
