/*
 * Single-method contract for objects that report whether they are ready.
 */
package ads.loader;

public interface ReadyCheck {
  boolean isReady();
}
