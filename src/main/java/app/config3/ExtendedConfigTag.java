/*
 * Empty interface extending ConfigTag; it adds no members.
 */
package app.config3;

public interface ExtendedConfigTag extends ConfigTag {
}
