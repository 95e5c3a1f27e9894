/*
 * Holds the seven views that make up one native ad layout and is assembled through the nested
 * Builder. The Builder's setters accept null and return the builder so calls can be chained, and
 * build requires all seven views to be set. Equality, hashing and the string form all cover the
 * same seven views, so two bindings are equal only when each matching pair of views is equal.
 */
package soldavan.multiplatform

import android.widget.Button
import android.widget.TextView
import java.util.Objects

/**
 * The private constructor leaves Builder.build as the only way to create an instance.
 */
class AdViewBinding private constructor(
    val rootView: NativeAdView,
    val titleView: TextView,
    val descriptionView: TextView,
    val adIconView: AdIconView,
    val callToActionView: Button,
    val adLogoView: AdLogoView,
    val mediaView: MediaView
) {
    /**
     * Compares each view with equals; any field added here must also be added to hashCode.
     */
    override fun equals(other: Any?): Boolean {
        return other is AdViewBinding &&
                rootView == other.rootView &&
                titleView == other.titleView &&
                descriptionView == other.descriptionView &&
                adIconView == other.adIconView &&
                callToActionView == other.callToActionView &&
                adLogoView == other.adLogoView &&
                mediaView == other.mediaView
    }

    /**
     * Hashes the same seven fields that equals compares, so equal bindings always get equal hash
     * codes.
     */
    override fun hashCode(): Int {
        return Objects.hash(rootView, titleView, descriptionView, adIconView, callToActionView, adLogoView, mediaView)
    }

    override fun toString(): String {
        return "AdViewBinding(rootView=$rootView, titleView=$titleView, descriptionView=$descriptionView, " +
                "adIconView=$adIconView, callToActionView=$callToActionView, adLogoView=$adLogoView, " +
                "mediaView=$mediaView)"
    }

    /**
     * The builder is mutable and can be reused. Its fields are public, so they can also be set
     * directly without the with methods.
     */
    class Builder {
        var rootView: NativeAdView? = null
        var titleView: TextView? = null
        var descriptionView: TextView? = null
        var adIconView: AdIconView? = null
        var callToActionView: Button? = null
        var adLogoView: AdLogoView? = null
        var mediaView: MediaView? = null

        fun withRootView(rootView: NativeAdView?) = apply { this.rootView = rootView }
        fun withTitleView(titleView: TextView?) = apply { this.titleView = titleView }
        fun withDescriptionView(descriptionView: TextView?) = apply { this.descriptionView = descriptionView }
        fun withAdIconView(adIconView: AdIconView?) = apply { this.adIconView = adIconView }
        fun withCallToActionView(callToActionView: Button?) = apply { this.callToActionView = callToActionView }
        fun withAdLogoView(adLogoView: AdLogoView?) = apply { this.adLogoView = adLogoView }
        fun withMediaView(mediaView: MediaView?) = apply { this.mediaView = mediaView }

        /**
         * Each !! throws a NullPointerException if its view was never set or was set to null, so a
         * missing view makes build fail instead of returning a partial binding.
         */
        fun build(): AdViewBinding {
            return AdViewBinding(
                rootView = rootView!!,
                titleView = titleView!!,
                descriptionView = descriptionView!!,
                adIconView = adIconView!!,
                callToActionView = callToActionView!!,
                adLogoView = adLogoView!!,
                mediaView = mediaView!!
            )
        }
    }
}
