/*
 * Forwards Unity banner events to the adapter's callback. It counts clicks and turns a load
 * failure into error -102018, using the Unity error code's ordinal as the detail.
 */
package app.unityads;

import com.unity3d.services.banners.BannerErrorCode;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;

public final class BannerListener implements BannerView.IListener {
    public int clickCount;
    public final BannerAdapter adapter;
    
    public BannerListener(BannerAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public final void onBannerClick(BannerView banner) {
        // The post-increment passes the count from before this click, so the first click reports 0
        // and the next reports 1.
        this.adapter.callback.onClick(this.clickCount++);
    }
    
    @Override
    public final void onBannerFailedToLoad(BannerView banner, BannerErrorInfo errorInfo) {
        BannerErrorCode errorCode;
        int ordinal;
        if (errorInfo != null && (errorCode = errorInfo.errorCode) != null) {
            ordinal = errorCode.ordinal();
        } else {
            // When error info or its code is null, the detail value is 400 instead of an ordinal.
            ordinal = 400;
        }
        String message;
        if (errorInfo == null || (message = errorInfo.errorMessage) == null) {
            message = "";
        }
        
        // Every load failure reports -102018 with the chosen detail. A null message object or text
        // becomes an empty string.
        this.adapter.callback.onError(-102018, ordinal, message);
    }
    
    @Override
    public final void onBannerLoaded(BannerView banner) {
        this.adapter.callback.onLoaded();
    }
    
    @Override
    public final void onBannerLeftApplication(BannerView banner) {
    }
    
    @Override
    public final void onBannerShown(BannerView banner) {
        this.adapter.callback.onShown();
        // Being shown is also reported as an impression, with no data attached.
        this.adapter.callback.onImpression(null);
    }
}
