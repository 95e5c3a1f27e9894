package start;

import java.lang.reflect.Field;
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
        // The "state_data" DataStore is opened once per process and keeps what it read; a new process opens it
        // afresh on its own files, with no store open at all (work of the last test may still have reopened one).
        ClassLoader loader = sandbox.getRobolectricClassLoader();
        Field delegate = Class.forName("app.util2.CommonStoreKtKt", true, loader).getDeclaredField("commonStore$delegate");
        delegate.setAccessible(true);
        Object store = delegate.get(null);
        Field instance = store.getClass().getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(store, null);
        Field active = Class.forName("androidx.datastore.core.FileStorage", true, loader).getDeclaredField("activeFiles");
        active.setAccessible(true);
        ((java.util.Set<?>) active.get(null)).clear();
        Field app = Class.forName("com.ralveria.dasbible.BibleApplication", true, loader).getDeclaredField("_app");
        app.setAccessible(true);
        app.set(null, null);
        // Firebase's apps (and the remote config each holds) belong to the process: a new one starts with none.
        Class.forName("com.google.firebase.FirebaseApp", true, loader).getMethod("clearInstancesForTest").invoke(null);
        Field started = Class.forName("com.ralveria.dasbible.BibleApplication", true, loader).getDeclaredField("startActivityCount");
        started.setAccessible(true);
        started.setInt(null, 0);
        // The clock starts again with each test: the app-wide click debounce has seen no click.
        Field lastClick = Class.forName("app.util2.FriendlyExtensionsKt", true, loader).getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        // The process lifecycle starts with the process: no activity started yet, no observer of an earlier test.
        Class<?> processOwner = Class.forName("androidx.lifecycle.ProcessLifecycleOwner", true, loader);
        Field ownerField = processOwner.getDeclaredField("newInstance");
        ownerField.setAccessible(true);
        Object owner = ownerField.get(null);
        for (String counter : new String[] {"startedCounter", "resumedCounter"}) {
            Field f = processOwner.getDeclaredField(counter);
            f.setAccessible(true);
            f.setInt(owner, 0);
        }
        for (String sent : new String[] {"pauseSent", "stopSent"}) {
            Field f = processOwner.getDeclaredField(sent);
            f.setAccessible(true);
            f.setBoolean(owner, true);
        }
        Field registry = processOwner.getDeclaredField("registry");
        registry.setAccessible(true);
        registry.set(owner, Class.forName("androidx.lifecycle.LifecycleRegistry", true, loader)
                .getConstructor(Class.forName("androidx.lifecycle.LifecycleOwner", true, loader)).newInstance(owner));
        // The hot-start ad's manager (a Kotlin object) has seen no resume in a new process.
        Class<?> hotStart = Class.forName("com.ralveria.dasbible.ad.hotstart.HotStartAdManager", true, loader);
        Field firstResume = hotStart.getDeclaredField("firstResumeHandled");
        firstResume.setAccessible(true);
        firstResume.setBoolean(hotStart.getField("INSTANCE").get(null), false);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return Lifecycle.class;
    }

    public static class Lifecycle extends DefaultTestLifecycle {
        // A phone online: Robolectric's default network has transports but not the internet and validated
        // capabilities that the app's connection monitors (app.network, soldavan) ask for.
        @Override
        public void beforeTest(Method method) {
            android.net.ConnectivityManager manager = org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.net.ConnectivityManager.class);
            android.net.NetworkCapabilities online = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
            org.robolectric.Shadows.shadowOf(online).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
            org.robolectric.Shadows.shadowOf(online).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
            org.robolectric.Shadows.shadowOf(online).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            org.robolectric.Shadows.shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), online);
            clearAdCache();
            super.beforeTest(method);
        }

        @Override
        public void afterTest(Method method) {
            SoldavanPlatform.Companion.getInstanceHolder().setValue(null);
            // The ad networks' one-time start (a Kotlin object each) begins again in a new process: one left pending
            // when a test ended would hold every later load in this JVM.
            for (String name : new String[] {"app.admob.AdmobInitializer", "soldavan.multiplatform.admob.AdmobInitializer",
                    "soldavan.multiplatform.max.MaxInitializer", "soldavan.multiplatform.topon.TopOnInitializer"}) {
                try {
                    Object initializer = Class.forName(name).getField("INSTANCE").get(null);
                    Class<?> coordinator = Class.forName("soldavan.multiplatform.TaskCompletionCoordinator");
                    java.lang.reflect.Field state = coordinator.getDeclaredField("state");
                    state.setAccessible(true);
                    Object atomic = state.get(initializer);
                    atomic.getClass().getMethod("setValue", int.class).invoke(atomic, 1);
                    java.lang.reflect.Field listeners = coordinator.getDeclaredField("listeners");
                    listeners.setAccessible(true);
                    ((java.util.List<?>) listeners.get(initializer)).clear();
                    for (String data : new String[] {"successData", "failureData"}) {
                        java.lang.reflect.Field field = coordinator.getDeclaredField(data);
                        field.setAccessible(true);
                        Object ref = field.get(initializer);
                        ref.getClass().getMethod("setValue", Object.class).invoke(ref, (Object) null);
                    }
                } catch (ReflectiveOperationException | LinkageError e) {
                    // not in the build
                }
            }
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
