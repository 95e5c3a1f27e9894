// Stand-in for the Kwai Ads SDK (not served by the registry): a load or show error; the stand-in sends code 40003, no fill.
package com.kwai.network.sdk.constant;

public final class KwaiError {
    private final int code;
    private final String msg;

    public KwaiError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
