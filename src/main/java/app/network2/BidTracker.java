/*
 * Builds and sends JSON bid requests over one shared OkHttp client and later reports each call's
 * timing as an analytics event. sendBid keeps its RequestMetrics in pendingRequests, keyed by URL,
 * while the request is built, then files it in activeCalls under the new Call.
 * NetworkMetricsListener fills in phase timestamps as OkHttp runs the call, and reportBidMetrics
 * removes the entry and turns timestamp pairs into durations. The caller must execute or enqueue
 * the returned Call itself.
 */
package app.network2;

import android.content.Context;
import android.os.Bundle;

import app.lifecycle.ActivityLifecycleTracker;
import app.lifecycle.AppContextHolder;
import app.report.ReportConfig;
import app.report.ReportSender;
import app.service.ServiceLocator;
import app.coroutine.DeviceIdentity;

import kotlin.collections.CollectionsKt;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.MediaType;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class BidTracker {
    /**
     * Metrics keyed by Call, written by both this class and NetworkMetricsListener on different
     * threads, hence a concurrent map; an entry stays until reportBidMetrics removes it.
     */
    public static final ConcurrentHashMap<Call, RequestMetrics> activeCalls = new ConcurrentHashMap<>();
    /**
     * Holds a bid's metrics only while its request is being built, keyed by URL.
     */
    public static final ConcurrentHashMap<String, RequestMetrics> pendingRequests = new ConcurrentHashMap<>();

    public static Call sendBid(String dynamicUrl, JSONObject jsonBody, long startTime) {
        RequestMetrics metrics = new RequestMetrics(dynamicUrl, String.valueOf(dynamicUrl.hashCode()));
        metrics.startTime = startTime;
        // The two body-build stamps bracket only the JSON serialization and RequestBody creation.
        metrics.bodyBuildStartNanos = System.nanoTime();

        pendingRequests.put(dynamicUrl, metrics);

        RequestBody body = RequestBody.Companion.create(jsonBody.toString(), MediaType.Companion.get("application/json; charset=utf-8"));

        metrics.bodyBuildEndNanos = System.nanoTime();

        // The first getValue builds the client through createClient; later bids reuse it and its
        // connection pool.
        OkHttpClient httpClient = (OkHttpClient) client.getValue();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(dynamicUrl);
        requestBuilder.header("xRequestId", UUID.randomUUID().toString());
        // Reading the field initializes the tracker class
        Lazy trackerInstance = ActivityLifecycleTracker.lazyInstance;
        Context context = AppContextHolder.getInstance().getContext();
        String packageName;
        // Falls back to an empty package name when no context is held, so the token header is
        // still sent.
        if (context == null || (packageName = context.getPackageName()) == null) {
            packageName = "";
        }
        requestBuilder.header("token", DeviceIdentity.INSTANCE.md5(packageName));
        requestBuilder.post(body);
        Call call = httpClient.newCall(requestBuilder.build());

        // Moves the metrics under the new call so the listener and reportBidMetrics can find them.
        // Only this call's own entry is removed, so a concurrent bid to the same URL keeps its own.
        pendingRequests.remove(dynamicUrl, metrics);
        RequestMetrics movedMetrics = metrics;
        if (movedMetrics != null) {
            movedMetrics.call = call;
            // From here on the listener's callbacks and reportBidMetrics find these metrics by the
            // Call object.
            activeCalls.put(call, movedMetrics);
        }

        return call;
    }
    
    public static final Lazy client = LazyKt.lazy(BidTracker::createClient);

    /**
     * Connect waits 4 s and reads and writes 20 s; HTTP/2 is offered before HTTP/1.1 and pinged
     * every 10 s; up to 20 idle connections stay pooled for 5 minutes; every call is seen by
     * NetworkMetricsListener.
     */
    public static final OkHttpClient createClient() {
        return new OkHttpClient.Builder().connectTimeout(4, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).writeTimeout(20, TimeUnit.SECONDS).protocols(CollectionsKt.listOf(new Protocol[]{Protocol.HTTP_2, Protocol.HTTP_1_1})).pingInterval(10, TimeUnit.SECONDS).connectionPool(new ConnectionPool(20, 5, TimeUnit.MINUTES)).eventListener(new NetworkMetricsListener()).retryOnConnectionFailure(false).build();
    }

    public static void reportBidMetrics(Call call) {

        // Removing before reading means each entry is reported at most once; a call with no entry
        // returns here.
        RequestMetrics metrics = activeCalls.remove(call);
        if (metrics == null) return;

        metrics.reportNanos = System.nanoTime();
        ServiceLocator.getReporter();
        try {
            // When the event is disabled in config the entry is still dropped, but nothing is
            // sent.
            if (ReportConfig.isEventDisabled("rock_sdk_bid_time")) return;

            Bundle params = new Bundle();
            // res_status is 1 only when callEnd set SUCCESS; failed or unfinished calls give 0.
            params.putInt("res_status", (metrics.state == CallState.SUCCESS) ? 1 : 0);
            // Each span counts only when both stamps are positive, else 0; e.g. callStart at 1,000
            // ns and callEnd at 5,000 ns give 4,000, which is added to baseDuration plus
            // additionalDuration.
            params.putLong("duration", (metrics.baseDuration + metrics.additionalDuration) + ((metrics.callEndNanos > 0 && metrics.callStartNanos > 0) ? (metrics.callEndNanos - metrics.callStartNanos) : 0L));
            params.putLong("http_duration", (metrics.callEndNanos > 0 && metrics.callStartNanos > 0) ? (metrics.callEndNanos - metrics.callStartNanos) : 0L);
            // DNS, TCP and TLS spans stay 0 when OkHttp reuses a pooled connection, since those
            // events do not fire then.
            params.putLong("dns_duration", (metrics.dnsEndNanos > 0 && metrics.dnsStartNanos > 0) ? (metrics.dnsEndNanos - metrics.dnsStartNanos) : 0L);
            params.putLong("tcp_duration", (metrics.connectEndNanos > 0 && metrics.connectStartNanos > 0) ? (metrics.connectEndNanos - metrics.connectStartNanos) : 0L);
            params.putLong("tls_duration", (metrics.secureConnectEndNanos > 0 && metrics.secureConnectStartNanos > 0) ? (metrics.secureConnectEndNanos - metrics.secureConnectStartNanos) : 0L);
            params.putLong("req_header_duration", (metrics.requestHeadersEndNanos > 0 && metrics.requestHeadersStartNanos > 0) ? (metrics.requestHeadersEndNanos - metrics.requestHeadersStartNanos) : 0L);
            params.putLong("req_body_duration", (metrics.requestBodyStartNanos > 0 && metrics.requestBodyEndNanos > 0) ? (metrics.requestBodyEndNanos - metrics.requestBodyStartNanos) : 0L);
            params.putLong("res_header_duration", (metrics.responseHeadersEndNanos > 0 && metrics.responseHeadersStartNanos > 0) ? (metrics.responseHeadersEndNanos - metrics.responseHeadersStartNanos) : 0L);
            params.putLong("res_body_duration", (metrics.responseBodyEndNanos > 0 && metrics.responseBodyStartNanos > 0) ? (metrics.responseBodyEndNanos - metrics.responseBodyStartNanos) : 0L);

            // Any exception from building or sending the event is swallowed so reporting never
            // reaches the caller.
            ReportSender.sendEvent("rock_sdk_bid_time", params);

        } catch (Throwable ignored) {
        }
    }

}
