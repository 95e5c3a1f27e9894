// Stand-in for the TopOn (AnyThink) SDK (not served by the registry): revenue events (the stand-in sends none).
package com.anythink.core.api;

public interface ATAdRevenueListener {
    void onAdRevenuePaid(ATAdInfo info);
}
