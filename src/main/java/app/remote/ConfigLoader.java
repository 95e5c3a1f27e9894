/*
 * Coordinates how the app obtains its remote config. requestConfig answers at once from the config
 * held in SettingsHolder when one is present. Otherwise it checks the context, connectivity and
 * today's request count against a daily limit, then launches a ConfigFetchJob whose result goes to
 * flushRequests. flushRequests records the version name and fetch time, hands a NetworkRouter to
 * the callback and drains the shared queue of PendingRequest items, executing them on success and
 * failing them otherwise. loadCachedConfig and loadStoredConfig rebuild a NetworkRouter from the
 * text saved under "ka_cd" or from the decoded AdKey tag.
 */
package app.remote;

import ad.report.AdEventReporter;

import android.content.Context;

import app.codec.ByteCodec;
import app.config2.ConfigParser;
import app.lifecycle.AppContextHolder;
import app.coroutine.CoroutineLaunchers;
import app.coroutine.MmkvHelper;
import app.coroutine.NetworkConnectivity;
import ads.model.VersionTag;
import core.AdKey;
import app.netconfig.ConfigResponse;
import app.netconfig.NetworkRouter;
import app.options.RemoteSettings;
import app.request.PendingRequest;
import app.runtime.AppRuntime;
import app.service.ServiceLocator;
import app.settings.SettingsHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import app.functions.Function1;

public abstract class ConfigLoader {

