/*
 * Runs AdLoader2.loadAdList on the captured context and list with the flags true, false and true,
 * then completes with Unit. The list is held by reference, so any change made to it before the
 * body runs is seen by the load. Nothing suspends.
 */
package app.ads5;

import android.content.Context;

import java.util.ArrayList;

import app.functions.Function1;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Suspend block that runs [AdLoader2.loadAdList] on the given list of ads.
 */
public final class FetchAdsTask extends SuspendLambda implements Function1<Object, Object> {
    public final AdLoader2 owner;
    public final Context context;
    public final ArrayList ads;

    public FetchAdsTask(AdLoader2 adLoader, Context pContext, ArrayList arrayList, Continuation continuation) {
        super(1, continuation);
        owner = adLoader;
        context = pContext;
        ads = arrayList;
    }

    @Override
    public final Continuation create(Continuation completion) {
        // The new instance shares the same list object rather than a copy of it.
        return new FetchAdsTask(owner, context, ads, completion);
    }

    @Override
    public final Object invoke(Object o) {
        return ((FetchAdsTask) create((Continuation) o)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();

        // A failed start result is rethrown, and loadAdList is then not reached.
        ResultKt.throwOnFailure(result);

        owner.loadAdList(
                context,
                ads,
                true,
                false,
                true
        );

        return Unit.INSTANCE;
    }
}
