/*
 * Outcome of a tracked call; the listener sets SUCCESS or FAILED.
 */
package app.network2;

public enum CallState {
    IN_PROGRESS,
    SUCCESS,
    FAILED
}
