/*
 * Callable taking nine arguments, called through invokeWith9Args instead of plain invoke.
 */
package app.functions;

import kotlin.Function;

public interface Function9<P1, P2, P3, P4, P5, P6, P7, P8, P9, R> extends Function<R> {
    R invokeWith9Args(final P1 p1, final P2 p2, final P3 p3, final P4 p4, final P5 p5, final P6 p6, final P7 p7, final P8 p8, final P9 p9);
}
