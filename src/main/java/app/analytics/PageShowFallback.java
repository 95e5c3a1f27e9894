/*
 * Runs on the Tracker's executor when decor posting is turned off: it passes the activity's decor
 * view to ViewInspector.collectComponentsFor and sends no page-show event itself, ignoring any
 * error.
 */
package app.analytics;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class PageShowFallback implements Runnable {
    public final PageShowTask pageShowTask;

    public PageShowFallback(PageShowTask task) {
        this.pageShowTask = task;
    }

    @Override
    public void run() {
        try {
            ViewInspector.collectComponentsFor(new WeakReference<>(((Activity)pageShowTask.activityRef.get()).getWindow().getDecorView()), pageShowTask.activityRef);
        } catch (Throwable ignored) {
        }
    }
}
