package app.network2;

import android.content.Context;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import app.lifecycle.ActivityLifecycleTracker;
import app.lifecycle.AppContextHolder;
import app.util.HashUtils;

import ix.b0_2;
import ix.c0_2;
import ix.d0_2;
import ix.e0_2;
import ix.e_2;
import ix.f0_2;
import ix.x_2;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class HttpClients {
    /**
     * longPollClient uses 120 and 60 seconds where fastClient uses 20 and 20.
     */
    public static final Lazy longPollClient = LazyKt.lazy(HttpClients::createLongPollClient);
    public static final Lazy fastClient = LazyKt.lazy(HttpClients::createFastClient);

    public static final b0_2 createFastClient() {
        return new b0_2.a_2().k(5, TimeUnit.SECONDS).j0(20, TimeUnit.SECONDS).R0(20, TimeUnit.SECONDS).f();
    }

    public static f0_2 postJsonSync(String eventUrl, JSONObject jsonBody) throws IOException {
        b0_2 httpClient = (b0_2) longPollClient.getValue();
        d0_2.a_2 requestBuilder = new d0_2.a_2();
        requestBuilder.C(eventUrl);
        requestBuilder.n("xRequestId", UUID.randomUUID().toString());
        // Reading the field initializes the tracker class
        Lazy trackerInstance = ActivityLifecycleTracker.lazyInstance;
        // Same header rule as sendBid: an empty package name is hashed when no context is
        // available.
        Context context = AppContextHolder.getInstance().getContext();
        String packageName;
        if (context == null || (packageName = context.getPackageName()) == null) {
            packageName = "";
        }
        requestBuilder.n("token", HashUtils.md5(packageName));
        requestBuilder.r(e0_2.Companion.h(jsonBody.toString(), x_2.e.c("application/json; charset=utf-8")));
        e_2 call = httpClient.a(requestBuilder.b());

        // Runs on the calling thread and throws IOException on failure. The caller owns the
        // returned response.
        return FirebasePerfOkHttpClient.execute(call);
    }

    public static void enqueueGet(String url) {
        // Fire-and-forget: the response is closed unread and failures are ignored.
        e_2 call = ((b0_2) fastClient.getValue()).a(new d0_2.a_2().C(url).g().b());

        FirebasePerfOkHttpClient.enqueue(call, new CloseResponseCallback());
    }

    public static final b0_2 createLongPollClient() {
        return new b0_2.a_2().k(4, TimeUnit.SECONDS).j0(120, TimeUnit.SECONDS).R0(60, TimeUnit.SECONDS).f0(kotlin.collections.CollectionsKt.listOf(new c0_2[]{c0_2.HTTP_2, c0_2.HTTP_1_1})).d0(10, TimeUnit.SECONDS).f();
    }
}
