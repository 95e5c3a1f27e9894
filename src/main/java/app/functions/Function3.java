/*
 * Callable taking three arguments and returning a result of type R.
 */
package app.functions;

import kotlin.Function;

public interface Function3<P1, P2, P3, R> extends Function<R> {
    R invoke(final P1 p1, final P2 p2, final P3 p3);
}
