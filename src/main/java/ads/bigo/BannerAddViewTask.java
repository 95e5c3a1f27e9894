package ads.bigo;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import core.l1_2;
import core.t2_2;

// Coroutine to insert the banner view into the parent container
public final class BannerAddViewTask extends mu.q_2 implements yu.l_2 {

    public final BannerAdController controller;
    public final ViewGroup container;
    public final View view;

    public BannerAddViewTask(BannerAdController controller, ViewGroup container, View view, ju.f_2 completion) {
        super(1, completion);
        this.controller = controller;
        this.container = container;
        this.view = view;
    }

    @Override
    public final ju.f_2 create(ju.f_2 completion) {
        return new BannerAddViewTask(this.controller, this.container, this.view, completion);
    }

    @Override
    public final Object invoke(Object continuation) {
        return ((BannerAddViewTask) this.create((ju.f_2) continuation)).invokeSuspend(t2_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        lu.b_2.l();
        l1_2.n(result);

        ViewGroup.LayoutParams params;
        // sizeType 2 gets a 250dp tall view, any other 50dp, both full width (-1). Unit 1 is dip,
        // so density 2.0 gives 500px or 100px. System display metrics are used, not the
        // container's.
        if (this.controller.sizeType == 2) {
            params = new ViewGroup.LayoutParams(-1, (int) TypedValue.applyDimension(1, 250 * 1.0f, Resources.getSystem().getDisplayMetrics()));
        } else {
            params = new ViewGroup.LayoutParams(-1, (int) TypedValue.applyDimension(1, 50 * 1.0f, Resources.getSystem().getDisplayMetrics()));
        }

        container.addView(view, params);
        return t2_2.a;
    }
}
