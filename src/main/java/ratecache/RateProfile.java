package ratecache;

import java.util.HashMap;

/**
 * Holds the rate entries of one profile, keyed by bucket value.
 */
public final class RateProfile {

    public final String profileKey;
    /**
     * Maps boxed Double bucket values to RateEntry objects; parseProfile replaces the whole map.
     */
    public HashMap entries;

    public RateProfile(String profileKey) {
        this.profileKey = profileKey;
        this.entries = new HashMap();
    }
}
