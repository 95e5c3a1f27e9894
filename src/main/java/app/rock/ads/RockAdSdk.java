/*
 * Loads, checks and shows ads in seven formats, each identified by an integer type code that
 * selects an AdProvider from the component registry: 1 native, 2 fullscreen, 3 banner, 4
 * interstitial, 5 open, 6 rewarded, 7 small banner. init stores the content configuration in the
 * shared runtime, starts lifecycle tracking, decides whether the launch counts as cold, cleans
 * session caches and starts the ad network manager, though most of this happens only in the main
 * process. Every load and show call first reports itself through the shared AdEventReporter. It
 * then forwards to the provider with the caller's listener wrapped in a format-specific adapter,
 * and does nothing more when no provider is registered for the code. The privacy and enable
 * switches write to the content configuration, then launch an asynchronous task on the network
 * manager. The $default helpers pass a null listener when the listener's bit in the mask is set.
 */
package app.rock.ads;

import ad.report.AdEventReporter;
import ad.report.AdNetworkManager;
import ad.report.ReportAppDurationTask;
import ad.report.ReportAppStartTask;
import ad.report.ServiceRegistry;
import ad.report.SetAdsEnabledTask;
import ad.report.SetLimitAdTrackingTask;
import ad.report.SetNonPersonalizedAdsTask;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.events.AdDisplayListener;
import app.ads.events.AdEventListener;
import app.ads.events.AdLifecycleListener;
import app.ads3.AdProvider;
import app.content.ContentItem;
import app.coroutine.AdIdCollector;
import app.coroutine.AppUtils;
import app.coroutine.CoroutineLaunchers;
import app.coroutine.MmkvHelper;
import app.lifecycle.ActivityLifecycleTracker;
import app.lifecycle.AppContextHolder;
import app.remote.ComponentHolder;

import ads.loader.AdCache;
import ads.loader.SessionCache;

import cache.CacheRegistry;

import com.rock.R;

import configstore.ConfigHolder;

import core.CoreRuntime;

import dispatch.EventDispatcher;

import java.util.Map;

import locator.ServiceLocator;

import remoteconfig.RemoteConfig;

import reporting.ReportConfig;
import reporting.ReportSender;

import runtime.AdSettings;
import runtime.AppRuntime;
import runtime.BannerDisplayAdapter;
import runtime.BannerLoadAdapter;
import runtime.BannerSmallLoadAdapter;
import runtime.DefaultCoreRuntime;
import runtime.FullscreenListenerAdapter;
import runtime.FullscreenLoadAdapter;
import runtime.InitAppJob;
import runtime.InitLifecycleJob;
import runtime.InterstitialListenerAdapter;
import runtime.InterstitialLoadAdapter;
import runtime.NativeBannerDisplayAdapter;
import runtime.NativeDisplayAdapter;
import runtime.NativeLoadAdapter;
import runtime.OpenAdListenerAdapter;
import runtime.OpenAdLoadAdapter;
import runtime.RewardedListenerAdapter;
import runtime.RewardedLoadAdapter;

/**
 * RockAdSdk 聚合广告 SDK 主入口
 *
 * <p>本类统一封装了各广告格式的加载与展示逻辑，向外部提供统一的 API。
 * 初始化入口为 {@link #init(Application, ContentItem)}。</p>
 */
public final class RockAdSdk {

    /** 共享实例 */
    @NonNull
    public static final RockAdSdk instance = new RockAdSdk();

    /** 核心运行时，持有广告设置与内容配置 */
    @NonNull
    public static final CoreRuntime coreRegistry = AppRuntime.get();

    /**
     * A mask with bit 8 set (the fourth argument's bit) replaces the listener with null. The
     * container, placement key and tag are passed through as given, whatever the mask.
     */
    public static void showBannerSmall$default(RockAdSdk sdk, ViewGroup container, String placementKey, String tag,
                                               AdDisplayListener listener, int mask, Object marker) {
        sdk.showBannerSmall(container, placementKey, tag, (mask & 8) != 0 ? null : listener);
    }

    /**
     * Same rule as the other show helpers: with mask 8, showFullscreen is still called, but with
     * no listener, even if a non-null one was supplied.
     */
    public static void showFullscreen$default(RockAdSdk sdk, Activity activity, String placementKey, String tag,
                                              AdLifecycleListener listener, int mask, Object marker) {
        sdk.showFullscreen(activity, placementKey, tag, (mask & 8) != 0 ? null : listener);
    }

