package app.network2;

import ix.e_2;
import ix.f0_2;
import ix.f_2;

import java.io.IOException;

public final class CloseResponseCallback implements f_2 {
    @Override
    public final void onResponse(e_2 call, f0_2 response) {
        try {
            // The response is closed unread to release it, and a close error is ignored.
            response.close();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final void onFailure(e_2 call, IOException e) {
    }
}
