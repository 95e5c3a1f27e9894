package start;

import java.lang.reflect.Method;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;
import soldavan.multiplatform.SoldavanPlatform;

/**
 * Robolectric makes a new Application for each test in one process, while BibleApplication registers the ad platform
 * once per process, as Android runs it. After each test this runner empties the platform's holder, so the next test's
 * Application starts from the state a new process has.
 */
public class AppTestRunner extends RobolectricTestRunner {
    static {
        // As on Android, binding one of the app's services creates it and hands its binder and name to the connection.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    // Android installs the manifest's content providers (Firebase's, androidx.startup's, the app's own) before it
    // calls Application.onCreate; Robolectric does so when asked.
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return Lifecycle.class;
    }

    public static class Lifecycle extends DefaultTestLifecycle {
        // A phone online: its default network has internet and is validated (Robolectric's has only a transport).
        @Override
        public void beforeTest(Method method) {
            android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment
                    .getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
            android.net.NetworkCapabilities online = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
            org.robolectric.Shadows.shadowOf(online).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
            org.robolectric.Shadows.shadowOf(online).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
            org.robolectric.Shadows.shadowOf(online).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            org.robolectric.Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
            clearAdCache();
            super.beforeTest(method);
        }

        @Override
        public void afterTest(Method method) {
            SoldavanPlatform.Companion.getInstanceHolder().setValue(null);
            clearAdCache();
        }

        // A new process starts with no cached ads: the ad layer's cache is a file-level map, and an earlier test's
        // loads may still finish after it ends.
        private static void clearAdCache() {
            try {
                java.lang.reflect.Field cache = Class.forName("app.ads6.AdCacheKt").getDeclaredField("adsByUnitId");
                cache.setAccessible(true);
                ((java.util.Map<?, ?>) cache.get(null)).clear();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
