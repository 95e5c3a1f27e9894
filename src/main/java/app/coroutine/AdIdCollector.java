/*
 * Runs as a one-shot suspend lambda that fills DeviceIdentity for the given application. It
 * records the Android ID, then asks Google Play services for the advertising ID and stores it.
 * invoke builds a fresh copy through create and runs its body at once. The body never suspends, so
 * it finishes within that one call and returns Unit.
 */
package app.coroutine;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import kotlin.coroutines.Continuation;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import app.functions.Function1;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class AdIdCollector extends SuspendLambda implements Function1<Object, Object> {
	public final Application $application;
	
	public AdIdCollector( Application app, Continuation continuation) {
		super(1, continuation);
		this.$application = app;
	}
	
	@Override
	public final Continuation create(Continuation continuation) {
		return new AdIdCollector(this.$application, continuation);
	}
	
	@Override
	public final Object invoke(Object obj) {
		// Each call runs on a new instance from create, so the captured application is the only
		// state shared between runs.
		return ((AdIdCollector) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
	}
	
	@Override
	public final Object invokeSuspend( Object obj) {
		IntrinsicsKt.getCOROUTINE_SUSPENDED();
		// Rethrows if the lambda was resumed with a failed Result; a normal start passes Unit.
		ResultKt.throwOnFailure(obj);
		Context applicationContext = this.$application;
		try {
			Result.Companion companion = Result.Companion;
			// The carrier codes are read but not kept.
			int mcc = applicationContext.getResources().getConfiguration().mcc;
			int mnc = applicationContext.getResources().getConfiguration().mnc;
		} catch ( Throwable th) {
			Result.Companion companion2 = Result.Companion;
			ResultKt.createFailure(th);
		}
		// Runs before the advertising ID lookup, so the Android ID is recorded even when that
		// lookup fails.
		DeviceIdentity.INSTANCE.initAndroidId(this.$application);
		Application application = this.$application;
		try {
			Result.Companion companion3 = Result.Companion;
			// This call blocks, and it throws when made on the main thread or when Play services
			// is unavailable; the catch swallows that and leaves the stored device ID unchanged.
			String id = AdvertisingIdClient.getAdvertisingIdInfo(application).getId();
			// A null ID is stored as the empty string, so this path never stores null.
			DeviceIdentity.INSTANCE.setDeviceId(id == null ? "" : id);
		} catch ( Throwable th2) {
			Result.Companion companion4 = Result.Companion;
			ResultKt.createFailure(th2);
		}
		DeviceIdentity.INSTANCE.getDeviceId();
		return Unit.INSTANCE;
	}
}
