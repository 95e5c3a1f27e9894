// Stand-in for the TopOn (AnyThink) SDK (not served by the registry): extra info on a dismissed splash (the stand-in sends none).
package com.anythink.splashad.api;

public final class ATSplashAdExtraInfo {
}
