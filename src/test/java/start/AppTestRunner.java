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
        // The clock starts again with each test: the app-wide click debounce has seen no click.
        Field lastClick = Class.forName("app.util2.FriendlyExtensionsKt", true, loader).getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return Lifecycle.class;
    }

    public static class Lifecycle extends DefaultTestLifecycle {
        @Override
        public void afterTest(Method method) {
            SoldavanPlatform.Companion.getInstanceHolder().setValue(null);
        }
    }
}
