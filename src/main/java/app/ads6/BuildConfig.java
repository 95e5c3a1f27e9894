package app.ads6;

public final class BuildConfig {
 public static final boolean DEBUG = false;
 public static final String LIBRARY_NAME = "soldavan.multiplatform";
 public static final String BUILD_TYPE = "release";
 public static final String FLAVOR_WOMENS_BIBLE_WITH_MAX = "womensBibleWithMax";
 public static final String FLAVOR_WOMENS_BIBLE = "womensBible";
 public static final String FLAVOR_WITH_MAX = "withMax";
 public static final String VERSION_NAME = "1.3.3-alpha04-women";
}
