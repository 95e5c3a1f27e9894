package app.util2;

import mv.v_2;
import mv.x_2;

import tz.l_2;

public final class ZoaaPatterns {
    /**
     * Built once at class load. It matches a "zoaa" key, any whitespace around the colon, then the
     * value HttpUtils gives for 601, ignoring case.
     */
    @l_2
    public static final v_2 zoaaPattern =
            new v_2("\"zoaa\"\\s*:\\s*" + HttpUtils.INSTANCE.errorCodeToId(601), x_2.IGNORE_CASE);

    public static final v_2 getZoaaPattern() {
        return zoaaPattern;
    }
}
