// Stand-in for the Kuaishou service registry used inside the Kwai SDK (not served by the registry): the application context, and no registered services.
package com.kuaishou.commercial.utility.ioc;

import android.content.Context;

import stubs.ads.StubAds;

public final class ServiceManager {
    private ServiceManager() {
    }

    public static Context getContext() {
        return StubAds.appContext();
    }

    public static <T> T get(Class<T> serviceClass) {
        return null;
    }
}
