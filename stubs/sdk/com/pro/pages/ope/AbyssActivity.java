// Stand-in for the Rock SDK's app open host page (not served by the registry): the default host for an AdMob app open ad.
package com.pro.pages.ope;

import com.rock.ads.core.base.RockBaseAppOpenAct;

public final class AbyssActivity extends RockBaseAppOpenAct {
}