    public static void showRewarded$default(RockAdSdk sdk, Activity activity, String placementKey, String tag,
                                            AdLifecycleListener listener, int mask, Object marker) {
        sdk.showRewarded(activity, placementKey, tag, (mask & 8) != 0 ? null : listener);
    }

    /**
     * In the load helpers the listener is the second argument, so bit 2 of the mask nulls it; mask
     * 0 forwards the listener unchanged.
     */
    public static void loadOpenAd$default(RockAdSdk sdk, String placementKey, AdEventListener listener, int mask, Object marker) {
        sdk.loadOpenAd(placementKey, (mask & 2) != 0 ? null : listener);
    }

    public static void loadBanner$default(RockAdSdk sdk, String placementKey, AdEventListener listener, int mask, Object marker) {
        sdk.loadBanner(placementKey, (mask & 2) != 0 ? null : listener);
    }

    public static void loadInterstitial$default(RockAdSdk sdk, String placementKey, AdEventListener listener, int mask, Object marker) {
        sdk.loadInterstitial(placementKey, (mask & 2) != 0 ? null : listener);
    }

    public static void loadNative$default(RockAdSdk sdk, String placementKey, AdEventListener listener, int mask, Object marker) {
        sdk.loadNative(placementKey, (mask & 2) != 0 ? null : listener);
    }

    public static void loadBannerSmall$default(RockAdSdk sdk, String placementKey, AdEventListener listener, int mask, Object marker) {
        sdk.loadBannerSmall(placementKey, (mask & 2) != 0 ? null : listener);
    }

    public static void loadFullscreen$default(RockAdSdk sdk, String placementKey, AdEventListener listener, int mask, Object marker) {
        sdk.loadFullscreen(placementKey, (mask & 2) != 0 ? null : listener);
    }

    public static void loadRewarded$default(RockAdSdk sdk, String placementKey, AdEventListener listener, int mask, Object marker) {
        sdk.loadRewarded(placementKey, (mask & 2) != 0 ? null : listener);
    }

    public static void showOpenAd$default(RockAdSdk sdk, Activity activity, String placementKey, String tag,
                                          AdLifecycleListener listener, int mask, Object marker) {
        sdk.showOpenAd(activity, placementKey, tag, (mask & 8) != 0 ? null : listener);
    }

    public static void showBanner$default(RockAdSdk sdk, ViewGroup container, String placementKey, String tag,
                                          AdDisplayListener listener, int mask, Object marker) {
        sdk.showBanner(container, placementKey, tag, (mask & 8) != 0 ? null : listener);
    }

    public static void showInterstitial$default(RockAdSdk sdk, Activity activity, String placementKey, String tag,
                                                AdLifecycleListener listener, int mask, Object marker) {
        sdk.showInterstitial(activity, placementKey, tag, (mask & 8) != 0 ? null : listener);
    }

    public static void showNative$default(RockAdSdk sdk, ViewGroup container, String placementKey, String tag,
                                          AdDisplayListener listener, int mask, Object marker) {
        sdk.showNative(container, placementKey, tag, (mask & 8) != 0 ? null : listener);
    }

