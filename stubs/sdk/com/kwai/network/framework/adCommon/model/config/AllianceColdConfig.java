// Stand-in for an internal part of the Kwai Ads SDK (not served by the registry): the CDN domain configuration (the stand-in parses none, so the caller's defaults apply).
package com.kwai.network.framework.adCommon.model.config;

import org.json.JSONObject;

import java.util.List;

public final class AllianceColdConfig {
    private AllianceColdConfig() {
    }

    public static final class CdnDomainsConfig {
        public int n;
        public List<CdnConfigItem> u;
    }

    public static final class CdnConfigItem {
        public List<String> n;
        public List<String> u;
        public List<String> v;

        public void parseJson(JSONObject json) {
        }
    }
}
