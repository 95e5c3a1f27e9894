// Stand-in for the Rock SDK's AdServiceConfig (the Rock SDK is not served): holds the NetworkRouter built from the ad config and resolves a placement's rule through it.
package ad.report;

import android.content.Context;

import app.netconfig.NetworkRouter;
import app.netconfig.Rule;
import events.EventDispatcher;

public class AdServiceConfig implements EventDispatcher {

    /** The router of the last ad config loaded; null until one is loaded. */
    public volatile NetworkRouter networkRouter;

    /** The rule of the placement for the current network, or null without a router or context. */
    public Rule getRule(Context context, String placement) {
        NetworkRouter router = networkRouter;
        if (router == null || context == null || placement == null) {
            return null;
        }
        return router.selectRoute(context, placement);
    }

    public Rule resolveRule(Context context, String placement) {
        return getRule(context, placement);
    }
}
