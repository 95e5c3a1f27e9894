/*
 * Turns a Single into a Maybe by testing its success value. A passing value is emitted, a failing
 * one ends the Maybe empty, and a predicate exception becomes onError. Each subscription wraps the
 * downstream observer in a FilterObserver, which subscribes to the source and is itself the
 * Disposable handed downstream.
 */
package rx.single;

public final class SingleFilterMaybe<T> extends io.reactivex.Maybe<T> {

    public final io.reactivex.SingleSource<T> source;

    public final io.reactivex.functions.Predicate<? super T> predicate;

    public SingleFilterMaybe(io.reactivex.SingleSource<T> source, io.reactivex.functions.Predicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(io.reactivex.MaybeObserver<? super T> observer) {
        source.subscribe(new FilterObserver<T>(observer, predicate));
    }

    public static final class FilterObserver<T> implements io.reactivex.SingleObserver<T>, io.reactivex.disposables.Disposable {

        public final io.reactivex.MaybeObserver<? super T> downstream;

        public final io.reactivex.functions.Predicate<? super T> predicate;

        public io.reactivex.disposables.Disposable upstream;

        public FilterObserver(io.reactivex.MaybeObserver<? super T> actual, io.reactivex.functions.Predicate<? super T> predicate) {
            this.downstream = actual;
            this.predicate = predicate;
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable d) {
            // validate rejects a second onSubscribe: the new disposable is disposed and the error
            // is reported, and the first upstream is kept.
            if (io.reactivex.internal.disposables.DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void dispose() {
            io.reactivex.disposables.Disposable d = upstream;
            // DISPOSED is stored before disposing, so isDisposed reads true from then on.
            upstream = io.reactivex.internal.disposables.DisposableHelper.DISPOSED;
            d.dispose();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onSuccess(T value) {
            boolean b;
            try {
                b = predicate.test(value);
            } catch (Throwable ex) {
                // Fatal errors such as VirtualMachineError are rethrown; any other predicate
                // failure goes downstream as onError.
                io.reactivex.exceptions.Exceptions.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }
            if (b) {
                downstream.onSuccess(value);
            } else {
                // A rejected value completes the Maybe instead of signalling an error.
                downstream.onComplete();
            }
        }
    }
}
