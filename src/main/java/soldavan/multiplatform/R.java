package soldavan.multiplatform;

public final class R {

  public static final class attr {

    public static int soldavan_multiplatform_ad_icon_view_id = 2130969111;

    public static int soldavan_multiplatform_ad_log_view_id = 2130969112;

    public static int soldavan_multiplatform_cta_view_id = 2130969113;

    public static int soldavan_multiplatform_description_view_id = 2130969114;

    public static int soldavan_multiplatform_media_view_id = 2130969115;

    public static int soldavan_multiplatform_template_type = 2130969116;

    public static int soldavan_multiplatform_title_view_id = 2130969117;
  }

  public static final class color {

    public static int soldavan_multiplatform_color_000000 = 2131100321;

    public static int soldavan_multiplatform_color_3bca8c = 2131100322;

    public static int soldavan_multiplatform_color_777777 = 2131100323;

    public static int soldavan_multiplatform_color_803bca8c = 2131100324;

    public static int soldavan_multiplatform_color_ffffffff = 2131100325;
  }

  public static final class dimen {

    public static int soldavan_multiplatform_max_banner_height_on_phones = 2131165767;

    public static int soldavan_multiplatform_max_banner_height_on_tablets = 2131165768;
  }

  public static final class drawable {

    public static int soldavan_multiplatform_baseline_close_24 = 2131231698;

    public static int soldavan_multiplatform_bg_close = 2131231699;

    public static int soldavan_multiplatform_bg_progress_above_of_web = 2131231700;

    public static int soldavan_multiplatform_corner_16dp_shape = 2131231701;

    public static int soldavan_multiplatform_corner_2dp_shape = 2131231702;
  }

  public static final class id {

    public static int ad_container = 2131361868;

    public static int ad_icon = 2131361874;

    public static int ad_log = 2131361876;

    public static int close_icon = 2131362572;

    public static int cta = 2131362617;

    public static int description = 2131362647;

    public static int loading_text = 2131363405;

    public static int media = 2131363640;

    public static int native_outer_view = 2131363699;

    public static int native_template_view = 2131363700;

    public static int progress_bar = 2131363802;

    public static int title = 2131364028;

    public static int tp_ad_choices_container = 2131364051;

    public static int tp_layout_ad = 2131364131;

    public static int tp_mopub_native_main_image = 2131364145;

    public static int tp_native_ad_choice = 2131364146;

    public static int tp_native_advertiser = 2131364147;

    public static int tp_native_cta_btn = 2131364148;

    public static int tp_native_icon_image = 2131364149;

    public static int tp_native_main_image = 2131364150;

    public static int tp_native_text = 2131364154;

    public static int tp_native_title = 2131364155;

    public static int web_view = 2131364487;
  }

  public static final class layout {

    public static int soldavan_multiplatform_activity_adx_fullscreen_ad_web = 2131558913;

    public static int soldavan_multiplatform_activity_native_mix_fullscreen = 2131558914;

    public static int soldavan_multiplatform_activity_topon_open = 2131558915;

    public static int soldavan_multiplatform_activity_tradplus_open = 2131558916;

    public static int soldavan_multiplatform_medium_template_view = 2131558917;

    public static int tp_native_ad_list_item = 2131559227;
  }

  public static final class raw {

    public static int soldavan_multiplatform_topon_keep = 2131886083;
  }

  public static final class string {

    public static int soldavan_multiplatform_ad_label = 2131952113;

    public static int soldavan_multiplatform_loading = 2131952114;
  }

  public static final class style {

    public static int soldavan_multiplatform_Theme_Fullscreen = 2132018404;

    public static int soldavan_multiplatform_Theme_NativeMixFullscreenAdActivity = 2132018405;

    public static int soldavan_multiplatform_fade_window_animation = 2132018406;
  }

  public static final class styleable {

    public static int[] soldavan_multiplatform_NativeTemplateView = {
        2130969111, 2130969112, 2130969113,
        2130969114, 2130969115, 2130969116,
        2130969117
    };

    public static int soldavan_multiplatform_NativeTemplateView_soldavan_multiplatform_ad_icon_view_id = 0;

    public static int soldavan_multiplatform_NativeTemplateView_soldavan_multiplatform_ad_log_view_id = 1;

    public static int soldavan_multiplatform_NativeTemplateView_soldavan_multiplatform_cta_view_id = 2;

    public static int soldavan_multiplatform_NativeTemplateView_soldavan_multiplatform_description_view_id = 3;

    public static int soldavan_multiplatform_NativeTemplateView_soldavan_multiplatform_media_view_id = 4;

    public static int soldavan_multiplatform_NativeTemplateView_soldavan_multiplatform_template_type = 5;

    public static int soldavan_multiplatform_NativeTemplateView_soldavan_multiplatform_title_view_id = 6;
  }
}