    /**
     * 初始化广告 SDK
     *
     * <p>完成以下初始化：</p>
     * <ul>
     *   <li>启动应用初始化任务并初始化 MMKV 本地存储</li>
     *   <li>仅在主进程中：启动生命周期初始化任务、保存内容配置、注册 Activity 生命周期跟踪</li>
     *   <li>记录启动时间并判断是否为冷启动</li>
     *   <li>记录首次启动时间、清理广告缓存、启动广告网络管理器并上报初始化耗时</li>
     * </ul>
     *
     * @param application 宿主 Application 实例
     * @param contentItem 广告内容配置
     */
    public void init(@NonNull Application application, @NonNull ContentItem contentItem) {
        // init and the load, show and readiness methods all cast the shared runtime to
        // DefaultCoreRuntime. It must be that concrete type, or the cast throws here before any
        // initialisation runs.
        DefaultCoreRuntime runtime = (DefaultCoreRuntime) coreRegistry;
        // The app job and MMKV setup run in every process; everything after the main-process check
        // is skipped in other processes.
        CoroutineLaunchers.launchTask(new InitAppJob(application, null));
        // MMKV is set up before the main-process block because the cold-launch and first-install
        // steps below read and write through MmkvHelper.getMmkv().
        MmkvHelper.instance.initMmkv(application);
        
        if (AppUtils.isMainProcess(application)) {
            try {
                // A failure to launch the lifecycle job is swallowed, so the rest of main-process
                // setup still runs.
                CoroutineLaunchers.launchTask(new InitLifecycleJob(application, null));
            } catch (Throwable ignored) {}
            
            // Assigned even when contentItem is null, before the guarded tracker setup below.
            runtime.contentItem = contentItem;
            ActivityLifecycleTracker tracker = AppContextHolder.getTracker();
            // Tracker setup, onInit and the ad ID collection task run only when both arguments are
            // non-null. The tracker receives its application before register and observe are
            // called on it.
            if (contentItem != null && application != null) {
                tracker.application = application;
                contentItem.onInit();
                CoroutineLaunchers.launchTask(new AdIdCollector(application, null));
                tracker.register(application);
                tracker.observe(application);
            }
            
            AdEventReporter reporter = (AdEventReporter) ServiceLocator.getAdEventReporter();
            // This start time is the base for the duration reported at the end of init. The
            // measured span therefore covers the cold-launch check, cache cleanup and network
            // manager start.
            reporter.initStartTime = System.currentTimeMillis();
            // The start report runs as a launched task, so init continues without waiting for it.
            CoroutineLaunchers.launchTask(new ReportAppStartTask(reporter, null));
            EventDispatcher dispatcher = ServiceLocator.getEventDispatcher();
            boolean isColdLaunch = false;
            try {
                // The stored value is 0 on first run, so the difference from the current time is
                // the whole epoch offset and the launch counts as cold.
                long lastColdTimestamp = MmkvHelper.getMmkv().getLong("k_li_t", 0L);
                long currentTime = System.currentTimeMillis();
                
                long threshold;
                try {
                    RemoteConfig config = ConfigHolder.get();
                    // A missing config, a non-positive interval, or any exception while reading it
                    // falls back to 300000 ms.
                    threshold = config != null ? config.intervalMillis : 0L;
                    if (threshold <= 0) threshold = 300000L;
                } catch (Exception e) {
                    threshold = 300000L;
                }
                
                // The comparison is strictly greater. With a 300000 ms threshold, a stored stamp
                // of 1000000 and now 1400000 give 400000 and a cold launch, while stamps exactly
                // 300000 apart count as not cold.
                isColdLaunch = (currentTime - lastColdTimestamp) > threshold;
                
                // Written on every main-process start, cold or not, so the next check measures
                // from this launch rather than from the last cold one.
                MmkvHelper.getMmkv().putLong("k_li_t", System.currentTimeMillis());
            } catch (Exception ignored) {}
            
            // Runs even if the timestamp block threw, in which case isColdLaunch keeps its false
            // default.
            EventDispatcher.dispatchWithDefaults(dispatcher, isColdLaunch, null, 2);

            try {
                long firstInstallTime;
                try {
                    // A read failure counts as no stored value, so the current time gets written.
                    // A positive stored time is never overwritten, which keeps the earliest
                    // recorded start.
                    firstInstallTime = MmkvHelper.getMmkv().getLong("ka_si_t", 0L);
                } catch (Throwable ignored) {
                    firstInstallTime = 0L;
                }

                if (firstInstallTime <= 0) {
                    MmkvHelper.getMmkv().putLong("ka_si_t", System.currentTimeMillis());
                }
            } catch (Throwable ignored) {}
            
            // The registry comes from a lazy holder; the same registry supplies the per-type
            // caches that isReady counts.
            CacheRegistry registry = (CacheRegistry) CacheRegistry.lazyInstance.getValue();
            try {
                // Cleans each registered session cache in turn. An exception in one ends the loop,
                // leaving later caches as they were, and init carries on.
                for (Map.Entry<?, ?> entry : registry.caches.entrySet()) {
                    ((SessionCache) entry.getValue()).cleanup();
                }
            } catch (Throwable ignored) {}
            
            ((AdNetworkManager) ServiceLocator.getAdNetworkManager()).start();
            // The reporter is looked up again. initialized is set only after the network manager's
            // start call returns, and duration is the current time minus the start time recorded
            // above.
            AdEventReporter startedReporter = (AdEventReporter) ServiceLocator.getAdEventReporter();
            startedReporter.status.initialized = true;
            long duration = System.currentTimeMillis() - startedReporter.initStartTime;
            // Sent as a launched task, so init returns without waiting for the duration report.
            CoroutineLaunchers.launchTask(new ReportAppDurationTask(startedReporter, duration, null));
        }
    }

