/*
 * Declares a single destroy() callback. Companion provides one shared do-nothing handle, reachable
 * as a static field or through getNoop().
 */
package soldavan.multiplatform;

public interface AdHandle {

    void destroy();

    final class Companion {

        @org.jetbrains.annotations.NotNull
        public static final AdHandle noopDestroyable = () -> {};

        @org.jetbrains.annotations.NotNull
        public final AdHandle getNoop() {
            return noopDestroyable;
        }

    }

    @org.jetbrains.annotations.NotNull
    Companion Companion = new AdHandle.Companion();

}
