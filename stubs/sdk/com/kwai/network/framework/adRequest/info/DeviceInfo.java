// Stand-in for an internal part of the Kwai Ads SDK (not served by the registry): device data; the stand-in knows no region.
package com.kwai.network.framework.adRequest.info;

public final class DeviceInfo {
    public Region n;

    private DeviceInfo() {
    }

    public static DeviceInfo a() {
        return new DeviceInfo();
    }

    public static final class Region {
        public String v;
    }
}