    /**
     * 检查指定广告是否已加载就绪，并上报本次查询结果
     *
     * @param adTypeCode 广告格式类型码
     * @param placementKey 广告位唯一标识
     * @return true 表示已加载就绪
     */
    public boolean isReady(int adTypeCode, @NonNull String placementKey) {
        AdSettings settings = ((DefaultCoreRuntime) coreRegistry).settings;
        // The provider is found by type code; a missing provider makes the result false without
        // any provider being asked.
        AdProvider provider = (AdProvider) ((ServiceRegistry) ComponentHolder.getComponent()).providers.get(adTypeCode);
        // provider.isReady is called only when a provider exists, and its answer for this
        // placement becomes the return value.
        boolean ready = provider != null && provider.isReady(placementKey);
        // 上报 isReady 查询事件（事件未被禁用时）
        try {
            // Wrapped so that any failure while building or sending the event leaves the returned
            // readiness unchanged.
            if (!ReportConfig.isEventDisabled("rock_sdk_ad_is_ready")) {
                Bundle bundle = new Bundle();
                bundle.putString("base_mediation", "rocksdk");
                bundle.putString("base_sdk_version", "1.0.2-alpha01");
                bundle.putString("base_ad_app_id", ReportConfig.getAdAppId());
                bundle.putString("base_config_id", ReportConfig.getConfigId());
                bundle.putInt("base_abt_id", ReportConfig.getAbtId(placementKey));
                bundle.putInt("base_seg_id", ReportConfig.getSegId(placementKey));
                bundle.putString("placement_id", placementKey);
                bundle.putString("ad_type", String.valueOf(adTypeCode));
                // 1 when ready and 0 otherwise, including when no provider exists for the code.
                bundle.putInt("res_status", ready ? 1 : 0);
                AdCache cache = (AdCache) ((CacheRegistry) CacheRegistry.lazyInstance.getValue()).caches.get(adTypeCode);
                // The number of cached ads for this placement, taken from the session cache
                // registered under the same type code, or 0 when that type has no cache.
                bundle.putInt("cache_size", cache != null ? ((SessionCache) cache).getAds(placementKey).size() : 0);
                ReportSender.logEvent("rock_sdk_ad_is_ready", bundle);
            }
        } catch (Throwable ignored) {}
        return ready;
    }

    /**
     * 设置用户隐私状态：是否禁用个性化广告
     *
     * <p>同步到内容配置后，异步启动广告网络管理器的对应任务。</p>
     *
     * @param disable true 表示禁用个性化广告
     */
    public void setNonPersonalizedAds(boolean disable) {
        ContentItem contentItem = AppRuntime.get().contentItem;
        if (contentItem != null) {
            // Stored inverted: disable true sets personalized to false. The manager task below is
            // launched whether or not a configuration exists.
            contentItem.setPersonalized(!disable);
        }
        AdNetworkManager manager = (AdNetworkManager) ServiceLocator.getAdNetworkManager();
        CoroutineLaunchers.launchTask(new SetNonPersonalizedAdsTask(manager, null));
    }

    /**
     * 设置是否限制广告追踪
     *
     * <p>同步到内容配置后，异步启动广告网络管理器的对应任务。</p>
     *
     * @param limitTracking true 表示限制追踪，false 表示允许追踪
     */
    public void setLimitAdTracking(boolean limitTracking) {
        ContentItem contentItem = AppRuntime.get().contentItem;
        if (contentItem != null) {
            // Also inverted: limiting tracking sets the selected flag to false, and allowing it
            // sets it to true.
            contentItem.setSelected(!limitTracking);
        }
        AdNetworkManager manager = (AdNetworkManager) ServiceLocator.getAdNetworkManager();
        CoroutineLaunchers.launchTask(new SetLimitAdTrackingTask(manager, null));
    }

