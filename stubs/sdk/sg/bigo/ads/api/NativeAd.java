// Stand-in for the BIGO Ads SDK (not served by the registry): a placeholder native ad: the headline "Ad" and a solid view in the media slot.
package sg.bigo.ads.api;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import stubs.ads.StubAds;

public final class NativeAd extends StubAd {
    NativeAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public CreativeType getCreativeType() {
        return CreativeType.IMAGE;
    }

    public VideoController getVideoController() {
        return null;
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDescription() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public void registerViewForInteraction(ViewGroup container, MediaView mediaView, AdIconView iconView,
            AdOptionsView optionsView, List<View> clickableViews) {
        StubAds.Events events = events();
        mediaView.addView(StubAds.view(container.getContext(), events));
        for (View view : clickableViews) {
            if (view != null) {
                view.setOnClickListener(v -> events.clicked());
            }
        }
    }

    public enum CreativeType {
        IMAGE, VIDEO
    }
}
