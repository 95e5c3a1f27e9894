/*
 * Callable taking four arguments, called through invokeWith4Args.
 */
package app.functions;

import kotlin.Function;

public interface Function4<P1, P2, P3, P4, R> extends Function<R> {
    R invokeWith4Args(final P1 p1, final P2 p2, final P3 p3, final P4 p4);
}
