// Stand-in for the Rock SDK's AppRuntime (the Rock SDK is not served): holds the content item the SDK is started with and the SDK options set at init.
package runtime;

import java.util.List;

import app.content.ContentItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AppRuntime {

    private static final AppRuntime instance = new AppRuntime();

    /** The item the SDK was started with (app id, version code and name). */
    public volatile ContentItem contentItem;
    /** The SDK options; null until set. */
    public volatile Options options;

    private AppRuntime() {
    }

    public static AppRuntime get() {
        return instance;
    }

    public static AppRuntime getConfig() {
        return instance;
    }

    /** The SDK options: activities left out of foreground tracking, the off switch, a foreground callback. */
    public static final class Options {
        private final List<String> excludedActivities;
        private final boolean disabled;
        private final Function0<Unit> foregroundCallback;

        public Options(List<String> excludedActivities, boolean disabled, Function0<Unit> foregroundCallback) {
            this.excludedActivities = excludedActivities;
            this.disabled = disabled;
            this.foregroundCallback = foregroundCallback;
        }

        public List<String> excludedActivities() {
            return excludedActivities;
        }

        public boolean isDisabled() {
            return disabled;
        }

        public Function0<Unit> foregroundCallback() {
            return foregroundCallback;
        }
    }
}
