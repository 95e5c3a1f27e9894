package start;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.google.firebase.remoteconfig.internal.FirebaseRemoteConfigValueImpl;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Remote Config values the phone already holds when the app starts, as its last session fetched and activated them
 * from Firebase's server (the app reads some, e.g. soldavan_config, once in Application.onCreate). The start command's
 * leading `config` lines and a test's @BeforeClass put them here before the Application starts; other keys read as
 * the real SDK answers. The app reads them as text (getString) and through getValue, whose value the app's
 * CloudConfigure turns into a number or a boolean (getInt, getLong, getDouble, getBoolean) as the SDK's value does.
 */
@Implements(value = FirebaseRemoteConfig.class, isInAndroidSdk = false)
public class ServerConfig {
    public static final Map<String, String> values = new ConcurrentHashMap<>();

    @RealObject
    private FirebaseRemoteConfig real;

    @Implementation
    protected String getString(String key) {
        String value = values.get(key);
        return value != null ? value : reflector(Sdk.class, real).getString(key);
    }

    @Implementation
    protected FirebaseRemoteConfigValue getValue(String key) {
        String value = values.get(key);
        return value != null
            ? ReflectionHelpers.callConstructor(FirebaseRemoteConfigValueImpl.class, ClassParameter.from(String.class, value),
                ClassParameter.from(int.class, FirebaseRemoteConfig.VALUE_SOURCE_REMOTE))
            : reflector(Sdk.class, real).getValue(key);
    }

    @ForType(FirebaseRemoteConfig.class)
    interface Sdk {
        @Direct
        String getString(String key);

        @Direct
        FirebaseRemoteConfigValue getValue(String key);
    }
}
