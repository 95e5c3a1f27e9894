/*
 * Holds the single process-wide platform object that supplies configuration, storage, analytics
 * and a database to the ad code, and orders its start-up. A subclass is constructed, then
 * register() must run on the main thread to publish it as the instance, and initialize()
 * afterwards, also on the main thread. initialize() attaches remote-config listeners and
 * attribution tracking on a background thread, starts a network watcher that preloads shared and
 * notification ads on reconnect, runs the other start-up managers and ends with the onInitialize
 * hook.
 */
package soldavan.multiplatform

import app.ads6.AdDatabase
import app.ads6.AdmobSharingManager
import app.ads6.DatabaseFactory
import app.ads6.KeyResolver
import app.ads6.createDatabase
import app.ads6.executeOnBackgroundThread
import app.ads6.isMainThread
import app.ads6.logInfo
import app.ads6.requireMainThread
import app.ads6.tryPreloadSharedAdWhenConnectivityChanged
import app.ads6.watchNetworkConnection
import io.github.aakira.napier.DebugAntilog
import io.github.aakira.napier.Napier
import kotlinx.atomicfu.atomic

/**
 * 多平台广告SDK的核心平台类，负责广告SDK的注册、初始化与生命周期管理。
 *
 * 全局只允许注册一个实例；调试模式下会启用日志输出。
 * 开发者可通过 [register] 和 [initialize] 方法完成SDK的注册与初始化，
 * 并通过 [instance] 或 [getInstanceAs] 获取平台实例。
 *
 * @param isDebug 是否为调试模式，决定是否启用日志输出。
 * @param newUserFirstOpenTime 新用户的首次启动时间，单位为毫秒（ms）。
 * @param isNewUser 判定当前用户是否为广告SDK的新用户的回调，返回`true`表示新用户，`false`表示老用户。
 * @param remoteConfig 远程配置类型实现类，用于获取远程配置的参数项目。
 * @param analyticsFactory 广告打点统计类型实现类的工厂。
 * @param sharedPreference SharedPreference实例，用于支持读写存储在SharedPreference本地中的数据。
 * @param driverFactory 数据库驱动工厂，用于创建平台特定的数据库实例。
 * @param libraryVersionLabel 当前多平台广告模块库的版本标签，默认为空字符串。
 */
