// Stand-in for the TopOn (AnyThink) SDK (not served by the registry): a load or show error; the stand-in sends code "4001", no fill.
package com.anythink.core.api;

public final class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return "AdError(" + code + ", " + desc + ")";
    }
}
