/*
 * Final class with no members, holding no state or behaviour.
 */
package app.config3;

public final class ConfigHolder {
}
