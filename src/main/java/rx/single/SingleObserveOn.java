/*
 * Moves a Maybe's terminal signal onto a scheduler. Each signal stores its value or error and
 * schedules the observer itself as a Runnable, whose run delivers the signal downstream on the
 * scheduler's thread. The AtomicReference holds the upstream Disposable and then the scheduled
 * task, so dispose cancels whichever is current.
 */
package rx.single;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleObserveOn<T> extends io.reactivex.internal.operators.maybe.AbstractMaybeWithUpstream<T, T> {

    public final io.reactivex.Scheduler scheduler;

    public SingleObserveOn(io.reactivex.MaybeSource<T> source, io.reactivex.Scheduler scheduler) {
        super(source);
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(io.reactivex.MaybeObserver<? super T> observer) {
        source.subscribe(new ObserveOnObserver<T>(observer, scheduler));
    }

    public static final class ObserveOnObserver<T> extends AtomicReference<io.reactivex.disposables.Disposable>
            implements io.reactivex.MaybeObserver<T>, io.reactivex.disposables.Disposable, Runnable {

        public static final long serialVersionUID = 8571289934935992137L;

        public final io.reactivex.MaybeObserver<? super T> downstream;

        public final io.reactivex.Scheduler scheduler;

        public T value;
        public Throwable error;

        public ObserveOnObserver(io.reactivex.MaybeObserver<? super T> actual, io.reactivex.Scheduler scheduler) {
            this.downstream = actual;
            this.scheduler = scheduler;
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable d) {
            // setOnce accepts only the first upstream; a repeated onSubscribe is disposed and
            // reported.
            if (io.reactivex.internal.disposables.DisposableHelper.setOnce(this, d)) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public boolean isDisposed() {
            return io.reactivex.internal.disposables.DisposableHelper.isDisposed(get());
        }

        @Override
        public void dispose() {
            io.reactivex.internal.disposables.DisposableHelper.dispose(this);
        }

        @Override
        public void onComplete() {
            // replace swaps in the scheduled task without disposing the upstream, so a later
            // dispose cancels the pending delivery instead.
            io.reactivex.internal.disposables.DisposableHelper.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        public void onError(Throwable e) {
            // The error is written before the task is scheduled, so run sees it.
            error = e;
            io.reactivex.internal.disposables.DisposableHelper.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        public void onSuccess(T value) {
            this.value = value;
            io.reactivex.internal.disposables.DisposableHelper.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        public void run() {
            // Checks the error first, then the value; with neither, the source completed. Each
            // field is cleared before it is passed downstream.
            Throwable e = error;
            if (e != null) {
                error = null;
                downstream.onError(e);
            } else {
                T v = value;
                if (v != null) {
                    value = null;
                    downstream.onSuccess(v);
                } else {
                    downstream.onComplete();
                }
            }
        }
    }
}
