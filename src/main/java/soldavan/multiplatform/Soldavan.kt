/*
 * Soldavan is the Application-bound SoldavanPlatform subclass. Its constructor hands the base
 * class a Firebase remote config wrapper, a Firebase-backed tracker factory, ImpressionStore,
 * DatabaseFactory and the companion's fixed version label. onInitialize registers
 * ForegroundActivityTracker and starts ad SDK initializers chosen by boolean flags. timeoutMillis
 * and intervalMillis report install and update times from PackageManager. The companion fetches
 * the shared instance from SoldavanPlatform.instanceHolder and keeps a process-wide session flag.
 */
package soldavan.multiplatform

import android.app.Activity
import android.app.Application
import android.content.pm.PackageInfo
import ads3.MaxInitializer
import ads.tradplus.TradPlusInitializer
import ads.topon.TopOnInitializer
import app.ads6.DatabaseFactory
import app.ads6.FirebaseAnalyticsReporter
import app.ads6.LoggableAnalytics
import ads4.TrackerKey
import app.ads6.executeOnBackgroundThread
import app.ads6.logError
import app.ads6.logInfo
import app.admob.AdmobInitializer
import app.ads.SdkInitializer
import ironsource.IronSourceInitializer
import kotlin.jvm.JvmStatic
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * isDebug is fixed to false here; appVersionName and versionCode are kept as properties but are
 * not passed to the base constructor.
 */
