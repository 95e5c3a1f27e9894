/*
 * Reads the device's local IP address and classifies the current network into a small integer
 * code. getIpAddress picks its source by the active network's type: Wi-Fi addresses come from
 * WifiManager and go through formatIpv4Address, while other non-mobile types scan the network
 * interfaces. getNetworkTypeCode checks Ethernet and VPN first, then Wi-Fi, then maps the mobile
 * subtype by radio generation. Every method catches exceptions and returns an empty string, null,
 * false or a code instead.
 */
package app.coroutine;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import kotlin.collections.ArraysKt;
import app.network.ConnectivityKt;
import app.network.DispatcherHolder;
import kotlin.text.StringsKt;

public abstract class NetworkInfoUtils {

    public static final DispatcherHolder networkMonitor = ConnectivityKt.getNetworkMonitor();

    /**
     * Returns the first non-loopback IPv4 address in the order the interfaces and their addresses
     * are enumerated; IPv6 addresses are skipped. Returns "" when none is found or the enumeration
     * throws.
     */
    public static String getLocalIpv4Address() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = inetAddresses.nextElement();
                    if (inetAddress == null || inetAddress.isLoopbackAddress() || !(inetAddress instanceof Inet4Address)) {
                        continue;
                    }
                    String hostAddress = inetAddress.getHostAddress();
                    return hostAddress != null ? hostAddress : "";
                }
            }
        } catch ( Exception e) {
        }
        return "";
	}
	
	
	/**
	 * Returns "" when there is no connectivity manager, no active network, a disconnected network,
	 * a mobile network (type 0), or any exception.
	 */
	public static String getIpAddress( Context context) {
		try {
			ConnectivityManager connectivityManager = context.getSystemService(ConnectivityManager.class);
			if (connectivityManager != null) {
				NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
				if (activeNetworkInfo != null) {
					if (!activeNetworkInfo.isConnected()) {
						return "";
					}
					int type = activeNetworkInfo.getType();
					// Mobile connections fall through to an empty address.
					if (type != 0) {
						// Type 1 is TYPE_WIFI; any other non-mobile type, such as Ethernet, uses
						// the interface scan.
						if (type != 1) {
							return getLocalIpv4Address();
						}
						WifiManager wifiManager = context.getSystemService(WifiManager.class);
						WifiInfo wifiInfo;
						Integer ipAddress;
						if (wifiManager != null && (wifiInfo = wifiManager.getConnectionInfo()) != null) {
							// WifiInfo packs the address as an int with the first octet in the low
							// byte, which formatIpv4Address unpacks.
							ipAddress = wifiInfo.getIpAddress();
						} else {
							ipAddress = null;
						}
						return formatIpv4Address(ipAddress);
					}
				}
			}
		} catch (Exception e) {
		}
		return "";
	}
	
	
	public static String formatIpv4Address(Integer ipAddress) {
		if (ipAddress == null) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		// Masking with 0xFF after each shift drops the sign-extended bits, so negative ints still
		// give octets from 0 to 255.
		builder.append( ipAddress.intValue() & 0xFF ).append('.');
		builder.append( ( ipAddress.intValue() >> 8 ) & 0xFF ).append('.');
		builder.append( ( ipAddress.intValue() >> 16 ) & 0xFF ).append('.');
		builder.append( ( ipAddress.intValue() >> 24 ) & 0xFF );
		return builder.toString();
	}
	
	
	/**
	 * i is a ConnectivityManager network type constant. The network counts as up while CONNECTED
	 * or CONNECTING, and any failure yields false.
	 */
	public static boolean isNetworkTypeConnected(Context context, int i) {
		NetworkInfo networkInfo;
		try {
			ConnectivityManager connectivityManager = context.getSystemService(ConnectivityManager.class);
			if (connectivityManager == null || (networkInfo = connectivityManager.getNetworkInfo(i)) == null) {
				return false;
			}
			if (networkInfo.getState() != NetworkInfo.State.CONNECTED) {
				if (networkInfo.getState() != NetworkInfo.State.CONNECTING) {
					return false;
				}
			}
			return true;
		} catch (Exception unused) {
			return false;
		}
	}
	
	
	public static NetworkInfo getActiveNetworkInfo( Context context) {
		try {
			ConnectivityManager connectivityManager = context.getSystemService(ConnectivityManager.class);
			if (connectivityManager != null) {
				return connectivityManager.getActiveNetworkInfo();
			}
			return null;
		} catch (Exception unused) {
			return null;
		}
	}
	
	
	/**
	 * Checks run in a fixed order and the first match wins. For example, a device with Ethernet up
	 * and Wi-Fi also active returns 2, not 3.
	 */
	public static int getNetworkTypeCode( final Context context) {
		// Type 9 is TYPE_ETHERNET and 17 is TYPE_VPN; both count while still connecting.
		if (isNetworkTypeConnected(context, 9)) {
			return  2;
		}else
		if (isNetworkTypeConnected(context, 17)) {
			return 8;
		}
		NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
		// No active network, or one that is not available, gives 1 before any type is examined.
		if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
			return 1;
		}
		NetworkInfo activeNetworkInfo2 = getActiveNetworkInfo(context);
		if (activeNetworkInfo2 != null && activeNetworkInfo2.getType() == 1) {
			return 3;
		}
		NetworkInfo activeNetworkInfo3 = getActiveNetworkInfo(context);
		// Any active type other than Wi-Fi (1) or mobile (0), such as Bluetooth, returns 0.
		if (activeNetworkInfo3 == null || activeNetworkInfo3.getType() != 0) {
			return 0;
		}
		NetworkInfo activeNetworkInfo4 = getActiveNetworkInfo(context);
		// Subtypes GPRS, EDGE, CDMA, 1xRTT, iDEN and GSM map to 7.
		if (ArraysKt.contains(new Integer[]{1, 2, 4, 7, 11, 16}, activeNetworkInfo4 != null ? Integer.valueOf(activeNetworkInfo4.getSubtype()) : null)) {
			return 7;
		}
		NetworkInfo activeNetworkInfo5 = getActiveNetworkInfo(context);
		// UMTS, the EVDO revisions, HSDPA, HSUPA, HSPA, eHRPD, HSPA+ and TD-SCDMA map to 6.
		if (ArraysKt.contains(new Integer[]{3, 5, 6, 8, 9, 10, 12, 14, 15, 17}, activeNetworkInfo5 != null ? Integer.valueOf(activeNetworkInfo5.getSubtype()) : null)) {
			return 6;
		}
		NetworkInfo activeNetworkInfo6 = getActiveNetworkInfo(context);
		// LTE (13) and IWLAN (18) map to 5.
		if (ArraysKt.contains(new Integer[]{13, 18}, activeNetworkInfo6 != null ? Integer.valueOf(activeNetworkInfo6.getSubtype()) : null)) {
			return 5;
		}
		NetworkInfo activeNetworkInfo7 = getActiveNetworkInfo(context);
		// Subtype 20 is NR and maps to 4.
		if (activeNetworkInfo7 != null && activeNetworkInfo7.getSubtype() == 20) {
			return 4;
		}
		NetworkInfo activeNetworkInfo8 = getActiveNetworkInfo(context);
		String subtypeName = activeNetworkInfo8 != null ? activeNetworkInfo8.getSubtypeName() : null;
		// Subtypes not listed above fall back to a case-insensitive match on the subtype name, so
		// a name containing TD-SCDMA, WCDMA or CDMA2000 still maps to 6; anything else gives 0.
		if ((subtypeName != null && StringsKt.contains(subtypeName, "TD-SCDMA", true)) || (subtypeName != null && StringsKt.contains(subtypeName, "WCDMA", true)) || (subtypeName != null && StringsKt.contains(subtypeName, "CDMA2000", true))) {
			return 6;
		}
		return 0;
	}
}
