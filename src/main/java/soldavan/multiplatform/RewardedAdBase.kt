/*
 * Base for rewarded full-screen ads: subclasses implement show, while the ad type stays fixed to
 * rewarded.
 */
package soldavan.multiplatform

import app.ads6.AdType

abstract class RewardedAdBase : FullScreenAdBase() {

	abstract fun show(
		showParameter: PlatformRewardedAdShowParameter,
		showConfig: SoldavanShowConfig,
		onUserEarnedRewardListener: OnUserEarnedRewardListener?,
	): ShowResult

	// 2 is the rewarded ad type
	final override fun getAdType() = AdType.REWARDED
}
