// Stand-in for the Rock SDK's ServiceRegistry (the Rock SDK is not served): groups of registered items that follow the app's foreground/background state.
package ad.report;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.analytics.AdComponent;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class ServiceRegistry implements AdComponent {

    public static final Lazy<ServiceRegistry> registry = LazyKt.lazy(ServiceRegistry::new);

    /** The registered groups, by ad type code. */
    public final Map<Integer, Group> groups = new ConcurrentHashMap<>();

    private ServiceRegistry() {
    }

    /** One group of registered items, by key; read under the group's lock. */
    public static final class Group {
        public final Map<String, Item> items = new ConcurrentHashMap<>();
    }

    /** A registered item that is told when the app comes to the foreground or goes to the background. */
    public interface Item {
        boolean isActive();

        void onForeground(boolean fromBackground);

        void onBackground();
    }
}
