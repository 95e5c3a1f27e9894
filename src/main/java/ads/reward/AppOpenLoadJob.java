/*
 * Coroutine body launched by AppOpenAdProvider.load. It reads the load parameters, builds an AdMob
 * request and starts AppOpenAd.load with an AppOpenLoadCallback carrying the parsed price and
 * threshold. create and invoke each build a fresh instance bound to the given continuation.
 * invokeSuspend does all the work without suspending and returns Unit.
 */
package ads.reward;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.functions.Function1;
import app.lifecycle.ActivityLifecycleTracker;
import app.lifecycle.AppContextHolder;

import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.text.StringsKt;

public final class AppOpenLoadJob extends SuspendLambda implements Function1<Object, Object> {
    public final AppOpenAdProvider provider;
    /**
     * May be null; every lookup below guards against that and falls back to a default.
     */
    public final Map params;

    public AppOpenLoadJob(AppOpenAdProvider provider, Map params, Continuation continuation) {
        super(1, continuation);
        this.provider = provider;
        this.params = params;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new AppOpenLoadJob(this.provider, this.params, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        Continuation continuation = (Continuation) obj;
        return new AppOpenLoadJob(this.provider, this.params, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        AppOpenAdProvider provider = this.provider;
        Map map = this.params;
        Lazy trackerLazy = ActivityLifecycleTracker.lazyInstance;

        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            // Without a context no request is made and the listener gets failure code -102014.
            provider.listener.onLoadFailed(-102014, 0, "");
        } else {

            // Stays empty unless the price text parses, so "rusd" is only sent for a valid price.
            String evaluateString = "";
            // "key_ac_ff" holds the price as text in hundredths, so "250" becomes 2.5; a
            // non-String value counts as empty.
            Object cpmRaw = map != null ? map.get("key_ac_ff") : null;
            String cpmText = cpmRaw instanceof String ? (String) cpmRaw : null;
            if (cpmText == null) {
                cpmText = "";
            }
            double cpm;
            if (StringsKt.isBlank(cpmText)) {
                evaluateString = cpmText;
                cpm = -1.0d;
            } else {
                try {
                    cpm = Double.parseDouble(cpmText) / 100.0d;
                    evaluateString = cpmText;
                } catch (Exception unused) {
                    // Unparseable text gives -1 and leaves evaluateString empty, so no "rusd"
                    // extra is sent.
                    cpm = -1.0d;
                }
            }

            Object cpmObj = map != null ? map.get("key_ac_fs") : null;
            Double cpmDouble = cpmObj instanceof Double ? (Double) cpmObj : null;
            // Only a boxed Double is accepted; any other type, or no value, gives -1.
            double cpmValue = cpmDouble != null ? cpmDouble.doubleValue() : -1.0d;

            Object fallbackObj = map != null ? map.get("key_at_fa") : null;
            Boolean fallbackFlag = fallbackObj instanceof Boolean ? (Boolean) fallbackObj : null;
            provider.launchFallback = fallbackFlag != null ? fallbackFlag.booleanValue() : false;
            String adUnitId = provider.adUnitId;
            Bundle bundle = new Bundle();
            if (!StringsKt.isBlank(evaluateString)) {
                // The raw text is sent, not the value divided by 100.
                bundle.putString("rusd", evaluateString);
            }
            AdRequest request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, bundle)
                    .build();
            // cpm becomes the callback's price and cpmValue its threshold for reportRevenue.
            AppOpenLoadCallback appOpenLoadCallback = new AppOpenLoadCallback(cpm, provider, cpmValue);
            AppOpenAd.load(context, adUnitId, request, appOpenLoadCallback);
        }
        return Unit.INSTANCE;
    }
}
