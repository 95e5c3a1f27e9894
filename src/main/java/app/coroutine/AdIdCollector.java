package app.coroutine;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import app.continuation.Continuation;
import core.Result;
import core.ResultKt;
import core.Unit;
import app.functions.Function1;
import app.intrinsics.CoroutineIntrinsics;
import app.lambda.SuspendLambda;

/**
 * Suspend lambda of arity one that fills the device identifiers from the captured application.
 */
public final class AdIdCollector extends SuspendLambda implements Function1 {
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
		return ((AdIdCollector) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
	}
	
	@Override
	public final Object invokeSuspend( Object obj) {
		CoroutineIntrinsics.getCoroutineSuspended();
		ResultKt.throwOnFailure(obj);
		Context applicationContext = this.$application;
		// Each lookup has its own try, so a failure in one still lets the later steps run.
		try {
			Result.Companion companion = Result.companion;
			// The carrier codes are read but not kept.
			int mcc = applicationContext.getResources().getConfiguration().mcc;
			int mnc = applicationContext.getResources().getConfiguration().mnc;
			Result.box(Unit.INSTANCE);
		} catch ( Throwable th) {
			Result.Companion companion2 = Result.companion;
			Result.box(ResultKt.createFailure(th));
		}
		// The Android ID is set up before the advertising ID lookup, whether or not the carrier
		// read failed.
		DeviceIdentity.initAndroidId(this.$application);
		Application application = this.$application;
		try {
			Result.Companion companion3 = Result.companion;
			// This call blocks and throws when made on the main thread; that is caught and leaves
			// deviceId unchanged.
			String id = AdvertisingIdClient.getAdvertisingIdInfo(application).getId();
			// A null ID is stored as an empty string, never as null.
			DeviceIdentity.deviceId = id == null ? "" : id;
			Result.box(Unit.INSTANCE);
		} catch ( Throwable th2) {
			Result.Companion companion4 = Result.companion;
			Result.box(ResultKt.createFailure(th2));
		}
		// The returned value is dropped.
		DeviceIdentity.INSTANCE.getDeviceId();
		return Unit.INSTANCE;
	}
}
