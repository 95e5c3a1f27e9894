package soldavan.multiplatform;

public interface Cancelable {

    void cancel();

    final class Companion {

        /**
         * Shared instance whose cancel() does nothing, however often called.
         */
        @org.jetbrains.annotations.NotNull
        public static final Cancelable noopCancelable = () -> {};

        @org.jetbrains.annotations.NotNull
        public final Cancelable getNoop() {
            return noopCancelable;
        }

    }

    @org.jetbrains.annotations.NotNull
    Companion Companion = new Cancelable.Companion();

}
