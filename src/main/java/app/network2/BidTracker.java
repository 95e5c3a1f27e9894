package app.network2;

import android.content.Context;
import android.os.Bundle;

import app.lifecycle.ActivityLifecycleTracker;
import app.lifecycle.AppContextHolder;
import app.report.ReportConfig;
import app.report.ReportSender;
import app.service.ServiceLocator;
import app.util.HashUtils;

import kotlin.collections.CollectionsKt;

import ix.b0_2;
import ix.c0_2;
import ix.d0_2;
import ix.e0_2;
import ix.e_2;
import ix.k_2;
import ix.x_2;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class BidTracker {
    /**
     * Entries are added by sendBid and NetworkMetricsListener and removed by reportBidMetrics.
     * Concurrent maps let handlers and reporting touch entries from different threads without
     * extra locking.
     */
    public static final ConcurrentHashMap<e_2, RequestMetrics> activeCalls = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, RequestMetrics> pendingRequests = new ConcurrentHashMap<>();

    public static e_2 sendBid(String dynamicUrl, JSONObject jsonBody, long startTime) {
        RequestMetrics metrics = new RequestMetrics(dynamicUrl, String.valueOf(dynamicUrl.hashCode()));
        metrics.startTime = startTime;
        metrics.bodyBuildStartNanos = System.nanoTime();

        // pendingRequests is keyed by URL. A second sendBid for the same URL before its call is
        // created replaces this entry.
        pendingRequests.put(dynamicUrl, metrics);

        e0_2 body = e0_2.Companion.h(jsonBody.toString(), x_2.e.c("application/json; charset=utf-8"));

        metrics.bodyBuildEndNanos = System.nanoTime();

        b0_2 httpClient = (b0_2) client.getValue();
        d0_2.a_2 requestBuilder = new d0_2.a_2();
        requestBuilder.C(dynamicUrl);
        requestBuilder.n("xRequestId", UUID.randomUUID().toString());
        // Reading the field initializes the tracker class
        Lazy trackerInstance = ActivityLifecycleTracker.lazyInstance;
        // Without a context or package name, an empty package name is hashed for the token header.
        Context context = AppContextHolder.getInstance().getContext();
        String packageName;
        if (context == null || (packageName = context.getPackageName()) == null) {
            packageName = "";
        }
        requestBuilder.n("token", HashUtils.md5(packageName));
        requestBuilder.r(body);
        e_2 call = httpClient.a(requestBuilder.b());

        // Moves the metrics under the new call so the listener and reportBidMetrics can find them.
        // If the entry is already gone, the call is returned untracked.
        RequestMetrics movedMetrics = pendingRequests.remove(dynamicUrl);
        if (movedMetrics != null) {
            movedMetrics.call = call;
            activeCalls.put(call, movedMetrics);
        }

        return call;
    }
    
    /**
     * One shared client, so every bid call goes through the same NetworkMetricsListener.
     */
    public static final Lazy client = LazyKt.lazy(BidTracker::createClient);

    public static final b0_2 createClient() {
        return new b0_2.a_2().k(4, TimeUnit.SECONDS).j0(20, TimeUnit.SECONDS).R0(20, TimeUnit.SECONDS).f0(CollectionsKt.listOf(new c0_2[]{c0_2.HTTP_2, c0_2.HTTP_1_1})).d0(10, TimeUnit.SECONDS).m(new k_2(20, 5, TimeUnit.MINUTES)).r(new NetworkMetricsListener()).l0(false).f();
    }

    public static void reportBidMetrics(e_2 call) {

        // remove makes reporting one-shot: a second report for the same call returns at the null
        // check.
        RequestMetrics metrics = activeCalls.remove(call);
        if (metrics == null) return;

        metrics.reportNanos = System.nanoTime();
        ServiceLocator.getReporter();
        try {
            // The disabled check runs after removal, so a disabled event still clears the entry.
            if (ReportConfig.isEventDisabled("rock_sdk_bid_time")) return;

            Bundle params = new Bundle();
            params.putInt("res_status", (metrics.state == CallState.SUCCESS) ? 1 : 0);
            // duration is baseDuration plus additionalDuration plus http_duration. For example,
            // base 100, additional 50, start 1_000 and end 4_000 give 3_150.
            params.putLong("duration", (metrics.baseDuration + metrics.additionalDuration) + ((metrics.callEndNanos > 0 && metrics.callStartNanos > 0) ? (metrics.callEndNanos - metrics.callStartNanos) : 0L));
            // Every phase reports 0 unless both of its stamps are positive. For example, end 5_000
            // with start 0 reports 0, not 5_000.
            params.putLong("http_duration", (metrics.callEndNanos > 0 && metrics.callStartNanos > 0) ? (metrics.callEndNanos - metrics.callStartNanos) : 0L);
            params.putLong("dns_duration", (metrics.dnsEndNanos > 0 && metrics.dnsStartNanos > 0) ? (metrics.dnsEndNanos - metrics.dnsStartNanos) : 0L);
            params.putLong("tcp_duration", (metrics.connectEndNanos > 0 && metrics.connectStartNanos > 0) ? (metrics.connectEndNanos - metrics.connectStartNanos) : 0L);
            params.putLong("tls_duration", (metrics.secureConnectEndNanos > 0 && metrics.secureConnectStartNanos > 0) ? (metrics.secureConnectEndNanos - metrics.secureConnectStartNanos) : 0L);
            params.putLong("req_header_duration", (metrics.requestHeadersEndNanos > 0 && metrics.requestHeadersStartNanos > 0) ? (metrics.requestHeadersEndNanos - metrics.requestHeadersStartNanos) : 0L);
            params.putLong("req_body_duration", (metrics.requestBodyStartNanos > 0 && metrics.requestBodyEndNanos > 0) ? (metrics.requestBodyEndNanos - metrics.requestBodyStartNanos) : 0L);
            params.putLong("res_header_duration", (metrics.responseHeadersEndNanos > 0 && metrics.responseHeadersStartNanos > 0) ? (metrics.responseHeadersEndNanos - metrics.responseHeadersStartNanos) : 0L);
            params.putLong("res_body_duration", (metrics.responseBodyEndNanos > 0 && metrics.responseBodyStartNanos > 0) ? (metrics.responseBodyEndNanos - metrics.responseBodyStartNanos) : 0L);

            // Any Throwable while building or sending is swallowed, and the removed metrics are
            // then lost.
            ReportSender.sendEvent("rock_sdk_bid_time", params);

        } catch (Throwable ignored) {
        }
    }

}
