/*
 * Coroutine body launched by BannerAdapter.loadAd. It picks the AppLovin size from adType and
 * builds an AppLovinAdView for the owner's zoneId. It attaches the four listeners, starts the
 * load, and only then publishes the view in the owner's adView. Any throwable raised while
 * building is caught and turned into a single onError call with code -105004.
 */
package app.rewarded;

import android.content.Context;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAdSize;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.functions.Function1;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import android.view.View;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

/**
 * Builds the AppLovin banner view and starts loading an ad into it.
 */
public final class BannerLoaderCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final BannerAdapter owner;
    public final Context context;

    public BannerLoaderCoroutine(BannerAdapter bannerAdapter, Context context, Continuation continuation) {
        super(1, continuation);
        owner = bannerAdapter;
        this.context = context;
    }

    /**
     * create and invoke each build a new instance with the same owner and context, so every run
     * gets its own continuation.
     */
    @Override
    public final Continuation create(Continuation continuation) {
        return new BannerLoaderCoroutine(owner, this.context, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        Continuation continuation = (Continuation) obj;
        return new BannerLoaderCoroutine(owner, this.context, continuation).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Never suspends: it runs straight through and returns Unit whether or not the build failed.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        BannerAdapter bannerAdapter = owner;
        Object outcome;
        try {
            Result.Companion companion = Result.Companion;
            // adType 1 selects BANNER; any other value selects MREC.
            AppLovinAdSize appLovinAdSize = bannerAdapter.adType == 1 ? AppLovinAdSize.BANNER : AppLovinAdSize.MREC;
            BannerLoadListener adLoadListener = new BannerLoadListener(bannerAdapter);
            BannerDisplayListener adDisplayListener = new BannerDisplayListener(bannerAdapter);
            BannerViewEventListener adViewEventListener = new BannerViewEventListener();
            BannerClickListener adClickListener = new BannerClickListener(bannerAdapter);
            AppLovinAdView appLovinAdView = new AppLovinAdView(appLovinAdSize, bannerAdapter.zoneId, this.context);
            appLovinAdView.setAdLoadListener(adLoadListener);
            appLovinAdView.setAdDisplayListener(adDisplayListener);
            appLovinAdView.setAdViewEventListener(adViewEventListener);
            appLovinAdView.setAdClickListener(adClickListener);
            // A generated id gives the view a unique id in the view hierarchy.
            appLovinAdView.setId(View.generateViewId());
            appLovinAdView.loadNextAd();
            // Reached only if every step above succeeded; on failure adView stays null, as loadAd
            // left it.
            bannerAdapter.adView = appLovinAdView;
            outcome = Unit.INSTANCE;
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            outcome = ResultKt.createFailure(th);
        }
        // Only a caught throwable yields a Result.Failure here, so onError fires at most once and
        // never after a successful build.
        if ((outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null) != null) {
            bannerAdapter.callback.onError(-105004, 0, "");
        }
        return Unit.INSTANCE;
    }
}
