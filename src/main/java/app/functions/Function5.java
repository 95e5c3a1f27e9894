/*
 * Callable taking five arguments, called through invokeWith5Args.
 */
package app.functions;

import kotlin.Function;

public interface Function5<P1, P2, P3, P4, P5, R> extends Function<R> {
    R invokeWith5Args(P1 p1, P2 p2, P3 p3, P4 p4, P5 p5);
}