class Soldavan internal constructor(
    val application: Application,
    firebaseRemoteConfigProvider: () -> FirebaseRemoteConfig = { FirebaseRemoteConfig.getInstance() },
    val inNewUserFirstDayAfterInstalled: () -> Boolean,
    val inNewUserNextDayAfterInstalled: () -> Boolean,
    newUserFirstOpenTime: () -> Long,
    isNewUser: () -> Boolean,
    val adImpressionAdjustToken: String,
    val fullscreenAdImpressionAdjustToken: String,
    val highRevenueFullscreenAdImpressionOnNewUserFirstDayAfterInstalledAdjustToken: String,
    val highRevenueFullscreenAdImpressionOnNewUserNextDayAfterInstalledAdjustToken: String,
    private val analyticsEnabled: Boolean = true,
    private val remoteConfigEnabled: Boolean = true,
    private val performanceEnabled: Boolean = true,
    private val messagingEnabled: Boolean = true,
    private val deferredInitEnabled: Boolean = true,
    private val sessionTrackingEnabled: Boolean = true,
    val mainActivityClass: Class<out Activity>,
    val appVersionName: String = "",
    val versionCode: Int = 0
) : SoldavanPlatform(
    isDebug = false,
    newUserFirstOpenTime = newUserFirstOpenTime,
    isNewUser = isNewUser,
    remoteConfig = SoldavanRemoteConfigForFirebase(firebaseRemoteConfigProvider),
    analyticsFactory = object : AdImpressionTracker.AdTrackerCache() {
        // The when has no else branch, so each TrackerKey value needs its own case here.
        override fun createTracker(by: TrackerKey): AdImpressionTracker = when (by) {
            TrackerKey.Firebase -> LoggableAnalytics(FirebaseAnalyticsReporter(application))
        }
    },
    sharedPreference = ImpressionStore(application),
    driverFactory = DatabaseFactory(application),
    libraryVersionLabel = versionName
) {

    // Flags map to initializers as written: remoteConfigEnabled starts TopOn, analyticsEnabled
    // AdMob, performanceEnabled Max, messagingEnabled IronSource, deferredInitEnabled
    // SdkInitializer and sessionTrackingEnabled TradPlus. Every initializer gets noOpCallback, so
    // its result is ignored; only SdkInitializer is queued onto a background thread, and the rest
    // run on the calling thread in the order written.
    override fun onInitialize() {
        // This is registered before any flag check, so lifecycle tracking runs even with every SDK
        // flag off.
        application.registerActivityLifecycleCallbacks(ForegroundActivityTracker)
        if (remoteConfigEnabled) {
            TopOnInitializer.initialize(ResultCallback.noOpCallback)
        }
        if (analyticsEnabled) {
            AdmobInitializer.initialize(ResultCallback.noOpCallback)
        }
        if (performanceEnabled) {
            MaxInitializer.initialize(ResultCallback.noOpCallback)
        }
        if (messagingEnabled) {
            IronSourceInitializer.initialize(ResultCallback.noOpCallback)
        }
        if (deferredInitEnabled) {
            executeOnBackgroundThread {
                SdkInitializer.initialize(ResultCallback.noOpCallback)
            }
        }
        if (sessionTrackingEnabled) {
            TradPlusInitializer.initialize(ResultCallback.noOpCallback)
        }
    }

    // Returns PackageInfo.firstInstallTime in epoch milliseconds. If the lookup throws, the error
    // is logged and the current time is returned, so a failed read looks like an install at the
    // moment of the call.
    override val timeoutMillis: Long get() {
        return try {
            // Flag 0 asks for no extra package data, since only the timestamps are read.
            val packageInfo: PackageInfo =
                application.packageManager.getPackageInfo(application.packageName, 0)
            packageInfo.firstInstallTime.also {
                logInfo("Soldavan") {
                    "App install time: $it"
                }
            }
        } catch (throwable: Throwable) {
            logError(throwable, "Soldavan") { "Failed to get app install time: ${throwable.message}" }
            System.currentTimeMillis()
        }
    }

    // This does the same lookup as timeoutMillis but returns lastUpdateTime, which Android keeps
    // equal to firstInstallTime until the app is updated; on failure it also falls back to the
    // current time.
    override val intervalMillis: Long get() {
        return try {
            val packageInfo: PackageInfo =
                application.packageManager.getPackageInfo(application.packageName, 0)
            packageInfo.lastUpdateTime.also {
                logInfo("Soldavan") {
                    "App update time: $it"
                }
            }
        } catch (throwable: Throwable) {
            logError(throwable, "Soldavan") { "Failed to get app update time: ${throwable.message}" }
            System.currentTimeMillis()
        }
    }

    companion object {

        /**
         * Held in the companion, so it is shared by every Soldavan and changes only through
         * setSessionStarted or a process restart.
         */
        private var sessionStarted: Boolean = false

        /**
         * The instance property and soldavan() both delegate here, so all three accessors throw
         * the same exceptions.
         */
        @JvmStatic
        fun getInstance(): Soldavan {
            // Throws unless SoldavanPlatform.instanceHolder holds an instance and that instance is a
            // Soldavan rather than another SoldavanPlatform subtype.
            val instance = SoldavanPlatform.instanceHolder.value ?: throw IllegalStateException(
                "SoldavanPlatform instance not set."
            )
            return if (instance is Soldavan) instance else throw IllegalStateException(
                "SoldavanPlatform instance is not ${Soldavan::class}."
            )
        }

        /**
         * This value, not the appVersionName constructor argument, is what SoldavanPlatform receives
         * as appVersionName.
         */
        @get:JvmName("instanceValue")
        val instance: Soldavan
            get() = getInstance()

        fun soldavan(): Soldavan = getInstance()

        /**
         * The getter rebuilds the same fixed label on each read; it feeds libraryVersionLabel in
         * the base constructor.
         */
        private val versionName: String
            get() {
                return "1.3.3-alpha04-women-womensBible" + "" + "-release"
            }

        fun isSessionStarted(): Boolean {
            return sessionStarted
        }

        /**
         * There is no guard, so any call overwrites the flag: false resets it, and a repeated true
         * changes nothing.
         */
        fun setSessionStarted(sessionStarted: Boolean) {
            // The Companion qualifier targets the property, because the parameter of the same name
            // shadows it.
            Companion.sessionStarted = sessionStarted
        }

    }
}
