/*
 * Runs as a one-argument coroutine body that builds a Unity BannerView for the adapter, starts its
 * load, and stores it on the adapter so attach and destroy can reach it. The body never suspends
 * and runs entirely within one invokeSuspend call. Any exception thrown while building or loading
 * is caught and reported as -105004 with its message.
 */
package app.unityads;

import android.app.Activity;

import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.Map;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import app.functions.Function1;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class BannerLoadTask extends SuspendLambda implements Function1<Object, Object> {
    public final Activity activity;
    public final BannerAdapter adapter;
    public final Map params;
    
    public BannerLoadTask(BannerAdapter adapter, Activity activity, Map params, Continuation completion) {
        super(1, completion);
        this.adapter = adapter;
        this.activity = activity;
        this.params = params;
    }
    
    @Override
    public final Continuation create(Continuation completion) {
        // Builds a fresh task bound to the given continuation but carrying the same adapter,
        // activity and params.
        return new BannerLoadTask(this.adapter, this.activity, this.params, completion);
    }
    
    @Override
    public final Object invoke(Object value) {
        // Takes the continuation as its argument, creates a new instance for it, and runs that
        // instance's body directly with Unit.
        return ((BannerLoadTask) this.create((Continuation) value)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(Object $result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows at once if the task was resumed with a failure, before any view is built.
        ResultKt.throwOnFailure($result);
        BannerAdapter adapter = this.adapter;
        Activity activity = this.activity;
        Object outcome;
        try {
            Result.Companion companion = Result.Companion;
            // size 1 is the standard banner, anything else a 300x250 rectangle
            UnityBannerSize size = adapter.adSize == 1 ? UnityBannerSize.Companion.getStandard() : new UnityBannerSize(300, 250);
            // The listener is set before load so that load callbacks reach the adapter. The view
            // is stored only after load returns, so a throw here leaves bannerView unchanged.
            BannerView banner = new BannerView(activity, adapter.placementId, size);
            banner.setListener(new BannerListener(adapter));
            banner.load();
            adapter.bannerView = banner;
            outcome = Unit.INSTANCE;
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            outcome = ResultKt.createFailure(e);
        }
    
        Throwable failure = (outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null);
        if (failure != null) {
            String message = failure.getMessage();
            String text = message == null ? "" : message;
            adapter.callback.onError(-105004, 0, text);
        }
    
        return Unit.INSTANCE;
    }
}
