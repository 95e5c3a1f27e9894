/*
 * Boots the app process: it publishes the application as a global, starts attribution, remote
 * config, ad and notification services, and tracks which activity is visible and how long the app
 * has been in use. attachBaseContext runs first, giving each process its own WebView data
 * directory and registering the Soldavan tracker in the main process. onCreate then stores the
 * instance, runs the Adjust gate in every process, and does the ad, install-info and reporting
 * setup only when the process name equals the package name. Ad SDK start is guarded by the shared
 * isAdInitialized flag and runs at once, after a delay or on main-queue idle, depending on device
 * memory. Install facts are loaded on an IO coroutine, so readers such as isFirstDay see 0 until
 * it finishes, and remote config is refetched every 12 minutes, each fetch feeding
 * loadAbTestConfig.
 */
package com.ralveria.dasbible

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.provider.Settings
import android.text.format.DateUtils
import android.webkit.WebView
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.ralveria.dasbible.ad.AdLimit
import com.ralveria.dasbible.ad.hotstart.HotStartAdManager
import com.ralveria.dasbible.module.main.MainActivity
import com.ralveria.dasbible.notifier.NotificationScheduler
import com.ralveria.dasbible.notifier.StickNotificationService
import com.ralveria.dasbible.notifier.guide.notification.NotificationGuideMainActivity
import com.ralveria.dasbible.push.FBMsgService
import com.ralveria.dasbible.quiz.operation.QuizOperation
import com.ralveria.dasbible.util.WorkUtils
import app.util2.DataStoreHelper
import app.util2.isInstalledToday
import app.util2.isInstalledYesterday
import app.util2.logDebug
import analytics.CloudConfigure
import analytics.DataReporter
import app.daemon.DaemonHelper
import app.ads6.onAttributionChanged
import app.prefs.PreferenceKey
import app.process.ProcessStarter
import app.startup.FirstLaunchHelper
import soldavan.multiplatform.AttributionSink
import soldavan.multiplatform.Soldavan
import soldavan.multiplatform.SoldavanMobileAds
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Besides the lifecycle hooks, the instance carries the A/B values latched from remote config and
 * the install facts loaded by saveInstallInfo.
 */
class BibleApplication : Application() {

