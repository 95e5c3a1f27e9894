/*
 * Int load status codes: -1 means none, 1 means success.
 */
package app.ads6;

public final class LoadStatus {
  public static final int NONE = -1;
  public static final int SUCCESS = 1;
}