    /** Stores the fetch metadata, hands the config to the callback and completes the queued requests. */
    public static final Unit flushRequests(ConcurrentLinkedQueue pending, Function1 callback, ConfigResponse response) {
        Object outcome;
        try {
            // A null response means the fetch failed; the callback then gets null and every queued
            // request is failed instead of executed.
            if (response != null) {
                AdKey adKey = AppRuntime.getInstance().content;
                String versionName;
                if (adKey == null || (versionName = adKey.getVersionName()) == null) {
                    versionName = "";
                }
                // Each store is wrapped on its own, so a failed write stops neither the callback
                // nor the queue drain.
                try {
                    MmkvHelper.getMmkv().putString("ka_ctv", versionName);
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    MmkvHelper.getMmkv().putLong("ka_crt", currentTimeMillis);
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }
                if (callback != null) {
                    // The flag is false here and on the cached paths; only loadStoredConfig passes
                    // true.
                    callback.invoke(new NetworkRouter(response, false));
                }
            } else if (callback != null) {
                callback.invoke(null);
            }
            // poll removes items one by one and returns null when the queue is empty, which ends
            // the loop; items added after that point stay queued until the next flush.
            while (true) {
                PendingRequest request = (PendingRequest) pending.poll();
                if (request == null) {
                    outcome = Unit.INSTANCE;
                    break;
                }
                // Without a response, every request is completed with the same failing VersionTag.
                if (response == null) {
                    request.listener.onComplete(false, null, new VersionTag(-102013, 0, null, 4, null));
                    continue;
                }
                // With a response, each waiting request is executed in queue order.
                request.execute();
            }
        } catch (Throwable th) {
            // An exception from the callback or from a request stops this loop, leaving the rest
            // of the queue for the loop below.
            outcome = ResultKt.createFailure(th);
        }
        // On failure every request still waiting is completed with an error
        if ((outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null) != null) {
            while (true) {
                PendingRequest request = (PendingRequest) pending.poll();
                if (request == null) {
                    break;
                }
                request.listener.onComplete(false, null, new VersionTag(-102013, 0, null, 4, null));
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * The pending queue is drained only through flushRequests, so the exits before the lambda is
     * built, or that return without calling it, leave queued requests waiting.
     */
    public static final void requestConfig(ConcurrentLinkedQueue pending, Function1 callback) {
        // A config already held in SettingsHolder is handed over directly; the queue is left
        // untouched and no daily count is used.
        ConfigResponse cachedResponse = SettingsHolder.getConfig();

        if (cachedResponse != null) {
            if (callback != null) {
                NetworkRouter result = new NetworkRouter((ConfigResponse) cachedResponse, false);
                callback.invoke(result);
                return;
            }
            return;
        }
        // The offline result and the fetched result both pass through this lambda so that the
        // queue is drained. The null-context and daily-limit exits return without calling it,
        // leaving the queue and the callback untouched.
        Function1 onRequestPending = x -> flushRequests(pending, callback, (ConfigResponse) x);

        Context context = AppContextHolder.getInstance().getContext();

        if (context == null) {
            return;
        } else if (!NetworkConnectivity.isNetworkConnected(context)) {
            // Offline counts as a failed fetch: queued requests are failed and the callback gets
            // null, then an event is reported with latency 0.
            Unit result = (Unit) onRequestPending.invoke(null);
            AdEventReporter debugListener = (AdEventReporter) ServiceLocator.getLogger();
            debugListener.postEvent(0L, -101002, "No network connection");
            return;
        }

        int currentCount = 0;
        try {
            // The key is "ka_crc_" plus today's date as yyyy-MM-dd, the same key DailyCounter
            // increments after a successful fetch; a read failure counts as 0.
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Calendar.getInstance().getTime());
            String key = "ka_crc_" + date;
            currentCount = MmkvHelper.getMmkv().getInt(key, 0);
        } catch (Throwable th) {
            ResultKt.createFailure(th);
            currentCount = 0;
        }

        // Requests per day, 80 unless the settings give a positive limit
        int dailyLimit = 80;
        try {
            RemoteSettings settings2 = SettingsHolder.getSettings();
            dailyLimit = (settings2 != null) ? settings2.dailyLimit : 80;
            if (dailyLimit <= 0) {
                dailyLimit = 80;
            }
        } catch (Exception e) {
            dailyLimit = 80;
        }

        // With the default limit of 80, the 80th successful fetch of the day sets the count to 80,
        // and every later call stops here until the date changes.
        if (currentCount >= dailyLimit) {
            AdEventReporter analyticsLogger = (AdEventReporter) ServiceLocator.getLogger();
            analyticsLogger.postEvent(0L, -101004, "Times limits");
            return;
        }

        // The latency is reset so events from the job never carry a stale value, and the start
        // time is taken just before launch.
        RequestTiming.lastLatencyMillis = 0L;
        long startTime = System.currentTimeMillis();
        // The fetch is launched asynchronously, so this method returns before it ends and the
        // callback is invoked from the job.
        CoroutineLaunchers.launch(new ConfigFetchJob(startTime, onRequestPending, null));
    }


    /**
     * Reads the raw response text saved by ConfigFetchJob under "ka_cd" and parses it again. The
     * callback runs only when the parse yields non-null data; otherwise nothing is called, and all
     * exceptions are swallowed.
     */
    public static final void loadCachedConfig(Function1 callback) {
        Object outcome;
        try {
            Unit unit = null;
            ConfigResponse parseResponse;
            try {
                // A missing entry, a read error or a parse error all leave parseResponse null.
                String cached = MmkvHelper.getMmkv().decodeString("ka_cd");

                if (cached != null) {
                    parseResponse = ConfigParser.parseResponse(cached);
                } else {
                    parseResponse = null;
                }
            } catch (Throwable th) {
                ResultKt.createFailure(th);
                parseResponse = null;
            }

            if ((parseResponse != null ? parseResponse.data : null) != null) {
                if (callback != null) {
                    NetworkRouter result = new NetworkRouter(parseResponse, false);
                    callback.invoke(result);
                    unit = Unit.INSTANCE;
                }
            } else {
                unit = Unit.INSTANCE;
            }
            outcome = unit;
        } catch (Throwable th2) {
            outcome = ResultKt.createFailure(th2);
        }
    }

    /**
     * Builds config from the tag of the AppRuntime AdKey: ByteCodec decodes the tag, the bytes are
     * read as UTF-8 text, and that text is parsed. A blank tag, blank or undecodable text, or a
     * failed parse returns without calling the callback.
     */
    public static final void loadStoredConfig(Function1 callback) {
        Object outcome;
        try {
            AdKey adKey = AppRuntime.getInstance().content;
            Unit unit = null;
            String content;
            if (adKey != null) {
                content = adKey.getTag();
            } else {
                content = null;
            }

            if (content == null || StringsKt.isBlank(content)) {
                return;
            }

            String feedUrl;
            try {
                byte[] bytes = ByteCodec.decode(content);
                feedUrl = new String(bytes, Charsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
                feedUrl = null;
            }

            if (feedUrl == null || StringsKt.isBlank(feedUrl) || StringsKt.isBlank(feedUrl)) {
                return;
            }

            ConfigResponse data = ConfigParser.parseResponse(feedUrl);
            if (data == null) {
                return;
            }

            // Marked true, unlike the network and cached paths.
            NetworkRouter result = new NetworkRouter(data, true);

            if (callback != null) {
                callback.invoke(result);
                unit = Unit.INSTANCE;
            }
            outcome = unit;
        } catch (Throwable th) {
            outcome = ResultKt.createFailure(th);
        }
    }
}