    /**
     * 设置全局广告开关
     *
     * <p>同步到内容配置后，异步启动广告网络管理器的对应任务。</p>
     *
     * @param enabled true 表示启用广告，false 表示禁用广告
     */
    public void setAdsEnabled(boolean enabled) {
        ContentItem contentItem = AppRuntime.get().contentItem;
        if (contentItem != null) {
            // Unlike the two privacy setters, the value is stored as given, not inverted; the task
            // is still launched when the configuration is null.
            contentItem.setExpanded(enabled);
        }
        AdNetworkManager manager = (AdNetworkManager) ServiceLocator.getAdNetworkManager();
        CoroutineLaunchers.launchTask(new SetAdsEnabledTask(manager, null));
    }

    // ==================================================================
    //                         广告加载方法
    // ==================================================================

    /**
     * 加载开屏广告（App Open Ad）
     *
     * @param placementKey 广告位配置 Key
     * @param listener 广告事件监听器，可为 null
     */
    public void loadOpenAd(@NonNull String placementKey, @Nullable AdEventListener listener) {
        // Load calls are reported with the type code before the provider lookup, so a call is
        // counted even when code 5 has no provider and nothing loads.
        AdSettings settings = ((DefaultCoreRuntime) coreRegistry).settings;
        ((AdEventReporter) ServiceLocator.getAdEventReporter()).reportLoadCall(5, placementKey);
        // Open ads use type code 5, the same code showOpenAd uses to find its provider.
        AdProvider provider = (AdProvider) ((ServiceRegistry) ComponentHolder.getComponent()).providers.get(5);
        if (provider != null) {
            provider.load(placementKey, new OpenAdLoadAdapter(listener));
        }
    }

    /**
     * 加载横幅广告（Banner Ad）
     *
     * @param placementKey 广告位配置 Key
     * @param listener 广告事件监听器，可为 null
     */
    public void loadBanner(@NonNull String placementKey, @Nullable AdEventListener listener) {
        AdSettings settings = ((DefaultCoreRuntime) coreRegistry).settings;
        ((AdEventReporter) ServiceLocator.getAdEventReporter()).reportLoadCall(3, placementKey);
        // Banners use code 3, the provider that showBanner later renders from.
        AdProvider provider = (AdProvider) ((ServiceRegistry) ComponentHolder.getComponent()).providers.get(3);
        if (provider != null) {
            provider.load(placementKey, new BannerLoadAdapter(listener));
        }
    }

    /**
     * 加载插页广告（Interstitial Ad）
     *
     * @param placementKey 广告位配置 Key
     * @param listener 广告事件监听器，可为 null
     */
    public void loadInterstitial(@NonNull String placementKey, @Nullable AdEventListener listener) {
        AdSettings settings = ((DefaultCoreRuntime) coreRegistry).settings;
        ((AdEventReporter) ServiceLocator.getAdEventReporter()).reportLoadCall(4, placementKey);
        // Interstitials use code 4, matching showInterstitial.
        AdProvider provider = (AdProvider) ((ServiceRegistry) ComponentHolder.getComponent()).providers.get(4);
        if (provider != null) {
            provider.load(placementKey, new InterstitialLoadAdapter(listener));
        }
    }

    /**
     * 加载原生广告（Native Ad）
     *
     * @param placementKey 广告位配置 Key
     * @param listener 广告事件监听器，可为 null
     */
    public void loadNative(@NonNull String placementKey, @Nullable AdEventListener listener) {
        AdSettings settings = ((DefaultCoreRuntime) coreRegistry).settings;
        ((AdEventReporter) ServiceLocator.getAdEventReporter()).reportLoadCall(1, placementKey);
        // Native ads use code 1; passing 1 to isReady checks this provider.
        AdProvider provider = (AdProvider) ((ServiceRegistry) ComponentHolder.getComponent()).providers.get(1);
        if (provider != null) {
            provider.load(placementKey, new NativeLoadAdapter(listener));
        }
    }

    /**
     * 加载小尺寸横幅广告（Banner Small Ad）
     *
     * @param placementKey 广告位配置 Key
     * @param listener 广告事件监听器，可为 null
     */
    public void loadBannerSmall(@NonNull String placementKey, @Nullable AdEventListener listener) {
        AdSettings settings = ((DefaultCoreRuntime) coreRegistry).settings;
        ((AdEventReporter) ServiceLocator.getAdEventReporter()).reportLoadCall(7, placementKey);
        // Small banners use code 7, a provider separate from the standard banner's code 3.
        AdProvider provider = (AdProvider) ((ServiceRegistry) ComponentHolder.getComponent()).providers.get(7);
        if (provider != null) {
            provider.load(placementKey, new BannerSmallLoadAdapter(listener));
        }
    }

