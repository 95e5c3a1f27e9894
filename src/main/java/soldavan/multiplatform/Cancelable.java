package soldavan.multiplatform;

public interface Cancelable {

    void cancel();

    final class Companion {

        /**
         * Shared instance whose cancel() does nothing, however often called.
         */
        @tz.l_2
        public static final Cancelable noopCancelable = () -> {};

        @tz.l_2
        public final Cancelable getNoop() {
            return noopCancelable;
        }

    }

    @tz.l_2
    Companion Companion = new Cancelable.Companion();

}
