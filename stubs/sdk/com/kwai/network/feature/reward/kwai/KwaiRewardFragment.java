// Stand-in for an internal part of the Kwai Ads SDK (not served by the registry): the rewarded page, named only by its class.
package com.kwai.network.feature.reward.kwai;

public final class KwaiRewardFragment {
}
