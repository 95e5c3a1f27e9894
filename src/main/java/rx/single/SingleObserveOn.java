package rx.single;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleObserveOn<T> extends vs.a_2<T, T> {

    public final gs.j0_2 scheduler;

    public SingleObserveOn(gs.y_2<T> source, gs.j0_2 scheduler) {
        super(source);
        this.scheduler = scheduler;
    }

    @Override
    public void r1(gs.v_2<? super T> observer) {
        n.b(new ObserveOnObserver<T>(observer, scheduler));
    }

    /**
     * Terminal signals are not delivered on the calling thread: each one stores its payload, hands
     * this observer to the scheduler as the Runnable, and run() delivers it.
     */
    public static final class ObserveOnObserver<T> extends AtomicReference<ls.c_2>
            implements gs.v_2<T>, ls.c_2, Runnable {

        public static final long serialVersionUID = 8571289934935992137L;

        public final gs.v_2<? super T> downstream;

        public final gs.j0_2 scheduler;

        public T value;
        public Throwable error;

        public ObserveOnObserver(gs.v_2<? super T> actual, gs.j0_2 scheduler) {
            this.downstream = actual;
            this.scheduler = scheduler;
        }

        @Override
        public void a(ls.c_2 d) {
            if (ps.d_2.g(this, d)) {
                downstream.a(this);
            }
        }

        @Override
        public boolean i() {
            return ps.d_2.b(get());
        }

        @Override
        public void m() {
            ps.d_2.a(this);
        }

        @Override
        public void onComplete() {
            ps.d_2.d(this, scheduler.f(this));
        }

        @Override
        public void onError(Throwable e) {
            // Store the error before scheduling, because run() may start on another thread at once
            // and must see it.
            error = e;
            ps.d_2.d(this, scheduler.f(this));
        }

        @Override
        public void onSuccess(T value) {
            this.value = value;
            ps.d_2.d(this, scheduler.f(this));
        }

        @Override
        public void run() {
            // An error wins over a value, and a null value counts as completion. Fields are
            // cleared before delivery.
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
