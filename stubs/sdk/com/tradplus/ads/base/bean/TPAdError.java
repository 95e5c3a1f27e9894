// Stand-in for the TradPlus SDK core (not served by the registry): a load or show error; the stand-in sends code 12, no fill.
package com.tradplus.ads.base.bean;

public final class TPAdError {
    private final int errorCode;
    private final String errorMsg;

    public TPAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "TPAdError(" + errorCode + ", " + errorMsg + ")";
    }
}
