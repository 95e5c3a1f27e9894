/*
 * Empty marker interface that ConfigExtra and ExtendedConfigListener extend.
 */
package app.config3;

public interface ConfigBase {
}
