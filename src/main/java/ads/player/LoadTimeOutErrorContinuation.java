package ads.player;

import ju.f_2;

import mu.q_2;

import core.l1_2;
import core.t2_2;

/**
 * Delayed check for the 20-second load timeout. It fails the load only while loadState is still 1,
 * so a load that already finished or failed is left alone.
 */
public final class LoadTimeOutErrorContinuation extends q_2 implements yu.l_2 {
    public final AbstractAdPlayer owner;

    public LoadTimeOutErrorContinuation(AbstractAdPlayer abstractAdPlayer, f_2 continuation) {
        super(1, continuation);
        this.owner = abstractAdPlayer;
    }

    @Override
    public final f_2 create(f_2 continuation) {
        return new LoadTimeOutErrorContinuation(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((LoadTimeOutErrorContinuation) create((f_2) obj)).invokeSuspend(t2_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        lu.b_2.l();
        l1_2.n(obj);
        if (this.owner.loadState == 1) {
            this.owner.onLoadFailed(-102010, 0, "ERROR_LOAD_TIME_OUT");
        }
        return t2_2.a;
    }
}
