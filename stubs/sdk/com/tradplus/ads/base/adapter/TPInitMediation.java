// Stand-in for the TradPlus SDK core (not served by the registry): network initialization of an adapter.
package com.tradplus.ads.base.adapter;

public abstract class TPInitMediation {
    public interface InitCallback {
        void onSuccess();

        void onFailed(String code, String message);
    }
}
