/*
 * Empty interface extending ConfigBase; it declares no members of its own.
 */
package app.config3;

public interface ConfigExtra extends ConfigBase {
}
