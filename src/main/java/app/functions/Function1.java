/*
 * Callable taking one argument; BannerLoadContinuation implements it to run its load body.
 */
package app.functions;

import kotlin.Function;

public interface Function1<P1, R> extends Function<R>  {
    R invoke(final P1 p1);
}
