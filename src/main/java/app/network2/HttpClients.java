/*
 * Holds two lazily built OkHttp clients and two ways to send with them: a blocking JSON POST on
 * the long-timeout client and a fire-and-forget GET on the short one. Both sends go through the
 * Firebase Performance wrappers, and neither client has NetworkMetricsListener attached, so these
 * calls add nothing to BidTracker's metrics.
 */
package app.network2;

import android.content.Context;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import app.lifecycle.ActivityLifecycleTracker;
import app.lifecycle.AppContextHolder;
import app.coroutine.DeviceIdentity;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.MediaType;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class HttpClients {
    public static final Lazy longPollClient = LazyKt.lazy(HttpClients::createLongPollClient);
    public static final Lazy fastClient = LazyKt.lazy(HttpClients::createFastClient);

    /**
     * Connect waits 5 s, read and write 20 s, with the default protocols and pool.
     */
    public static final OkHttpClient createFastClient() {
        return new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).writeTimeout(20, TimeUnit.SECONDS).build();
    }

    /**
     * Blocks the calling thread until a response arrives or a failure throws IOException; the
     * caller owns the returned Response and must close it.
     */
    public static Response postJsonSync(String eventUrl, JSONObject jsonBody) throws IOException {
        OkHttpClient httpClient = (OkHttpClient) longPollClient.getValue();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(eventUrl);
        requestBuilder.header("xRequestId", UUID.randomUUID().toString());
        // Reading the field initializes the tracker class
        Lazy trackerInstance = ActivityLifecycleTracker.lazyInstance;
        Context context = AppContextHolder.getInstance().getContext();
        String packageName;
        if (context == null || (packageName = context.getPackageName()) == null) {
            packageName = "";
        }
        requestBuilder.header("token", DeviceIdentity.INSTANCE.md5(packageName));
        requestBuilder.post(RequestBody.Companion.create(jsonBody.toString(), MediaType.Companion.get("application/json; charset=utf-8")));
        Call call = httpClient.newCall(requestBuilder.build());

        return FirebasePerfOkHttpClient.execute(call);
    }

    /**
     * Returns at once; CloseResponseCallback closes the response and drops any failure, so the
     * result is never seen here.
     */
    public static void enqueueGet(String url) {
        Call call = ((OkHttpClient) fastClient.getValue()).newCall(new Request.Builder().url(url).get().build());

        FirebasePerfOkHttpClient.enqueue(call, new CloseResponseCallback());
    }

    /**
     * Connect waits 4 s, reads up to 120 s and writes up to 60 s; HTTP/2 is offered first and
     * pinged every 10 s.
     */
    public static final OkHttpClient createLongPollClient() {
        return new OkHttpClient.Builder().connectTimeout(4, TimeUnit.SECONDS).readTimeout(120, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).protocols(kotlin.collections.CollectionsKt.listOf(new Protocol[]{Protocol.HTTP_2, Protocol.HTTP_1_1})).pingInterval(10, TimeUnit.SECONDS).build();
    }
}
