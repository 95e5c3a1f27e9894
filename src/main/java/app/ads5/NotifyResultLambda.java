/*
 * Coroutine body that reports success to the captured AdLoader3's listener, taking price data from
 * the first AdHolder in items. It never suspends. create rebuilds the instance with the loader and
 * list for a new completion, and invoke runs that copy, passing Unit.
 */
package app.ads5;

import ads.model.AdPriceInfo;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.ads.events.AdEventListener;
import app.functions.Function1;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import loader.AdHolder;
import ads.player.AbstractAdPlayer;
import kotlin.ResultKt;
import kotlin.Unit;

import java.util.ArrayList;

public final class NotifyResultLambda extends SuspendLambda implements Function1<Object, Object> {

    public final ArrayList items;
    public final AdLoader3 loader;

    public NotifyResultLambda(AdLoader3 loader, ArrayList items, Continuation completion) {
      super(1, completion);
      this.loader = loader;
      this.items = items;
    }

    @Override
    public final Continuation create(Continuation completion) {
      return (Continuation)(new NotifyResultLambda(this.loader, this.items, completion));
    }

    @Override
    public final Object invoke(Object completion) {
      return ((NotifyResultLambda)this.create((Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
      IntrinsicsKt.getCOROUTINE_SUSPENDED();
      ResultKt.throwOnFailure(result);
      AdEventListener listener = this.loader.listener;
      if (listener != null) {
         // Only reached when a listener is set; items must then hold at least one entry, or get(0)
         // throws IndexOutOfBoundsException.
         AbstractAdPlayer ad = ((AdHolder)this.items.get(0)).getAd();
         AdPriceInfo priceInfo;
         // A new AdPriceInfo is used when the holder has no ad or the ad has no eventData, so
         // dispatch receives a non-null price object in every case.
         if (ad != null) {
            priceInfo = ad.eventData;
            if (priceInfo == null) {
               priceInfo = new AdPriceInfo();
            }
         } else {
            priceInfo = new AdPriceInfo();
         }

         listener.dispatch(true, priceInfo, null);
      }

      return Unit.INSTANCE;
   }
}
