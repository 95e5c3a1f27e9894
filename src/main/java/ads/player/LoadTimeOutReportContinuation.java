package ads.player;

import ju.f_2;

import mu.q_2;

import core.l1_2;
import core.t2_2;

/**
 * Delayed check launched five seconds after a show or a show failure. While loadState is still 1
 * it reports show failure -104012.
 */
public final class LoadTimeOutReportContinuation extends q_2 implements yu.l_2 {
    public final AbstractAdPlayer owner;

    public LoadTimeOutReportContinuation(AbstractAdPlayer abstractAdPlayer, f_2 continuation) {
        super(1, continuation);
        this.owner = abstractAdPlayer;
    }

    @Override
    public final f_2 create(f_2 continuation) {
        return new LoadTimeOutReportContinuation(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((LoadTimeOutReportContinuation) create((f_2) obj)).invokeSuspend(t2_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        lu.b_2.l();
        l1_2.n(obj);
        if (this.owner.loadState == 1) {
            this.owner.onShowFailed(-104012, 0, "load time out");
        }
        return t2_2.a;
    }
}