    /**
     * 加载全屏广告（Fullscreen Ad）
     *
     * @param placementKey 广告位配置 Key
     * @param listener 广告事件监听器，可为 null
     */
    public void loadFullscreen(@NonNull String placementKey, @Nullable AdEventListener listener) {
        AdSettings settings = ((DefaultCoreRuntime) coreRegistry).settings;
        ((AdEventReporter) ServiceLocator.getAdEventReporter()).reportLoadCall(2, placementKey);
        // Fullscreen uses code 2. As in every load method, the listener, possibly null, is handed
        // to the adapter as is.
        AdProvider provider = (AdProvider) ((ServiceRegistry) ComponentHolder.getComponent()).providers.get(2);
        if (provider != null) {
            provider.load(placementKey, new FullscreenLoadAdapter(listener));
        }
    }

    /**
     * 加载激励广告（Rewarded Ad）
     *
     * @param placementKey 广告位配置 Key
     * @param listener 广告事件监听器，可为 null
     */
    public void loadRewarded(@NonNull String placementKey, @Nullable AdEventListener listener) {
        AdSettings settings = ((DefaultCoreRuntime) coreRegistry).settings;
        ((AdEventReporter) ServiceLocator.getAdEventReporter()).reportLoadCall(6, placementKey);
        // Rewarded uses code 6, matching showRewarded.
        AdProvider provider = (AdProvider) ((ServiceRegistry) ComponentHolder.getComponent()).providers.get(6);
        if (provider != null) {
            provider.load(placementKey, new RewardedLoadAdapter(listener));
        }
    }

    // ==================================================================
    //                         广告展示方法
    // ==================================================================

    /**
     * 展示开屏广告
     *
     * @param activity Activity 上下文
     * @param placementKey 广告位配置 Key
     * @param tag 业务侧自定义标签
     * @param listener 展示生命周期监听器，可为 null
     */
    public void showOpenAd(@NonNull Activity activity, @NonNull String placementKey, @NonNull String tag,
                           @Nullable AdLifecycleListener listener) {
        AdSettings settings = ((DefaultCoreRuntime) coreRegistry).settings;
        ((AdEventReporter) ServiceLocator.getAdEventReporter()).reportShowCall(placementKey, tag, 5);
        AdProvider provider = (AdProvider) ((ServiceRegistry) ComponentHolder.getComponent()).providers.get(5);
        if (provider != null) {
            provider.show(activity, placementKey, tag, new OpenAdListenerAdapter(listener));
        }
    }

    /**
     * 展示横幅广告到指定容器
     *
     * @param container 展示广告的 ViewGroup 容器
     * @param placementKey 广告位配置 Key
     * @param tag 业务侧自定义标签
     * @param listener 展示生命周期监听器，可为 null
     */
    public void showBanner(@NonNull ViewGroup container, @NonNull String placementKey, @NonNull String tag,
                           @Nullable AdDisplayListener listener) {
        AdSettings settings = ((DefaultCoreRuntime) coreRegistry).settings;
        ((AdEventReporter) ServiceLocator.getAdEventReporter()).reportShowCall(placementKey, tag, 3);
        AdProvider provider = (AdProvider) ((ServiceRegistry) ComponentHolder.getComponent()).providers.get(3);
        if (provider != null) {
            // Rendered into the container with the gray background colour and the native banner
            // layout. showBannerSmall uses the same pair of resources but a different display
            // adapter.
            provider.showInView(container, R.color.bg_color_gray, R.layout.view_ad_native_banner, placementKey, tag,
                    new BannerDisplayAdapter(listener));
        }
    }

    /**
     * 展示插页广告
     *
     * @param activity Activity 上下文
     * @param placementKey 广告位配置 Key
     * @param tag 业务侧自定义标签
     * @param listener 展示生命周期监听器，可为 null
     */
    public void showInterstitial(@NonNull Activity activity, @NonNull String placementKey, @NonNull String tag,
                                 @Nullable AdLifecycleListener listener) {
        AdSettings settings = ((DefaultCoreRuntime) coreRegistry).settings;
        ((AdEventReporter) ServiceLocator.getAdEventReporter()).reportShowCall(placementKey, tag, 4);
        AdProvider provider = (AdProvider) ((ServiceRegistry) ComponentHolder.getComponent()).providers.get(4);
        if (provider != null) {
            // Interstitials use the Activity-based show path, like the open, fullscreen and
            // rewarded formats, rather than showInView.
            provider.show(activity, placementKey, tag, new InterstitialListenerAdapter(listener));
        }
    }

