/*
 * Gives the app's install and update timestamps from the package manager, and two privacy flags
 * derived from the content item held by AppRuntime. Each getter catches every Throwable and
 * returns its default value instead of failing.
 */
package app.coroutine;

import android.content.Context;

import app.content.ContentItem;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import runtime.AppRuntime;

public abstract class AppInstallInfo {

    /**
     * Returns 1 when no content item is set or it is not selected, 0 when it is selected, and 0
     * when reading the runtime throws.
     */
    public static int getPrivacyFlag() {
        int i = 0;
        try {
            Result.Companion companion = Result.Companion;
            // Reads the content item the SDK was started with.
            AppRuntime config = AppRuntime.get();
            ContentItem contentitem = config.contentItem;
            if (contentitem == null || contentitem.getSelected() == false) {
                i = 1;
            }
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            ResultKt.createFailure(th);
        }
        return  i;
    }


    /**
     * Milliseconds since the epoch from PackageInfo; 0 if the lookup throws, for example with a
     * null context.
     */
    public static long getFirstInstallTime( final Context context) {
        long firstInstallTime = 0;
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            firstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            result = ResultKt.createFailure(th);
        }
        return firstInstallTime;
    }


    /**
     * Same lookup as getFirstInstallTime, but reads the last update time; 0 on any failure.
     */
    public static long getLastUpdateTime( final Context context) {
        long lastUpdateTime = 0;
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            lastUpdateTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
            result = Unit.INSTANCE;
        } catch ( Throwable th ) {
            Result.Companion companion2 = Result.Companion;
            result = ResultKt.createFailure(th);
        }
        return lastUpdateTime;
    }


    /**
     * Keyed on getExpanded rather than getSelected: "1" when the item is missing or not expanded,
     * "0" when it is expanded or when the read throws.
     */
    public static String getPrivacyFlagString() {
        String privacy = "0";
        try {
            Result.Companion companion = Result.Companion;
            // Reads the content item the SDK was started with.
            AppRuntime config = AppRuntime.get();
            ContentItem contentItem = config.contentItem;
            privacy = (contentItem == null || contentItem.getExpanded() == false) ? "1" : "0";
        } catch ( Throwable th ) {
            Result.Companion companion2 = Result.Companion;
            ResultKt.createFailure(th);
        }
        return privacy;
    }
}
