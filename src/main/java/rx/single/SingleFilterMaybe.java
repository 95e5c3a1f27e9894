package rx.single;

/**
 * Passes the source value on only when the predicate accepts it. A rejected value ends with
 * onComplete and no value.
 */
public final class SingleFilterMaybe<T> extends gs.s_2<T> {

    public final gs.q0_2<T> source;

    public final os.r_2<? super T> predicate;

    public SingleFilterMaybe(gs.q0_2<T> source, os.r_2<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public void r1(gs.v_2<? super T> observer) {
        source.b(new FilterObserver<T>(observer, predicate));
    }

    public static final class FilterObserver<T> implements gs.n0_2<T>, ls.c_2 {

        public final gs.v_2<? super T> downstream;

        public final os.r_2<? super T> predicate;

        public ls.c_2 upstream;

        public FilterObserver(gs.v_2<? super T> actual, os.r_2<? super T> predicate) {
            this.downstream = actual;
            this.predicate = predicate;
        }

        @Override
        public void a(ls.c_2 d) {
            if (ps.d_2.j(upstream, d)) {
                upstream = d;
                downstream.a(this);
            }
        }

        @Override
        public boolean i() {
            return upstream.i();
        }

        @Override
        public void m() {
            ls.c_2 d = upstream;
            // The DISPOSED marker is stored first, while the local variable still holds the old
            // handle to dispose.
            upstream = ps.d_2.DISPOSED;
            d.m();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onSuccess(T value) {
            boolean b;
            try {
                // A throwing predicate ends the stream through onError instead of escaping
                // onSuccess, and nothing is emitted after it.
                b = predicate.b(value);
            } catch (Throwable ex) {
                ms.b_2.b(ex);
                downstream.onError(ex);
                return;
            }
            if (b) {
                downstream.onSuccess(value);
            } else {
                downstream.onComplete();
            }
        }
    }
}
