/*
 * Runs one config fetch as a coroutine body. It POSTs the device-info JSON to the ad config URL
 * and records the elapsed time in RequestTiming. On a successful parse (HTTP 200 and payload code
 * 0) it bumps the daily counter, stores the raw text under "ka_cd" and passes the parsed response
 * to the callback. Every other outcome posts an event to the reporter and calls the callback with
 * null.
 */
package app.remote;

import ad.report.AdEventReporter;

import app.analytics.AdAnalyticsLogger;
import app.config2.ConfigParser;
import app.coroutine.AppUtils;
import app.coroutine.MmkvHelper;
import app.netconfig.ConfigResponse;
import app.network2.HttpClients;
import app.service.ServiceLocator;

import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.InputStream;
import java.io.InputStreamReader;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.io.TextStreamsKt;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import app.functions.Function1;

public final class ConfigFetchJob extends SuspendLambda implements Function1<Object, Object> {

    /**
     * Wall-clock start time in ms, captured just before launch and subtracted from the arrival
     * time of the response to get the latency.
     */
    public final long startMillis;
    /**
     * Receives the parsed ConfigResponse on success or null on any failure; may itself be null, in
     * which case results are only reported.
     */
    public final Function1 callback;

    public ConfigFetchJob(long j, Function1 function1, Continuation continuation) {
        super(1, continuation);
        this.startMillis = j;
        this.callback = function1;
    }

    /**
     * Builds a new job with the same start time and callback bound to the given continuation, so
     * each run starts from fresh coroutine state.
     */
    @Override
    public final Continuation create(Continuation continuation) {
        return new ConfigFetchJob(this.startMillis, this.callback, continuation);
    }

    /**
     * The single argument is the continuation; the body then runs once with Unit as its resume
     * value.
     */
    @Override
    public final Object invoke(Object obj) {
        return ((ConfigFetchJob) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object of;
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if the job was resumed with a failure result, before any network work is done.
        ResultKt.throwOnFailure(obj);
        long j = this.startMillis;
        Function1 function1 = this.callback;
        // try-with-resources closes the response on every path, including when the callback
        // throws.
        try (Response response = HttpClients.postJsonSync(AppUtils.getAdConfUrl(), DeviceInfo.buildDeviceInfo())) {
            // For example, a start of 1000 and a response at 1350 give 350; every event posted
            // below reuses this value.
            RequestTiming.lastLatencyMillis = System.currentTimeMillis() - j;
            Object callbackResult;
            if (response.code() == 200) {
                ResponseBody body = response.body();
                InputStream byteStream;
                String responseText;
                // A missing body, a missing stream or missing text all collapse to null, so
                // parsing is skipped and the failure branch reports 400.
                if (body == null || (byteStream = body.byteStream()) == null
                        || (responseText = TextStreamsKt.readText(new InputStreamReader(byteStream))) == null) {
                    responseText = null;
                }
                ConfigResponse parsedResponse = responseText != null ? ConfigParser.parseResponse(responseText) : null;
                if (parsedResponse != null && parsedResponse.code == 0) {
                    DailyCounter.incrementDailyCount();
                    try {
                        // A failed store is swallowed, so the counter is already bumped and the
                        // callback still receives the response.
                        MmkvHelper.getMmkv().putString("ka_cd", responseText);
                    } catch (Throwable th) {
                        ResultKt.createFailure(th);
                    }
                    callbackResult = function1 != null ? function1.invoke(parsedResponse) : null;
                } else {
                    AdAnalyticsLogger analyticsLogger = ServiceLocator.getLogger();
                    long j2 = RequestTiming.lastLatencyMillis;
                    // When nothing parsed, the event carries 400; otherwise it carries the code
                    // from the parsed payload.
                    int i2 = parsedResponse != null ? parsedResponse.code : 400;
                    ((AdEventReporter) analyticsLogger).postEvent(j2, i2, "");
                    callbackResult = function1 != null ? function1.invoke(null) : null;
                }
            } else {
                ((AdEventReporter) ServiceLocator.getLogger()).postEvent(RequestTiming.lastLatencyMillis, response.code(), response.message());
                callbackResult = function1 != null ? function1.invoke(null) : null;
            }
            of = callbackResult;
        } catch (Throwable th2) {
            // Any exception, including one thrown by the callback, becomes a failure result that
            // is handled below.
            of = ResultKt.createFailure(th2);
        }

        // The failure path posts -1 with the exception message, or an empty string if there is
        // none, and then calls the callback with null. If the callback had already run and thrown,
        // it runs a second time here.
        Throwable th3 = (of instanceof Result.Failure ? ((Result.Failure) of).exception : null);
        if (th3 != null) {
            AdAnalyticsLogger analyticsLogger2 = ServiceLocator.getLogger();
            long j3 = RequestTiming.lastLatencyMillis;
            String localizedMessage = th3.getMessage();
            String safeMessage = localizedMessage != null ? localizedMessage : "";
            ((AdEventReporter) analyticsLogger2).postEvent(j3, -1, safeMessage);
            if (function1 != null) {
                function1.invoke(null);
            }
        }
        return Unit.INSTANCE;
    }

}
