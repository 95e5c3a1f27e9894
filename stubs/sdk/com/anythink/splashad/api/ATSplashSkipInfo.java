// Stand-in for the TopOn (AnyThink) SDK (not served by the registry): a custom skip button for a splash (the app passes none).
package com.anythink.splashad.api;

public final class ATSplashSkipInfo {
}
