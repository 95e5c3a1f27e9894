package app.remote;

/**
 * Latency is set by ConfigFetchJob and reset by ConfigLoader before each fetch.
 */
public abstract class RequestTiming {
    /** How long the last config fetch took (ms). */
    public static long lastLatencyMillis=0;
}
