/*
 * Decides whether the device is online by trying sources in order: a cached ConnectionInfo, then
 * the network monitor, then ConnectivityManager through its capabilities API, and finally through
 * the older NetworkInfo API. The first source that reports a connection wins. Each fallback is
 * reached only when the earlier sources report none.
 */
package app.coroutine;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.NoWhenBranchMatchedException;
import app.model.ConnectionInfo;
import app.network.ConnectivityKt;
import app.network.DispatcherHolder;
import app.network.NetworkType;
import app.store.ConnectionInfoHolder;

public abstract class NetworkConnectivity {

    /**
     * Fetched once at class load and reused by every call.
     */
    public static final DispatcherHolder networkMonitor;

    static {
        new CopyOnWriteArraySet<>();
        new Handler(Looper.getMainLooper());
        networkMonitor = ConnectivityKt.getNetworkMonitor();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectionInfo connectionInfo2 = ConnectionInfoHolder.get();
        // A cached state of 1 skips all system checks; any other state, or no cached value, falls
        // through.
        if (connectionInfo2 != null && connectionInfo2.state == 1) {
            return true;
        }
        NetworkType networkType2 = networkMonitor.currentConnection();
        // Only NONE continues to the system checks; an enum value other than the three listed
        // throws instead of returning.
        switch (networkType2) {
            case NONE:
                break;
            case WIFI:
            case CELLULAR:
                return true;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Without a context the monitor's answer is final, so a null context yields false here.
        if (context == null) {
            return false;
        }
        try {
            Object systemService = context.getSystemService(Context.CONNECTIVITY_SERVICE);
            ConnectivityManager connectivityManager = systemService instanceof ConnectivityManager ? (ConnectivityManager) systemService : null;
            Network activeNetwork = connectivityManager != null ? connectivityManager.getActiveNetwork() : null;
            NetworkCapabilities networkCapabilities = connectivityManager != null ? connectivityManager.getNetworkCapabilities(activeNetwork) : null;
            // Requires INTERNET and VALIDATED; then NOT_VPN or a Wi-Fi, cellular or Ethernet transport.
            if (networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                // For example, a validated network with INTERNET that lacks NOT_VPN still passes
                // if it also carries a Wi-Fi transport.
                boolean z = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                if (z) {
                    return true;
                }
            }
        } catch (Exception unused) {
        }
        // Reached when capabilities are missing, lack INTERNET or VALIDATED, fail the transport
        // test, or the query threw; isConnected on the active NetworkInfo then gives a separate
        // answer.
        try {
            Object systemService2 = context.getSystemService(Context.CONNECTIVITY_SERVICE);
            ConnectivityManager connectivityManager2 = systemService2 instanceof ConnectivityManager ? (ConnectivityManager) systemService2 : null;
            NetworkInfo activeNetworkInfo = connectivityManager2 != null ? connectivityManager2.getActiveNetworkInfo() : null;
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                return true;
            }
        } catch (Exception unused2) {
        }
        // Every source said no or failed.
        return false;
    }
}
