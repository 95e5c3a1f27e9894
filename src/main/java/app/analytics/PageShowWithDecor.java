/*
 * Builds and sends one page-show event on the Tracker's executor. It sets pageShowPending, reads
 * the activity's simple class name, gathers component data and a depth count from the decor view
 * through ViewInspector, then calls trackPageShow, which clears the flag. If the activity was
 * collected or any step throws, the catch clears the flag so later page-shows are not blocked.
 */
package app.analytics;

import android.app.Activity;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class PageShowWithDecor implements Runnable {
    public final PageShowTask pageShowTask;

    public PageShowWithDecor(PageShowTask task) {
        this.pageShowTask = task;
    }

    @Override
    public void run() {
        try {
            // Set first so PageShowTask skips other reports until trackPageShow or the catch
            // clears it.
            EventTracker.pageShowPending = true;
            String pageName = ((Activity)pageShowTask.activityRef.get()).getClass().getSimpleName();
            int index = pageShowTask.index;
            boolean fromBg = pageShowTask.fromBackground;
            JSONObject components = ViewInspector.collectComponents(new WeakReference<>(((Activity)pageShowTask.activityRef.get()).getWindow().getDecorView()), AnalyticsConfig.pageRootId);
            int deepCount = ViewInspector.collectComponentsFor(new WeakReference<>(((Activity)pageShowTask.activityRef.get()).getWindow().getDecorView()), pageShowTask.activityRef);
            EventTracker.trackPageShow(pageName, index, fromBg, components, deepCount);
        } catch (Throwable ignored) {
            EventTracker.pageShowPending = false;
        }
    }
}
