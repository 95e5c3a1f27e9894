/*
 * Empty interface with no members.
 */
package app.config3;

public interface ConfigListener {
}
