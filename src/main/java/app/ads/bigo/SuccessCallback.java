/*
 * Callback with empty bodies that ignores both success and error reports, along with any error
 * code and message.
 */
package app.ads.bigo;

import sdk.AdNetworkCallback;

public final class SuccessCallback implements AdNetworkCallback {
    @Override
    public final void onError(final int code, final String message) {
    }

    @Override
    public final void onSuccess() {
    }
}
