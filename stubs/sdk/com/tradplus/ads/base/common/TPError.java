// Stand-in for the TradPlus SDK core (not served by the registry): an adapter error (only passed to adapter listeners, which the stand-in core never sets).
package com.tradplus.ads.base.common;

public final class TPError {
    public TPError(String errorType) {
    }

    public void setErrorCode(String errorCode) {
    }

    public void setErrorMessage(String errorMessage) {
    }
}
