package app.ads5;

import android.content.Context;

import ads.loader.ReadyCheck;
import app.coroutine.CoroutineLaunchers;
import app.lifecycle.ActivityLifecycleTracker;
import app.lifecycle.AppContextHolder;

/**
 * Ready check for a [BaseAdLoader]: when the loader is started and retry is enabled and a context is
 * available, it launches a [RefreshAdsTask] and reports true.
 */
public final class AdRefreshCondition implements ReadyCheck {
    public final BaseAdLoader owner;

    public AdRefreshCondition(BaseAdLoader baseAdLoader) {
        owner = baseAdLoader;
    }

    @Override
    public final boolean isReady() {
        // Both flags must be set. Otherwise nothing is launched and the check reports false.
        if (!owner.started || !owner.retryEnabled) {
            return false;
        }

        ActivityLifecycleTracker tracker = AppContextHolder.getTracker();

        Context context = tracker.getContext();

        // When the tracker has no current context, there is no refresh and the check reports
        // false.
        if (context == null) {
            return false;
        }

        CoroutineLaunchers.launch(
                new RefreshAdsTask(
                        owner,
                        context,
                        null
                )
        );

        // True means the refresh was launched, not that loading finished.
        return true;
    }
}
