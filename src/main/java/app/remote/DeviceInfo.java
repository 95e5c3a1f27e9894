/*
 * Builds the JSON body that ConfigFetchJob posts to the config URL. It covers identifiers, IP
 * address and network type, OS and hardware details, screen metrics, time zone, user agent,
 * channel, app version, install times and privacy flags. Values come from DeviceIdentity,
 * NetworkInfoUtils, AppInstallInfo, SettingsHolder and the AppRuntime AdKey, with empty strings or
 * 0 where a source gives nothing. Without a context, an empty object is returned.
 */
package app.remote;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import app.lifecycle.AppContextHolder;
import app.coroutine.AppInstallInfo;
import app.coroutine.DeviceIdentity;
import app.coroutine.NetworkInfoUtils;
import core.AdKey;
import app.options.RemoteSettings;
import app.runtime.AppRuntime;
import app.settings.SettingsHolder;

import java.util.TimeZone;

import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Result;
import kotlin.ResultKt;

public abstract class DeviceInfo {
    public static JSONObject buildDeviceInfo() throws JSONException {
        Context context = AppContextHolder.getInstance().getContext();
        // Without a context, no device data is gathered at all, and the caller posts an empty JSON
        // object.
        if (context == null) {
            return new JSONObject();
        }
        JSONObject deviceInfo = new JSONObject();
        String deviceId = DeviceIdentity.INSTANCE.getAdvertisingId();
        // The advertising ID is cached in DeviceIdentity, and the Play services lookup runs only
        // when the cached value is blank. A failed lookup, including one that throws because it
        // was called on the main thread, caches an empty string, so the next call tries again.
        if (StringsKt.isBlank(deviceId)) {
            try {
                AdvertisingIdClient.Info adIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                deviceId = adIdInfo.getId();
                if (deviceId == null) {
                    deviceId = "";
                }
            } catch (Exception e) {
                deviceId = "";
            }
            DeviceIdentity.INSTANCE.setAdvertisingId(deviceId);
        }
        deviceInfo.put("gaid", deviceId);
        deviceInfo.put("androidId", DeviceIdentity.INSTANCE.getAndroidId());
        deviceInfo.put("cid", DeviceIdentity.INSTANCE.getDeviceId());
        deviceInfo.put("ip", NetworkInfoUtils.getIpAddress(context));
        deviceInfo.put("osType", 1);
        deviceInfo.put("sdkLevel", Build.VERSION.SDK_INT);
        deviceInfo.put("osVersion", Build.VERSION.RELEASE);
        deviceInfo.put("model", Build.MODEL);
        deviceInfo.put("manufacturer", Build.MANUFACTURER);


        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        deviceInfo.put("screenWidth", dm.widthPixels);
        deviceInfo.put("screenHeight", dm.heightPixels);
        deviceInfo.put("screenDpi", dm.densityDpi);
        int netCode = NetworkInfoUtils.getNetworkTypeCode(context);
        int networkType = 0;
        // Translates NetworkInfoUtils codes 1 to 8 into the values sent as networkType; for
        // example, code 2 is sent as 10, and any other code is sent as 0.
        switch (netCode) {
            case 1:
                networkType = 1;
                break;
            case 2:
                networkType = 10;
                break;
            case 3:
                networkType = 9;
                break;
            case 4:
                networkType = 5;
                break;
            case 5:
                networkType = 4;
                break;
            case 6:
                networkType = 3;
                break;
            case 7:
                networkType = 2;
                break;
            case 8:
                networkType = 11;
                break;
        }
        deviceInfo.put("networkType", networkType);

        deviceInfo.put("clientTime", System.currentTimeMillis());
        // The raw offset in whole minutes, ignoring daylight saving; for example, 19,800,000 ms
        // divided by 60,000 gives 330, and negative offsets truncate toward zero.
        deviceInfo.put("localZone", TimeZone.getDefault().getRawOffset() / 60000);
        deviceInfo.put("ua", DeviceIdentity.INSTANCE.getUserAgent(context));
        String channelId = "";
        try {
            RemoteSettings settings = SettingsHolder.getSettings();
            if (settings != null) {
                String str = settings.channelId;
                if (str == null) {
                    str = "";
                }
                channelId = str;
            }
        } catch (Exception e2) {
            channelId = "";
        }
        String app_Summary = channelId;

        // The channel falls back from the settings channelId to the AdKey feed URL, and then to an
        // empty string.
        if (StringsKt.isBlank(app_Summary)) {
            AdKey content = AppRuntime.getInstance().content;
            String feedUrl = content != null ? content.getFeedUrl() : null;
            String str2 = feedUrl != null ? feedUrl : "";
            app_Summary = str2;

        }
        deviceInfo.put("channelId", app_Summary);

        AdKey content2 = AppRuntime.getInstance().content;
        // Without an AdKey, versionCode is 0 and versionName is empty.
        deviceInfo.put("versionCode", content2 != null ? content2.getVersionCode() : 0);
        AdKey content3 = AppRuntime.getInstance().content;
        String refPackage = "";
        if (content3 != null) {
            String versionName = content3.getVersionName();
            String str3 = versionName != null ? versionName : "";
            refPackage = str3;
        }
        deviceInfo.put("versionName", refPackage);
        deviceInfo.put("packageName", context.getPackageName());
        deviceInfo.put("gdpr", AppInstallInfo.getPrivacyFlagString());
        deviceInfo.put("usPrivacy", "");
        deviceInfo.put("installTime", AppInstallInfo.getFirstInstallTime(context));
        deviceInfo.put("updateTime", AppInstallInfo.getLastUpdateTime(context));
        // Reported as limited when the advertising info cannot be read
        int limitAdTrack = 1;
        try {
            // This lookup runs on every call, even when the ID above came from the cache.
            AdvertisingIdClient.Info adIdInfo2 = AdvertisingIdClient.getAdvertisingIdInfo(context);
            limitAdTrack = adIdInfo2.isLimitAdTrackingEnabled() ? 1 : 0;
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }

        int limitAdTrackInt = limitAdTrack;
        deviceInfo.put("limitAdTrack", limitAdTrackInt);
        deviceInfo.put("doNotTrack", 0);
        deviceInfo.put("coppa", AppInstallInfo.getPrivacyFlag());
        return deviceInfo;
    }
}
