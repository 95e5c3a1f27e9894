package start;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.os.Bundle;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The events the app logs to Firebase Analytics (name and parameters), kept for the start command's `events`, as the
 * Firebase console would list them; each still goes on to the real SDK, which cannot reach its service here.
 */
@Implements(value = FirebaseAnalytics.class, isInAndroidSdk = false)
public class AnalyticsEvents {
    private static final List<String> logged = new ArrayList<>();

    @RealObject
    private FirebaseAnalytics real;

    @Implementation
    protected void logEvent(String name, Bundle params) {
        StringBuilder event = new StringBuilder(name);
        if (params != null) for (String key : new TreeSet<>(params.keySet())) event.append(' ').append(key).append('=').append(params.get(key));
        synchronized (logged) {
            logged.add(event.toString());
        }
        reflector(Sdk.class, real).logEvent(name, params);
    }

    /** The events logged since the last call, oldest first. */
    static List<String> take() {
        synchronized (logged) {
            List<String> events = new ArrayList<>(logged);
            logged.clear();
            return events;
        }
    }

    @ForType(FirebaseAnalytics.class)
    interface Sdk {
        @Direct
        void logEvent(String name, Bundle params);
    }
}
