/*
 * Banner loader base that fixes the generic types to banner ads, banner load-and-show parameters
 * and a MessageLogger callback, and requires subclasses to implement destroy.
 */
package app.ads6

import soldavan.multiplatform.BannerAdBase

abstract class PlatformAdLoader(parameter: FixedPriorityAdLoadParameter) :
    BaseAdLoader2<BannerAdBase, PlatformBannerAdLoadAndShowParameter, MessageLogger<BannerAdBase>>(parameter) {
    abstract fun destroy()
}
