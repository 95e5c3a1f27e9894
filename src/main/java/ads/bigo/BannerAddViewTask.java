/*
 * Coroutine body that adds a loaded banner view to its host container, with a height chosen from
 * the controller's sizeType. BannerAdController.show launches it on the main dispatcher. create
 * copies the captured controller, container and view into a new instance bound to a continuation,
 * and invoke runs that copy at once.
 */
package ads.bigo;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import kotlin.ResultKt;
import kotlin.Unit;

// Coroutine to insert the banner view into the parent container
public final class BannerAddViewTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements app.functions.Function1<Object, Object> {

    public final BannerAdController controller;
    public final ViewGroup container;
    public final View view;

    public BannerAddViewTask(BannerAdController controller, ViewGroup container, View view, kotlin.coroutines.Continuation completion) {
        super(1, completion);
        this.controller = controller;
        this.container = container;
        this.view = view;
    }

    @Override
    public final kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation completion) {
        return new BannerAddViewTask(this.controller, this.container, this.view, completion);
    }

    @Override
    public final Object invoke(Object continuation) {
        return ((BannerAddViewTask) this.create((kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows when the coroutine was resumed with a failure, so the view is not added after
        // an error.
        ResultKt.throwOnFailure(result);

        ViewGroup.LayoutParams params;
        // Width is MATCH_PARENT (-1). Height is converted from dp to pixels with the system
        // display metrics. At density 2.0, sizeType 2 gives 250 dp → 500 px, and any other
        // sizeType gives 50 dp → 100 px.
        if (this.controller.sizeType == 2) {
            params = new ViewGroup.LayoutParams(-1, (int) TypedValue.applyDimension(1, 250 * 1.0f, Resources.getSystem().getDisplayMetrics()));
        } else {
            params = new ViewGroup.LayoutParams(-1, (int) TypedValue.applyDimension(1, 50 * 1.0f, Resources.getSystem().getDisplayMetrics()));
        }

        // addView throws IllegalStateException if the view already has a parent.
        container.addView(view, params);
        return Unit.INSTANCE;
    }
}
