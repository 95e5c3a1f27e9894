/*
 * Callback for fire-and-forget requests that closes each response to free its connection and
 * ignores failures, including errors thrown while closing.
 */
package app.network2;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;

import java.io.IOException;

public final class CloseResponseCallback implements Callback {
    @Override
    public final void onResponse(Call call, Response response) {
        try {
            response.close();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final void onFailure(Call call, IOException e) {
    }
}
