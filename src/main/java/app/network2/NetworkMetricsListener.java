/*
 * Records per-phase timestamps for calls on BidTracker's client into the shared activeCalls map.
 * callStart creates the entry, and each later event looks it up by the Call and writes
 * System.nanoTime() into the matching start or end field, skipping calls with no entry. callEnd or
 * callFailed sets the final state. reportBidMetrics later removes the entry, so a stamp counts
 * only if it lands before that removal.
 */
package app.network2;

import static app.network2.BidTracker.activeCalls;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.EventListener;
import okhttp3.Handshake;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

public final class NetworkMetricsListener extends EventListener {

    @Override
    public final void callStart(Call call) {
        // The time is read before the metrics object is built, so that work falls outside the
        // measured call.
        long now = System.nanoTime();

        RequestMetrics metrics = new RequestMetrics(
                call.request().url().toString(),
                call
        );
        metrics.callStartNanos = now;

        // Replaces any entry already held for this Call, so all later callbacks write into this
        // new object.
        activeCalls.put(call, metrics);
    }

    @Override
    public final void dnsEnd(Call call, String domainName, List inetAddressList) {
        // End stamps are read before the map lookup so the lookup is not counted in the span.
        long now = System.nanoTime();
        RequestMetrics meta = activeCalls.get(call);
        if (meta != null) meta.dnsEndNanos = now;

        meta = activeCalls.get(call);
    }

    @Override
    public final void dnsStart(Call call, String domainName) {
        // DNS, connect and TLS events fire only when a new connection is opened; on a pooled
        // connection these fields stay 0.
        RequestMetrics meta = activeCalls.get(call);
        if (meta != null) meta.dnsStartNanos = System.nanoTime();
    }

    @Override
    public final void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        long now = System.nanoTime();
        RequestMetrics meta = activeCalls.get(call);
        if (meta != null) meta.connectEndNanos = now;

        meta = activeCalls.get(call);
    }

    @Override
    public final void secureConnectEnd(Call call, Handshake handshake) {
        long now = System.nanoTime();
        RequestMetrics meta = activeCalls.get(call);
        if (meta != null) meta.secureConnectEndNanos = now;

        meta = activeCalls.get(call);
    }

    @Override
    public final void secureConnectStart(Call call) {
        // Fires only for HTTPS; plain HTTP leaves both TLS stamps at 0.
        RequestMetrics meta = activeCalls.get(call);
        if (meta != null) meta.secureConnectStartNanos = System.nanoTime();
    }

    @Override
    public final void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        // A failed attempt also stamps connectEndNanos, so tcp_duration covers it too.
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);

        long now = System.nanoTime();
        RequestMetrics meta = activeCalls.get(call);
        if (meta != null) meta.connectEndNanos = now;

        meta = activeCalls.get(call);
    }

    @Override
    public final void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        RequestMetrics meta = activeCalls.get(call);
        // If several connect attempts occur, each overwrites connectStartNanos, so tcp_duration
        // spans only the last one.
        if (meta != null) meta.connectStartNanos = System.nanoTime();
    }

    @Override
    public final void requestBodyEnd(Call call, long byteCount) {
        // One timestamp closes both the request body span and the upload span, and the sent byte
        // count is kept.
        long now = System.nanoTime();
        RequestMetrics meta = activeCalls.get(call);
        if (meta != null) meta.requestBodyEndNanos = now;

        meta = activeCalls.get(call);
        if (meta != null) meta.uploadEndNanos = now;

        meta = activeCalls.get(call);
        if (meta != null) meta.requestBodyBytes = byteCount;

        meta = activeCalls.get(call);
    }

    @Override
    public final void requestBodyStart(Call call) {
        long now = System.nanoTime();
        RequestMetrics meta = activeCalls.get(call);
        if (meta != null) {
            meta.requestBodyStartNanos = now;
        }

        // Upload start shares the body start stamp, so both spans begin at the same instant.
        meta = activeCalls.get(call);
        if (meta != null) {
            meta.uploadStartNanos = now;
        }
    }

    @Override
    public final void requestHeadersEnd(Call call, Request request) {
        long now = System.nanoTime();
        RequestMetrics meta = activeCalls.get(call);
        if (meta != null) meta.requestHeadersEndNanos = now;

        meta = activeCalls.get(call);
    }

    @Override
    public final void requestHeadersStart(Call call) {
        RequestMetrics meta = activeCalls.get(call);
        if (meta != null) meta.requestHeadersStartNanos = System.nanoTime();
    }

    @Override
    public final void responseBodyEnd(Call call, long byteCount) {
        // Mirrors requestBodyEnd for the response: one stamp ends the body and download spans, and
        // the received byte count is stored.
        long now = System.nanoTime();
        RequestMetrics meta = activeCalls.get(call);
        if (meta != null) meta.responseBodyEndNanos = now;

        meta = activeCalls.get(call);
        if (meta != null) meta.downloadEndNanos = now;

        meta = activeCalls.get(call);
        if (meta != null) meta.responseBodyBytes = byteCount;

        meta = activeCalls.get(call);
    }

    @Override
    public final void responseBodyStart(Call call) {
        long now = System.nanoTime();
        RequestMetrics meta = activeCalls.get(call);
        if (meta != null) meta.responseBodyStartNanos = now;

        meta = activeCalls.get(call);
        if (meta != null) meta.downloadStartNanos = now;
    }

    @Override
    public final void responseHeadersEnd(Call call, Response response) {
        long now = System.nanoTime();
        RequestMetrics meta = activeCalls.get(call);
        if (meta != null) meta.responseHeadersEndNanos = now;

        meta = activeCalls.get(call);
    }

    @Override
    public final void responseHeadersStart(Call call) {
        RequestMetrics meta = activeCalls.get(call);
        if (meta != null) meta.responseHeadersStartNanos = System.nanoTime();
    }

    @Override
    public final void callFailed(Call call, IOException ioe) {
        // A failure stamps callEndNanos like a normal end, so http_duration is still reported,
        // with res_status 0.
        long now = System.nanoTime();

        RequestMetrics meta = activeCalls.get(call);
        if (meta != null) meta.callEndNanos = now;

        meta = activeCalls.get(call);
        if (meta != null) meta.state = CallState.FAILED;

        meta = activeCalls.get(call);
        // getMessage may return null, leaving errorMessage null.
        if (meta != null) meta.errorMessage = ioe.getMessage();
    }

    /**
     * OkHttp fires callEnd once the response body is closed, so a response left open never reaches
     * SUCCESS; SUCCESS means the transport finished, whatever the HTTP status code.
     */
    @Override
    public final void callEnd(Call call) {
        long now = System.nanoTime();

        RequestMetrics meta = activeCalls.get(call);
        if (meta != null) meta.callEndNanos = now;

        meta = activeCalls.get(call);
        if (meta != null) meta.state = CallState.SUCCESS;
    }
}
