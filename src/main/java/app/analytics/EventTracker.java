/*
 * Builds analytics events as JSON and hands them to the Tracker singleton. Each track method fills
 * a props object, wraps it under a "meta" key and calls Tracker.track, catching its own errors. An
 * app-launch event that arrives before the Tracker is initialized is buffered in pendingLaunch
 * until flushPendingLaunch sends it. The volatile pageShowPending flag is shared with PageShowTask
 * and PageShowWithDecor, so a new page-show is skipped while one is being built.
 */
package app.analytics;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import tracking.Tracker;

public class EventTracker {
    // pending标志，防止重复上报
    public static volatile boolean pageShowPending = false;
    // sdk第1次启动的数据
    public static TimedProperties pendingLaunch;
    // 是否已经发送过launch
    public static boolean launchSent = false;
    // 上次点击时间
    public static long lastClickTime = 0;


    // 采样率判断
    public static boolean shouldSample() {
        // Compares a uniform value in [0, 1) against clickSampleRate, e.g. a rate of 0.3 passes
        // about 30% of calls and a rate of 1 passes every call.
        return new Random().nextDouble() <= AnalyticsConfig.clickSampleRate;
    }

    // app launch上报
    public static void trackLaunch(String refer, String sourceUrl) {
        try {
            JSONObject props = new JSONObject();
            props.put(EventNames.REFER, refer);
            props.put(EventNames.SOURCE_URL, sourceUrl);
            JSONObject map = new JSONObject();
            map.put("meta", props);
            // 如果sdk已经初始化，直接上报
            if (Tracker.isInitialized()) {
                Tracker.getInstance().track(EventNames.APP_LAUNCH, map, null);
            } else if (pendingLaunch == null && !launchSent) {
                // The timestamp records when the launch was seen, not when it is finally sent.
                pendingLaunch = new TimedProperties(props, System.currentTimeMillis());
            }
        } catch (Throwable ignored) {
        }
    }

    // 页面展示上报
    public static void trackPageShow(String pageName, int index, boolean fromBackground, JSONObject pageComponents, int deepCount) {
        try {
            JSONObject props = new JSONObject();
            props.put(EventNames.CURRENT_PAGE_NAME, pageName);
            props.put(EventNames.INDEX, index);
            props.put(EventNames.FROM_BACKGROUND, fromBackground);
            props.put(EventNames.PAGE_COMPONENTS, pageComponents);
            props.put(EventNames.PAGE_DEEP_COUNT, deepCount);
            JSONObject map = new JSONObject();
            map.put("meta", props);
            Tracker.getInstance().track(EventNames.PAGE_SHOW, map, null);
            // Cleared on both success and failure so PageShowTask can schedule the next page-show.
            pageShowPending = false;
        } catch (Throwable e) {
            pageShowPending = false;
            e.printStackTrace();
        }
    }

    // 点击事件上报
    public static void trackClick(String className, float x, float y, int width, int height, String buttonText, String pageName, JSONObject pageComponents, int deepCount, long duration) {
        try {
            // Set before the event is built, so it updates even if sending fails.
            lastClickTime = System.currentTimeMillis();
            JSONObject props = new JSONObject();
            props.put(EventNames.CLICK_POSITION_X, x);
            props.put(EventNames.CLICK_POSITION_Y, y);
            props.put(EventNames.CLICK_SIZE_W, width);
            props.put(EventNames.CLICK_SIZE_H, height);
            props.put(EventNames.CLICK_BUTTON_TEXT, buttonText);
            props.put(EventNames.CURRENT_PAGE_NAME, pageName);
            props.put(EventNames.PAGE_COMPONENTS, pageComponents);
            props.put(EventNames.PAGE_DEEP_COUNT, deepCount);
            props.put(EventNames.CLICK_DURATION, duration);
            props.put(EventNames.CLASS_NAME, className);
            JSONObject map = new JSONObject();
            map.put("meta", props);
            Tracker.getInstance().track(EventNames.CLICK, map, null);
            clickPending = false;
        } catch (Throwable ignored) {
        }
    }

    // webview请求上报
    public static void trackWebviewRequest(String url) {
        try {
            JSONObject props = new JSONObject();
            props.put(EventNames.URL, url);
            JSONObject map = new JSONObject();
            map.put("meta", props);
            Tracker.getInstance().track("webview_request", map, null);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Volatile so the write in trackClick is seen by other threads.
     */
    public static volatile boolean clickPending = false;

    // 上报第1次启动的数据
    public static void flushPendingLaunch() {
        try {
            if (pendingLaunch != null) {
                // Set before sending, so trackLaunch stops buffering even if the send throws.
                launchSent = true;
                // 上报
                JSONObject props = new JSONObject();
                // Same meta wrapper shape that trackLaunch sends directly.
                props.put("meta", pendingLaunch.getProps());
                Tracker.getInstance().track(EventNames.APP_LAUNCH, props, null);
                // Cleared only after track returns normally; if it throws, the launch stays
                // buffered for another flush.
                pendingLaunch = null;
            }
        } catch (Exception ignored) {
        }
    }

    public static void trackPayShow(int code, JSONArray skuInfo) {
        try {
            JSONObject props = new JSONObject();
            props.put(EventNames.CODE, code);
            props.put(EventNames.SKU_INFO, skuInfo);
            JSONObject map = new JSONObject();
            map.put("meta", props);
            Tracker.getInstance().track(EventNames.PAY_SHOW, map, null);
        } catch (Throwable ignored) {
        }
    }

    public static void trackEvent(String event, JSONObject props) {
        try {
            JSONObject map = new JSONObject();
            // The caller's props object is used and modified in place.
            map.put("meta", props);
            // Moves api_platform from meta to the top level; if the key is absent, remove returns
            // null and put with null adds no entry.
            map.put("api_platform", props.remove("api_platform"));
            Tracker.getInstance().track(event, map, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
