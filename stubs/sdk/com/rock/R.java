// Stand-in for the Rock SDK's resource class (not served by the registry): each field points at the app's own resource of the same name.
package com.rock;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int bg_color_gray = com.ralveria.dasbible.R.color.bg_color_gray;
    }

    public static final class layout {
        public static final int view_ad_native = com.ralveria.dasbible.R.layout.view_ad_native;
        public static final int view_ad_native_banner = com.ralveria.dasbible.R.layout.view_ad_native_banner;
    }

    public static final class id {
        public static final int iv_max_platform_native_icon = com.ralveria.dasbible.R.id.iv_max_platform_native_icon;
        public static final int fly_max_platform_options_view = com.ralveria.dasbible.R.id.fly_max_platform_options_view;
    }
}
