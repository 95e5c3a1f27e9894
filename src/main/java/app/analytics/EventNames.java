/*
 * Event names and meta-field keys that EventTracker puts into the JSON it sends to the Tracker.
 * Each string is the exact name reported, so changing a value changes what the receiving side sees
 * under that event or field.
 */
package app.analytics;

public interface EventNames {

    // 事件名
    String APP_LAUNCH = "app_launch";
    /**
     * Used by trackPageShow; its fields are current_page_name, index, from_background,
     * page_components and page_deep_count.
     */
    String PAGE_SHOW = "page_show";
    String CLICK = "click";
    String WEBVIEW_REQUEST = "webview_request";
    String PAY_SHOW = "pay_show";

    // meta字段
    String REFER = "refer";
    String SOURCE_URL = "source_url";
    String CURRENT_PAGE_NAME = "current_page_name";
    String INDEX = "index";
    String FROM_BACKGROUND = "from_background";
    String PAGE_COMPONENTS = "page_components";
    String PAGE_DEEP_COUNT = "page_deep_count";
    String CLICK_POSITION_X = "click_position_x";
    String CLICK_POSITION_Y = "click_position_y";
    String CLICK_SIZE_W = "click_size_w";
    String CLICK_SIZE_H = "click_size_h";
    String CLICK_DURATION = "click_duration";
    String CLICK_BUTTON_TEXT = "click_button_text";
    String CODE = "code";
    String SKU_INFO = "sku_info";
    String URL = "url";
    String CLASS_NAME = "class_name";

}
