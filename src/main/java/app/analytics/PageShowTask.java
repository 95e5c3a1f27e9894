/*
 * Carries one page-show snapshot (activity, index, from-background flag) from
 * ActivityLifecycleTracker. It runs on the UI thread after the decor post and hands the work to
 * the Tracker's executor. With useDecorPost set it schedules PageShowWithDecor; otherwise it
 * schedules PageShowFallback.
 */
package app.analytics;

import java.lang.ref.WeakReference;

import tracking.Tracker;

public class PageShowTask implements Runnable {
    public final ActivityLifecycleTracker tracker;
    public final WeakReference activityRef;
    public final int index;
    public final boolean fromBackground;

    public PageShowTask(ActivityLifecycleTracker tracker, WeakReference activityRef, int index, boolean fromBackground) {
        this.tracker = tracker;
        this.activityRef = activityRef;
        this.index = index;
        this.fromBackground = fromBackground;
    }

    @Override
    public void run() {
        if (AnalyticsConfig.useDecorPost) {
            // Skipped rather than queued while another page-show is being built.
            if (EventTracker.pageShowPending) {
                return;
            }
            Tracker.getInstance().execute(new PageShowWithDecor(this));
        } else {
            Tracker.getInstance().execute(new PageShowFallback(this));
        }
    }


}
