/*
 * Tracks which activity is in the foreground and turns each resume into a page-show report.
 * onActivityStarted and onActivityStopped keep a running count, and when it falls to zero,
 * coldStartPending is set so the next resume is flagged as coming from the background.
 * onActivityResumed stores the activity in a weak reference and bumps activityIndex when the
 * activity changes. It may also queue a launch event, and once the Tracker is initialized it posts
 * a PageShowTask to the decor view. reportPendingPage replays the last page later if no resume has
 * reported one yet.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import tracking.Tracker;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Weak, so holding it does not keep a finished activity alive; replaced on every resume and
     * read by the launch task on another thread.
     */
    public WeakReference<Activity> activityRef;
    /**
     * True at first and again whenever the count drops to zero; set false at the end of every
     * resume.
     */
    public boolean coldStartPending = true;
    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped, so it counts started
     * activities rather than resumed ones.
     */
    public int resumedCount = 0;
    /**
     * Resuming the same activity again keeps the value, e.g. resumes of A, A, B give 1, 1, 2.
     */
    public int activityIndex = 0;
    /**
     * Set once a resume has reported a page while the Tracker was initialized; from then on
     * reportPendingPage does nothing.
     */
    public boolean launchReported = false;
    /** Whether the last resume, whose page may be replayed later, came from the background. */
    private boolean pendingFromBackground = false;


    /**
     * View.post queues the task on the decor view's handler so it runs later on the UI thread; a
     * collected activity or missing window throws, and the throw is swallowed so lifecycle
     * callbacks never fail.
     */
    public final void reportPage(final WeakReference<Activity> wr, final int index, final boolean fromBackground) {
        try {
            View decor = wr.get().getWindow().getDecorView();
            decor.post(new PageShowTask(this, wr, index, fromBackground));
        } catch (Throwable ignored) {
        }
    }

    /**
     * For callers that run after the Tracker initializes: reports the held activity with the flag
     * saved at its resume, unless it is gone or a page was already reported.
     */
    public void reportPendingPage() {
        if (activityRef == null || activityRef.get() == null || launchReported) return;
        reportPage(activityRef, activityIndex, pendingFromBackground);
    }


    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        resumedCount++;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // A new page is counted only when the held activity is missing or differs from the one now
        // resumed.
        if (activityRef == null || activityRef.get() == null || activityRef.get() != activity) {
            activityIndex++;
        }
        activityRef = new WeakReference<>(activity);

        // 第一次启动确定refer
        if (AnalyticsConfig.reportLaunchReferrer && coldStartPending && activity.getReferrer() != null) {
            // Runs on the Tracker's executor and rereads activityRef at run time, so a later
            // resume can change which activity it reads; errors are ignored.
            Tracker.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String refer = activityRef.get().getReferrer().toString();
                        // Source URL is the launch intent's data URI, or an empty string when
                        // there is no intent or no data.
                        String sourceUrl = activityRef.get().getIntent() != null && activityRef.get().getIntent().getData() != null ? activityRef.get().getIntent().getData().toString() : "";
                        EventTracker.trackLaunch(refer, sourceUrl);
                    } catch (Throwable ignored) {
                    }
                }
            });
        }

        // Captured before coldStartPending is cleared below; also kept for reportPendingPage.
        final boolean isColdStart = coldStartPending;
        pendingFromBackground = isColdStart;
        // Before initialization nothing is reported here; reportPendingPage can send it later.
        if (Tracker.isInitialized()) {
            launchReported = true;
            reportPage(activityRef, activityIndex, isColdStart);
        }

        // Later resumes in the same foreground session report fromBackground as false.
        coldStartPending = false;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Counts go up on start and down on stop, and are clamped at 0. Reaching 0 marks the next
        // resume as being from the background.
        resumedCount--;
        // Example: two started activities give a count of 2; stopping both brings it to 0 and
        // re-arms coldStartPending.
        if (resumedCount <= 0) {
            resumedCount = 0;
            coldStartPending = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