    private val MSG_USE_TIME = 10001
    /**
     * Each MSG_USE_TIME message reports the time elapsed since useStartTime and then calls
     * startUseTimer again, so the report repeats every interval for as long as the process lives.
     */
    private val useTimeHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_USE_TIME) {
                DataReporter.reportEvent("user_use_time", Bundle().also {
                    it.putLong("time", System.currentTimeMillis() - useStartTime)
                })
                startUseTimer()
            }
        }
    }
    /**
     * Reset by each startUseTimer call, so every user_use_time event measures one interval, not
     * the whole session.
     */
    private var useStartTime = 0L

    /**
     * Last attribution network seen; AttributionCallback compares against it to drop repeated
     * reports, a null network included.
     */
    private var attributionText: String? = null

    /**
     * 记录应用首次启动时间
     */
    @Volatile
    private var firstRuntimeMs = 0L

    /**
     * 应用首次安装版本号
     */
    @Volatile
    private var installVer = 0

    /**
     * Computed once on first access; attachBaseContext and onCreate both compare it with
     * packageName to pick main-process work.
     */
    private val processNameLazy by lazy { lookUpProcessName() }

    /**
     * ABTest 功能
     */
    private var homePageTestValue = -1

    /**
     * Like homePageTestValue and expandFloatSceneFlag, -1 means no remote value has been latched
     * yet; loadAbTestConfig fills it at most once per process.
     */
    private var notificationDiffTime = -1

    private var expandFloatSceneFlag = -1

    /**
     * Lets FirstLaunchHelper.onFirstLaunch run only after the first remote-config fetch completes,
     * and only once per process.
     */
    private var firstLaunchPending = true

    fun getProcessName2(): String = processNameLazy

    companion object {

        const val DEFAULT_FLAG = 1

        const val KEY_ADJUST_CAMPAIGN = "adjust_campaign"

        const val KEY_ADJUST_NETWORK = "adjust_network"

        /**
         * Assigned at the start of onCreate; every accessor below reads this lateinit field and
         * throws if used before that.
         */
        private lateinit var _app: BibleApplication

        val instance: BibleApplication @JvmName("instanceValue") get() = _app

        // Other names the callers use for the same application and context.
        val app: BibleApplication get() = _app
        val applicationInstance: BibleApplication @JvmName("applicationInstanceValue") get() = _app
        val appContext: Context @JvmName("appContextValue") get() = _app
        val context: Context @JvmName("contextValue") get() = _app
        fun getInstance(): BibleApplication = _app
        fun getApplicationInstance(): BibleApplication = _app
        fun getAppContext(): Context = _app
        fun getContext(): Context = _app

        /**
         * 应用是否为新用户
         */
        var isNewUser: Boolean? = null

        /**
         * 记录冷启动次数
         */
        var coldLaunchCt = 0

        /** Activities started and not yet stopped; scene notifications wait while it is above 0. */
        var startActivityCount = 0

        /**
         * 记录应用当前显示的act
         */
        private var curAct: WeakReference<Activity>? = null

        /**
         * The weak reference lets a finished activity be collected; this reads null once it has
         * been.
         */
        val currentActivity: Activity? get() = curAct?.get()

        /**
         * Shared by all three init paths and reset to false in the main-process branch of
         * onCreate, so whichever path runs first wins and later calls return early.
         */
        var isAdInitialized = false
    }

    /**
     * Forwards resume and pause of every activity to Adjust so it can track sessions; registered
     * by initAdjust only when Adjust is started.
     */
    class AdjustActivityCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        }
        override fun onActivityDestroyed(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }

    class AttributionCallback(private val app: BibleApplication) {
        fun onAttribution(attribution: AdjustAttribution, costMs: Long) {
            val network = attribution.network
            // Only a change of network is recorded; a report equal to the stored value, for
            // example from both the listener and getAttribution, is ignored.
            if (network == app.attributionText) return
            app.attributionText = network
        }
    }

    /**
     * Same body as initAdSdkDelayed and initAdSdkOnIdle; only the startMethod string sent in
     * init_ad_timing tells which scheduling path ran.
     */
    fun initAdSdkWithTag(startMethod: String) {
        if (isAdInitialized) return
        val startMs = System.currentTimeMillis()
        Soldavan.getInstance().initialize()
        DataReporter.reportWithParams(
            key = "init_ad_timing",
            from = startMethod,
            during = System.currentTimeMillis() - startMs
        )
        isAdInitialized = true
        logDebug({ "initAdSdkDirectly, completed" }, { "AdInit" })
    }

    fun initAdSdkDelayed(startMethod: String) {
        if (isAdInitialized) return
        val startMs = System.currentTimeMillis()
        Soldavan.getInstance().initialize()
        DataReporter.reportWithParams(
            key = "init_ad_timing",
            from = startMethod,
            during = System.currentTimeMillis() - startMs
        )
        isAdInitialized = true
        logDebug({ "initAdSdkDirectly, completed" }, { "AdInit" })
    }

    fun initAdSdkOnIdle(startMethod: String) {
        if (isAdInitialized) return
        val startMs = System.currentTimeMillis()
        Soldavan.getInstance().initialize()
        DataReporter.reportWithParams(
            key = "init_ad_timing",
            from = startMethod,
            during = System.currentTimeMillis() - startMs
        )
        isAdInitialized = true
        logDebug({ "initAdSdkDirectly, completed" }, { "AdInit" })
    }

    /**
     * A negative delay defers init until the current thread's message queue is idle, zero starts
     * it now, and a positive value posts it on the main looper; for example 3000 starts it three
     * seconds later tagged delay.
     */
    fun initAdSdkWithDelay() {
        val delay = computeAdInitDelay()
        when {
            delay < 0 -> {
                logDebug({ "initAdSdkWithDelay, addIdle start" }, { "AdInit" })
                Looper.myQueue().addIdleHandler {
                    logDebug({ "initAdSdkWithDelay, addIdle init Ad sdk" }, { "AdInit" })
                    initAdSdkOnIdle("idle")
                    // Returning false removes the idle handler after its first run, so init is
                    // attempted only once by this path.
                    false
                }
            }
            delay == 0L -> initAdSdkWithTag("normal")
            else -> {
                logDebug({ "initAdSdkWithDelay, delay ${delay} ms for device RAM" }, { "AdInit" })
                Handler(Looper.getMainLooper()).postDelayed({ initAdSdkDelayed("delay") }, delay)
            }
        }
    }

    public override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Application.getProcessName exists from API 28; a distinct WebView data directory per
        // process lets WebView run in more than one process of the app.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            val processName = getProcessName()
            WebView.setDataDirectorySuffix(processName)
        }
        // The tracker is registered here, before onCreate, and only in the main process; its
        // lambdas read firstRuntimeMs, which stays 0 until saveInstallInfo loads it.
        if (packageName == getProcessName2()) initTrackingSdk()
    }

    fun initAdjust() {
        val callback = AttributionCallback(this)
        // The Firebase app instance id is attached to Adjust events asynchronously, only when the
        // task succeeds.
        FirebaseAnalytics.getInstance(this).appInstanceId.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Adjust.addGlobalCallbackParameter("adjust_library_id", task.result)
            }
        }
        val startMillis = SystemClock.elapsedRealtime()
        val config = AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION)
        config.setOnAttributionChangedListener { attribution ->
            callback.onAttribution(attribution, SystemClock.elapsedRealtime() - startMillis)
            // Attribution reaches the ad layer only once the ad SDK is up; earlier changes are
            // seen only by AttributionCallback.
            if (isAdInitialized) {
                AttributionSink.onAttributionChanged(attribution)
            }
        }
        config.enableSendingInBackground()
        config.setLogLevel(LogLevel.WARN)
        Adjust.initSdk(config)
        registerActivityLifecycleCallbacks(AdjustActivityCallbacks())
        // Asks Adjust for the current attribution after start-up, so a stored attribution is seen
        // even if the change listener never fires.
        MainScope().launch {
            Adjust.getAttribution { attribution ->
                callback.onAttribution(attribution, SystemClock.elapsedRealtime() - startMillis)
            }
        }
    }

    fun initFirebase() {
        // Fetched values are cached for 720 seconds, the same 12 minutes the loop below waits
        // between fetches.
        val setting = FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(720L).build()
        FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(setting)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults)
        // Fetch from Firebase Now
        CoroutineScope(Dispatchers.IO).launch {
            // This loop runs on an IO scope that nothing cancels, so it keeps fetching for the
            // life of the process.
            while (this.isActive) {
                // Any exception from loadAbTestConfig is swallowed so one bad value does not stop
                // later fetch cycles.
                FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener {
                    try {
                        loadAbTestConfig()
                    } catch (t: Throwable) { }
                }
                delay(720000L)
            }
        }
    }

    fun initTrackingSdk() {
        // New-user checks are given as lambdas so they read firstRuntimeMs when called, after
        // saveInstallInfo has filled it; version name and code 76 match the install version used
        // in saveInstallInfo and checkAdjustInit.
        Soldavan(
            application = this,
            inNewUserFirstDayAfterInstalled = { isInstalledToday(this) },
            inNewUserNextDayAfterInstalled = { isInstalledYesterday(this) },
            newUserFirstOpenTime = { getFirstRuntimeMsValue() },
            isNewUser = { DateUtils.isToday(getFirstRuntimeMsValue()) },
            adImpressionAdjustToken = "YOUR_TOKEN_1",
            fullscreenAdImpressionAdjustToken = "YOUR_TOKEN_2",
            highRevenueFullscreenAdImpressionOnNewUserFirstDayAfterInstalledAdjustToken = "YOUR_TOKEN_3",
            highRevenueFullscreenAdImpressionOnNewUserNextDayAfterInstalledAdjustToken = "YOUR_TOKEN_4",
            mainActivityClass = MainActivity::class.java,
            appVersionName = "1.6.9",
            versionCode = 76
        ).register()
    }

    fun isFirstDay(): Boolean {
        val appFristRuntime = instance.getFirstRuntimeMsValue()
        // firstRuntimeMs is 0 until saveInstallInfo finishes, and that case counts as the first
        // day too.
        return 0L == appFristRuntime || DateUtils.isToday(appFristRuntime)
    }

    /**
     * 根据设备总内存计算广告 SDK 初始化延迟时间
     */
    fun computeAdInitDelay(): Long {
        val totalMemoryMB = getTotalMemoryMb()
        // Memory is reported before the delay is chosen, so the event is sent on every cold start
        // of the main process.
        DataReporter.reportWithParams(key = "device_rm", style = totalMemoryMB.toString())
        return CloudConfigure.getAdInitDelayMs(totalMemoryMB)
    }

    /**
     * 上报已下发的临时 AB 测试 key 的取值
     */
    fun reportAbTestTemp() {
        // Each call reports every listed key whose value is 0 or more; since loadAbTestConfig
        // calls this after every fetch, the reports repeat every 12 minutes.
        listOf("ab_test_temp_1", "ab_test_temp_2", "ab_test_temp_3", "ab_test_temp_4", "ab_test_temp_5").forEach { key ->
            val v = CloudConfigure.getInt(key, -1)
            if (v >= 0) DataReporter.reportWithParams(key = key, type = v.toString())
        }
    }

    fun loadAbTestConfig() {
        // A value below 0 means nothing is configured yet; the first value of 0 or more is kept
        // and reported, and later fetches cannot change it.
        if(homePageTestValue < 0) {
            val pageTestValue = CloudConfigure.getInt("home_page_test", -1)
            if (pageTestValue >= 0) {
                homePageTestValue = pageTestValue
                Bundle().apply {
                    putString("pagetag", pageTestValue.toString())
                }.also {
                    DataReporter.reportEvent("page_text_new", it)
                }
            }
        }

        if (notificationDiffTime < 0) {
            val diffTime = CloudConfigure.getInt("notification_diff_time", -1)
            if (diffTime >= 0) {
                notificationDiffTime = diffTime
                DataReporter.reportWithParams(key = "push_remove_test", type = diffTime.toString())
            }
        }

        if (expandFloatSceneFlag < 0) {
            // Its fallback is 0b1111 instead of -1, so unlike the two checks above it can latch 15
            // on the first call.
            val sceneFlag = CloudConfigure.getInt("show_expand_float_scene_flag", 0b1111)
            if (sceneFlag >= 0) {
                expandFloatSceneFlag = sceneFlag
                DataReporter.reportWithParams(key = "show_expand_float_scene_flag", type = sceneFlag.toString())
            }
        }
        if (firstLaunchPending) {
            firstLaunchPending = false
            FirstLaunchHelper.onFirstLaunch()
        }
        // These two run on every fetch completion, unlike the latched values above.
        QuizOperation.persistGroupName()
        reportAbTestTemp()
    }

    override fun onCreate() {
        super.onCreate()
        // Set first so the getInstance accessors, used by checkAdjustInit via reflection and
        // elsewhere, are ready.
        _app = this
        StickNotificationService.startSticky()
        initFirebase()
        // Runs in every process, before the main-process check.
        checkAdjustInit()
        if (packageName == getProcessName2()) {
            DataReporter.reportEvent("app_start")
            // Cleared right before scheduling so the init path chosen by initAdSdkWithDelay runs
            // even if the flag was set earlier.
            isAdInitialized = false

            initAdSdkWithDelay()
            saveInstallInfo {
                val today = DateUtils.isToday(firstRuntimeMs)
                logDebug({ "saveInstallInfo: isNewUser = $today" }, { "SaveInstallInfo" })
                // Runs on the main thread once install info is loaded: if ads already started and
                // the first run was not today, ad state is cleared.
                if (isAdInitialized && !today) {
                    SoldavanMobileAds.clearState()
                }
            }
            DaemonHelper.init()
            FBMsgService.startBinding()
            analytics.DataReporter.reportEvent("state_overlay_perm", android.os.Bundle().apply {
                putBoolean("grant", Settings.canDrawOverlays(this@BibleApplication))
            })
            analytics.DataReporter.reportEvent("state_noti_perm", android.os.Bundle().apply {
                putBoolean("grant", NotificationGuideMainActivity.isNotificationEnabled())
            })
            // 启动热启动广告管理器
            HotStartAdManager.init(this@BibleApplication)
            AdLimit.initTime()
        }

        NotificationScheduler.schedule()

        // Registered in every process; it keeps startActivityCount, curAct and coldLaunchCt
        // current.
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {

            private var islaunch = true

            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
            }

            override fun onActivityStarted(activity: Activity) { startActivityCount++ }
            override fun onActivityResumed(activity: Activity) {
                curAct = WeakReference(activity)
                // coldLaunchCt grows on the first resume and on each resume after the last resumed
                // activity paused or stopped; for example A resumed gives 1, then A paused and B
                // resumed gives 2.
                if (islaunch) {
                    islaunch = false
                    coldLaunchCt += 1
                }
            }

            override fun onActivityPaused(activity: Activity) {
                if (curAct?.get() === activity) islaunch = true
            }

            override fun onActivityStopped(activity: Activity) {
                // Balanced against onActivityStarted; 0 means no started activity is showing.
                startActivityCount--
                if (curAct?.get() === activity) islaunch = true
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }
        })

        ProcessStarter.start()
        startUseTimer()
    }

    fun getTotalMemoryMb(): Long {
        return try {
            val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val mi = ActivityManager.MemoryInfo()
            am.getMemoryInfo(mi)
            // Divides by 1,000,000, not 1,048,576, so 4,000,000,000 bytes gives 4000; any
            // exception gives 0.
            mi.totalMem / 1_000_000L
        } catch (e: Exception) {
            0L
        }
    }

    fun getInstallVersionValue(): Int {
        return installVer
    }

    /**
     * Runs on an IO coroutine, then hands control back to the main thread through cb.
     */
    fun saveInstallInfo(cb: () -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            firstRuntimeMs = DataStoreHelper.getLong("appFirstRuntimeMs", 0L)
            // A missing or non-positive stored time means first run, so the current time is stored
            // and kept for later runs.
            if (0L >= firstRuntimeMs) {
                firstRuntimeMs = System.currentTimeMillis()
                DataStoreHelper.putLong("appFirstRuntimeMs", firstRuntimeMs)
            }
            val fromInstallVer = DataStoreHelper.getInt("appFirstInstallVer", 0)
            installVer = fromInstallVer
            // A stored 0 means no earlier install version, so this build's 76 is written as the
            // first install version.
            if (installVer <= 0) {
                installVer = 76
                DataStoreHelper.putInt("appFirstInstallVer", installVer)
            }
            val lastUpgradeVer = DataStoreHelper.getInt("appLastUpgradeVer", 0)
            logDebug({ "saveInstallInfo, last ver = $lastUpgradeVer, now ver = 76" }, { "FBMsgSrvTag" })
            // Runs once per upgrade to version 76 or later: the stored bind-token time and text
            // are cleared, then 76 is recorded so the next start skips this.
            if (lastUpgradeVer < 76) {
                DataStoreHelper.putLong("sp_last_bind_token_time", 0L)
                DataStoreHelper.putString("sp_last_bind_token_text", "")
                DataStoreHelper.putInt("appLastUpgradeVer", 76)
            }
            launch(Dispatchers.Main) {
                cb()

            }
        }
    }

    fun getFirstRuntimeMsValue(): Long {
        return firstRuntimeMs
    }

    fun startUseTimer() {
        // Minutes from remote config, 5 by default, giving 5 × 60 × 1000 = 300000 ms between
        // reports.
        val checkTime = CloudConfigure.getInt("user_use_time_dp", 5)
        useStartTime = System.currentTimeMillis()
        useTimeHandler.sendEmptyMessageDelayed(MSG_USE_TIME, checkTime * 60 * 1000L)
    }

    /**
     * Below API 28 it scans running processes for this pid and falls back to an empty string when
     * no process matches or the lookup throws.
     */
    fun lookUpProcessName(): String = android.os.Build.VERSION.SDK_INT.let { sdk ->
        when {
            sdk >= Build.VERSION_CODES.P -> getProcessName()
            else -> {
                val pid = android.os.Process.myPid()
                try {
                    val mgr = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    mgr.runningAppProcesses.firstOrNull { it.pid == pid }?.processName ?: ""
                } catch (e: Exception) { "" }
            }
        }
    }

    fun checkAdjustInit() {
        val hasNeedInit = DataStoreHelper.containsKey(PreferenceKey.of("storeIsNeedInitAdjust"))
        logDebug({ "check: whether need adjust init key is stored: $hasNeedInit" }, { "AppTag" })
        // Once the key is stored, its boolean alone decides whether Adjust starts, and the
        // checkNet probe below is skipped.
        if (hasNeedInit) {
            val needInit = DataStoreHelper.getBooleanBlocking("storeIsNeedInitAdjust", false)
            if (needInit) {
                initAdjust()
                DataReporter.reportWithParams(key = "adjust_init", from = "store_check")
                logDebug({ "init adjust store need" }, { "AppTag" })
            } else {
                logDebug({ "store value state: not allow init adjust" }, { "AppTag" })
            }
        } else {
            // Check WorkUtils.checkNet(context) via reflection
            val isOpenVpn = Ref.BooleanRef()
            try {
                // The class name built here is WorkUtils's own name, so checkNet is called on its
                // singleton INSTANCE; any reflection failure counts as false.
                val clazz = Class.forName(WorkUtils::class.java.name.substringBeforeLast(".") + ".WorkUtils")
                val instance = clazz.getDeclaredField("INSTANCE").get(null)
                val method = clazz.getDeclaredMethod("checkNet", Context::class.java)
                method.isAccessible = true
                isOpenVpn.element = method.invoke(instance, BibleApplication.instance) as? Boolean ?: false
            } catch (e: Exception) {
                logDebug({ "adjust check method invoke error: ${e.message}" }, { "AppTag" })
                isOpenVpn.element = false
            }
            CoroutineScope(Dispatchers.IO).launch {
                DataStoreHelper.putBoolean("use_internet_net_work", isOpenVpn.element)
            }

            val realInstalledVer = DataStoreHelper.getIntBlocking("appFirstInstallVer", 0)
            // A first install version of 0 (not yet written by saveInstallInfo) or 76 counts as a
            // new user.
            val isNewUser = realInstalledVer == 0 || realInstalledVer == 76
            logDebug({ "adjust check isNewUser: $isNewUser" }, { "AppTag" })

            if (isNewUser) {
                logDebug({ "adjust check is open vpn: ${isOpenVpn.element}" }, { "AppTag" })
                // For a new user Adjust starts only when checkNet returned false; otherwise it is
                // skipped and adjust_init_not_allow is reported with type vpn.
                if (isOpenVpn.element) {
                    DataStoreHelper.getPreferenceBlocking("storeIsNeedInitAdjust", false)
                    DataReporter.reportWithParams(key = "adjust_init_not_allow", type = "vpn")
                    logDebug({ "adjust init not allow new user because vpn" }, { "AppTag" })
                } else {
                    DataStoreHelper.getPreferenceBlocking("storeIsNeedInitAdjust", true)
                    initAdjust()
                    DataReporter.reportWithParams(key = "adjust_init", from = "first_init")
                    logDebug({ "init adjust start new user not vpn" }, { "AppTag" })
                }
            } else {
                DataStoreHelper.getPreferenceBlocking("storeIsNeedInitAdjust", true)
                initAdjust()
                DataReporter.reportWithParams(key = "adjust_init", from = "old_user")
                logDebug({ "init adjust start old user" }, { "AppTag" })
            }
        }
    }


}
