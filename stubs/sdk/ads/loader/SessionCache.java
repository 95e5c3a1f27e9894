// Stand-in for the Rock SDK's SessionCache (the Rock SDK is not served): an ad cache and the placements linked to each ad id.
package ads.loader;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SessionCache {

    /** The placement names of each ad id, as the NetworkRouter indexed them. */
    public final Map<String, List<String>> linkedKeys = new ConcurrentHashMap<>();
}
