/*
 * Hands out increasing int ids from a shared counter; nextId is synchronized, so concurrent
 * callers get distinct values, the first being 102.
 */
package app.config3;

import org.jetbrains.annotations.NotNull;

public final class IdGenerator {
    public static volatile int counter = 101;
    @NotNull
    public static final IdGenerator INSTANCE = new IdGenerator();

    public static synchronized int nextId() {
        counter++;
        return counter;
    }
}
