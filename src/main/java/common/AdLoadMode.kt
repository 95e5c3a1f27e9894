package common

/**
 * How ad loads are let through by the traffic control; [key] is the `mode_default` value of the
 * traffic control configuration.
 */
enum class AdLoadMode(val key: String) {
    /** Every load runs at once. */
    IMMEDIATE("immediate"),

    /** Loads run one after another. */
    SERIAL("serial"),

    /** Loads wait for the configured delay. */
    DELAY("delay"),
}
