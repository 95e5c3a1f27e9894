/*
 * Static int codes for ad errors: every ERROR_n constant equals -n, covering each value from -1000
 * to -1052 plus -1060, and one positive HTTP status constant sits among them.
 */
package app.ads6;

/**
 * Final class holding only static members, so callers read the constants directly without an
 * instance.
 */
public final class AdErrorCodes {
    public static final int ERROR_1025 = -1025;
    public static final int ERROR_1026 = -1026;
    public static final int ERROR_1027 = -1027;
    public static final int ERROR_1028 = -1028;
    public static final int ERROR_1029 = -1029;
    public static final int ERROR_1030 = -1030;
    public static final int ERROR_1031 = -1031;
    public static final int ERROR_1032 = -1032;
    public static final int ERROR_1033 = -1033;
    public static final int ERROR_1034 = -1034;
    public static final int ERROR_1035 = -1035;
    public static final int ERROR_1036 = -1036;
    public static final int ERROR_1037 = -1037;
    public static final int ERROR_1038 = -1038;
    public static final int ERROR_1039 = -1039;
    public static final int ERROR_1040 = -1040;
    public static final int ERROR_1041 = -1041;
    /**
     * -1060 lies outside the otherwise unbroken run -1000 to -1052 and is declared out of numeric
     * order; order here has no effect because each value is assigned explicitly.
     */
    public static final int ERROR_1060 = -1060;
    public static final int ERROR_1042 = -1042;
    public static final int ERROR_1043 = -1043;
    public static final int ERROR_1044 = -1044;
    public static final int ERROR_1045 = -1045;
    public static final int ERROR_1046 = -1046;
    public static final int ERROR_1047 = -1047;
    public static final int ERROR_1048 = -1048;
    public static final int ERROR_1049 = -1049;
    /**
     * HTTP_OK is the only positive value, 200 as defined by HTTP, so it can never be mistaken for
     * one of the negative error codes.
     */
    public static final int HTTP_OK = 200;
    public static final int ERROR_1050 = -1050;
    public static final int ERROR_1000 = -1000;
    public static final int ERROR_1051 = -1051;
    public static final int ERROR_1001 = -1001;
    public static final int ERROR_1052 = -1052;
    public static final int ERROR_1002 = -1002;
    public static final int ERROR_1003 = -1003;
    public static final int ERROR_1004 = -1004;
    public static final int ERROR_1005 = -1005;
    public static final int ERROR_1006 = -1006;
    public static final int ERROR_1007 = -1007;
    public static final int ERROR_1008 = -1008;
    public static final int ERROR_1009 = -1009;
    public static final int ERROR_1010 = -1010;
    public static final int ERROR_1011 = -1011;
    public static final int ERROR_1012 = -1012;
    public static final int ERROR_1013 = -1013;
    public static final int ERROR_1014 = -1014;
    public static final int ERROR_1015 = -1015;
    public static final int ERROR_1016 = -1016;
    public static final int ERROR_1017 = -1017;
    public static final int ERROR_1018 = -1018;
    public static final int ERROR_1019 = -1019;
    public static final int ERROR_1020 = -1020;
    public static final int ERROR_1021 = -1021;
    public static final int ERROR_1022 = -1022;
    public static final int ERROR_1023 = -1023;
    public static final int ERROR_1024 = -1024;

    /**
     * Empty static method: calling it reads and changes no state and returns nothing.
     */
    public static void noop() {
    }
}