abstract class SoldavanPlatform(
    val isDebug: Boolean,
    val newUserFirstOpenTime: () -> Long,
    val isNewUser: () -> Boolean,

    val remoteConfig: KeyResolver,

    val analyticsFactory: AdImpressionTracker.AdTrackerCache,
    val sharedPreference: ImpressionStore,

    val driverFactory: DatabaseFactory,

    val libraryVersionLabel: String = "",
) {
    companion object {
        const val TAG = "SoldavanPlatform"

        @PublishedApi
        internal val instanceHolder = atomic<SoldavanPlatform?>(null)

        /**
         * 获取当前的平台实例。
         *
         * @throws IllegalStateException 如果平台实例尚未注册，则抛出异常。
         */
        @get:JvmName("instanceValue")
        inline val instance: SoldavanPlatform
            get() = instanceHolder.value ?: error("SoldavanPlatform instance not set.")

        /**
         * 获取当前的平台实例，并转换为指定类型。
         *
         * 使用此方法需确保在调用前已注册平台实例，否则将抛出异常。
         *
         * @param T 平台实例的具体类型，必须是 [SoldavanPlatform] 的子类。
         * @return 当前的平台实例，转换为指定的类型。
         * @throws IllegalStateException 如果平台实例尚未注册，则抛出异常。
         */
        inline fun <reified T : SoldavanPlatform> getInstanceAs(): T = instance as T

        /**
         * Same as the instance property, for callers that prefer a function, and it throws the
         * same error before register().
         */
        fun getInstance(): SoldavanPlatform = instance

        fun soldavanPlatform(): SoldavanPlatform = instance
    }

    /**
     * 广告SDK数据库实例。
     *
     * 延迟初始化，确保在首次访问时创建数据库驱动。
     */
    val driver: AdDatabase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { createDatabase(driverFactory) }

    /**
     * Debug mode installs Napier's debug logger in the constructor, so logging is active before
     * register() runs.
     */
    init {
        if (isDebug) {
            Napier.base(DebugAntilog("Soldavan"))
        }
    }

    /**
     * 抽象属性，表示广告SDK的超时时间，单位为毫秒（ms）。
     */
    abstract val timeoutMillis: Long

    /**
     * 抽象属性，表示广告的间隔时间，单位为毫秒（ms）。
     */
    abstract val intervalMillis: Long

    /**
     * 注册广告SDK。
     *
     * 此方法会设置单例实例，并在后台线程中执行本地存储与加密器的初始化。
     *
     * @return 当前的 [SoldavanPlatform] 实例，便于链式调用。
     */
    fun register(): SoldavanPlatform {
        logInfo(tag = TAG) {
            "register: debug=$isDebug, remoteConfig=$remoteConfig, isMainThread=${isMainThread()}"
        }

        // register() throws unless it runs on the main thread.
        requireMainThread { "register() must be called from the main thread." }

        // The compare-and-set succeeds only while no platform is registered, so a second instance,
        // or a second call on this one, throws.
        check(instanceHolder.compareAndSet(null, this)) {
            "SoldavanPlatform instance already set."
        }

        // Both tasks are queued in the background, and register() returns without waiting for
        // them.
        executeOnBackgroundThread {
            sharedPreference.preload()
        }

        // 初始化加密器
        executeOnBackgroundThread {
            // Constructing a Cryptor is the whole initialization; any exception it throws is
            // caught by runCatching and dropped.
            runCatching { Cryptor() }
        }

        return this
    }

    /**
     * 初始化SDK及各模块配置。
     *
     * 需在[register]之后调用，负责:
     * - 验证多平台SDK功能已注册
     * - 注册远程配置项
     * - 初始化各子系统（归因检测、AB测试等）
     */
    fun initialize() {
        logInfo(tag = TAG) {
            "initialize: debug=$isDebug, remoteConfig=$remoteConfig, isMainThread=${isMainThread()}"
        }

        // Only checks that some platform is registered, not that it is this object.
        check(instanceHolder.value != null) {
            "Must call register() before initialize()"
        }

        requireMainThread { "initialize() must be called from the main thread." }

        // 在子线程中注册远程配置
        executeOnBackgroundThread {
            // All listeners are attached on a background thread, so initialize() may return before
            // remote-config listeners are in place.
            with(remoteConfig) {
                setListener(Configuration)
                setListener(AdDeductUnqualifiedConfiguration)
                setListener(AeoConfiguration)
                setListener(EstimatedEcpmConfiguration)

                setListener(FullscreenAdImpressionIntervalLimitConfiguration)
                setListener(AdxConfiguration)

                setListener(AbTestLiteController)

                setListener(AdLimitShowConfiguration)
                setListener(AdLoadTrafficControlConfiguration)
                AdLoadTrafficControlConfiguration.getInstance()

                // 归因检测
                AttributionNetworkTracker.INSTANCE.initAttributionNetwork()
                AttributionCampaignTracker.INSTANCE.initAttributionCampaign()
            }
            BackgroundInitializer.start()
        }

        // 监听网络连接变化
        watchNetworkConnection { isConnected ->
            if (isConnected) {
                logInfo(tag = TAG) { "network isConnected, check sharepool, check notification" }

                // On each reconnection the work moves to a background thread: first the shared-ad
                // preload, then a notification splash load if a non-empty preload scene name is
                // set; loadSplashAd's own gates still apply.
                executeOnBackgroundThread {
                    // 网络恢复时预加载共享广告
                    tryPreloadSharedAdWhenConnectivityChanged()
                    // 通知栏预加载
                    NotificationSplashAdValidator.getPreloadSceneName()?.takeIf {
                        it.isNotEmpty()
                    }?.let { preloadSceneName ->
                        NotificationSplashAdManager.loadSplashAd(
                            loadParameter = createSceneParams(preloadSceneName)
                        )
                    }
                }
            }
        }

        // These start-up steps run on the calling main thread after the background task has been
        // queued.
        ConsentManager.runAppStartup()
        AdmobSharingManager.registerLoader()

        AbTestLiteController.scheduleAnalysis()

        AdLimitShowManager.scheduleAutoClean()

        // The subclass hook runs last, after all built-in initialization has been started.
        onInitialize()
    }

    /**
     * 初始化钩子函数，供子类重写以实现自定义初始化逻辑。
     */
    open fun onInitialize() {
    }
}
