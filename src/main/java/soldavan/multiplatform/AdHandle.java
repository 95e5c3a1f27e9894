package soldavan.multiplatform;

public interface AdHandle {

    void destroy();

    final class Companion {

        /**
         * Shared instance whose destroy() does nothing, however often called.
         */
        @tz.l_2
        public static final AdHandle noopDestroyable = () -> {};

        @tz.l_2
        public final AdHandle getNoop() {
            return noopDestroyable;
        }

    }

    @tz.l_2
    Companion Companion = new AdHandle.Companion();

}
