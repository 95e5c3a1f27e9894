/*
 * Callable taking two arguments and returning a result of type R.
 */
package app.functions;

import kotlin.Function;

public interface Function2<P1, P2, R> extends Function<R> {
    R invoke(final P1 p1, final P2 p2);
}