    /**
     * 展示原生广告到指定容器
     *
     * @param container 展示广告的 ViewGroup 容器
     * @param placementKey 广告位配置 Key
     * @param tag 业务侧自定义标签
     * @param listener 展示生命周期监听器，可为 null
     */
    public void showNative(@NonNull ViewGroup container, @NonNull String placementKey, @NonNull String tag,
                           @Nullable AdDisplayListener listener) {
        AdSettings settings = ((DefaultCoreRuntime) coreRegistry).settings;
        ((AdEventReporter) ServiceLocator.getAdEventReporter()).reportShowCall(placementKey, tag, 1);
        AdProvider provider = (AdProvider) ((ServiceRegistry) ComponentHolder.getComponent()).providers.get(1);
        if (provider != null) {
            // Native ads get their own layout, unlike the two banner formats, which share one.
            provider.showInView(container, R.color.bg_color_gray, R.layout.view_ad_native, placementKey, tag,
                    new NativeDisplayAdapter(listener));
        }
    }

    /**
     * 展示小尺寸横幅广告到指定容器
     *
     * @param container 展示广告的 ViewGroup 容器
     * @param placementKey 广告位配置 Key
     * @param tag 业务侧自定义标签
     * @param listener 展示生命周期监听器，可为 null
     */
    public void showBannerSmall(@NonNull ViewGroup container, @NonNull String placementKey, @NonNull String tag,
                                @Nullable AdDisplayListener listener) {
        AdSettings settings = ((DefaultCoreRuntime) coreRegistry).settings;
        ((AdEventReporter) ServiceLocator.getAdEventReporter()).reportShowCall(placementKey, tag, 7);
        AdProvider provider = (AdProvider) ((ServiceRegistry) ComponentHolder.getComponent()).providers.get(7);
        if (provider != null) {
            // Same resources as showBanner, but code 7 selects a separate provider, and the native
            // banner adapter wraps the listener.
            provider.showInView(container, R.color.bg_color_gray, R.layout.view_ad_native_banner, placementKey, tag,
                    new NativeBannerDisplayAdapter(listener));
        }
    }

    /**
     * 展示全屏广告
     *
     * @param activity Activity 上下文
     * @param placementKey 广告位配置 Key
     * @param tag 业务侧自定义标签
     * @param listener 展示生命周期监听器，可为 null
     */
    public void showFullscreen(@NonNull Activity activity, @NonNull String placementKey, @NonNull String tag,
                               @Nullable AdLifecycleListener listener) {
        AdSettings settings = ((DefaultCoreRuntime) coreRegistry).settings;
        ((AdEventReporter) ServiceLocator.getAdEventReporter()).reportShowCall(placementKey, tag, 2);
        AdProvider provider = (AdProvider) ((ServiceRegistry) ComponentHolder.getComponent()).providers.get(2);
        if (provider != null) {
            // No readiness check is made first, so the provider alone decides what happens when
            // nothing is loaded for this placement.
            provider.show(activity, placementKey, tag, new FullscreenListenerAdapter(listener));
        }
    }

    /**
     * 展示激励广告
     *
     * @param activity Activity 上下文
     * @param placementKey 广告位配置 Key
     * @param tag 业务侧自定义标签
     * @param listener 展示生命周期监听器，可为 null
     */
    public void showRewarded(@NonNull Activity activity, @NonNull String placementKey, @NonNull String tag,
                             @Nullable AdLifecycleListener listener) {
        AdSettings settings = ((DefaultCoreRuntime) coreRegistry).settings;
        ((AdEventReporter) ServiceLocator.getAdEventReporter()).reportShowCall(placementKey, tag, 6);
        AdProvider provider = (AdProvider) ((ServiceRegistry) ComponentHolder.getComponent()).providers.get(6);
        if (provider != null) {
            // Rewarded ads use code 6, the same code loadRewarded loads into.
            provider.show(activity, placementKey, tag, new RewardedListenerAdapter(listener));
        }
    }
}
