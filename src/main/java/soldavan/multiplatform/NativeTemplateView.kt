/*
 * A frame layout that reads a template layout id and six child view ids from XML attributes,
 * falling back to a medium template and default ids. It inflates that template into a third-party
 * ad container only when bindTemplate is called. bindTemplate clears the container and inflates
 * the template, then looks up each child leniently so that a missing or mistyped view becomes
 * null. It requires the inflated root to be a NativeAdView and returns a binding built from those
 * views.
 */
package soldavan.multiplatform

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

class NativeTemplateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) :
    FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * These resource ids are captured once in init; templateType is a layout id, while the others
     * are view ids searched inside the inflated template rather than in this view.
     */
    private var templateType: Int? = null
    private var ctaViewId: Int? = null
    private var mediaViewId: Int? = null
    private var adIconViewId: Int? = null
    private var titleViewId: Int? = null
    private var descriptionViewId: Int? = null
    private var adLogViewId: Int? = null

    init {
        val attributeArray = context.obtainStyledAttributes(
            attrs, R.styleable.soldavan_multiplatform_NativeTemplateView, 0, 0
        )

        // getResourceId returns the default when the attribute is absent; for example, with no
        // template_type attribute the medium template layout is inflated.
        templateType = attributeArray.getResourceId(
            R.styleable.soldavan_multiplatform_NativeTemplateView_soldavan_multiplatform_template_type,
            R.layout.soldavan_multiplatform_medium_template_view,
        )

        ctaViewId = attributeArray.getResourceId(
            R.styleable.soldavan_multiplatform_NativeTemplateView_soldavan_multiplatform_cta_view_id,
            R.id.cta,
        )

        mediaViewId = attributeArray.getResourceId(
            R.styleable.soldavan_multiplatform_NativeTemplateView_soldavan_multiplatform_media_view_id,
            R.id.media,
        )

        adIconViewId = attributeArray.getResourceId(
            R.styleable.soldavan_multiplatform_NativeTemplateView_soldavan_multiplatform_ad_icon_view_id,
            R.id.ad_icon,
        )

        titleViewId = attributeArray.getResourceId(
            R.styleable.soldavan_multiplatform_NativeTemplateView_soldavan_multiplatform_title_view_id,
            R.id.title,
        )

        descriptionViewId = attributeArray.getResourceId(
            R.styleable.soldavan_multiplatform_NativeTemplateView_soldavan_multiplatform_description_view_id,
            R.id.description,
        )

        adLogViewId = attributeArray.getResourceId(
            R.styleable.soldavan_multiplatform_NativeTemplateView_soldavan_multiplatform_ad_log_view_id,
            R.id.ad_log,
        )

        // Recycle only after every read, because the TypedArray must not be used afterwards.
        attributeArray.recycle()
    }

    fun bindTemplate(thirdPartyAdContainer: ViewGroup): AdViewBinding {
        val templateType = templateType
            ?: throw IllegalStateException("templateType is null.")

        // Clearing first makes the new template child 0, which the root check relies on; without
        // it, repeated calls would stack templates in the container.
        thirdPartyAdContainer.removeAllViews()
        LayoutInflater.from(context).inflate(templateType, thirdPartyAdContainer)

        // Each lookup swallows failures: a null id, an id absent from the template, or a view of
        // another type yields null, so a template may leave out any of these views.
        val cta = thirdPartyAdContainer.findViewSafely<Button>(ctaViewId).getOrNull()
        val media = thirdPartyAdContainer.findViewSafely<MediaView>(mediaViewId).getOrNull()
        val icon = thirdPartyAdContainer.findViewSafely<AdIconView>(adIconViewId).getOrNull()
        val title = thirdPartyAdContainer.findViewSafely<TextView>(titleViewId).getOrNull()
        val description = thirdPartyAdContainer.findViewSafely<TextView>(descriptionViewId).getOrNull()
        val adLogo = thirdPartyAdContainer.findViewSafely<AdLogoView>(adLogViewId).getOrNull()

        // Only the first child is checked, so the template's top-level element must itself be a
        // NativeAdView; otherwise require throws IllegalArgumentException.
        val root = thirdPartyAdContainer.getChildAt(0)
        require(root is NativeAdView) {
            "Root Container of layout setting by `app:soldavan_multiplatform_template_type` must be instance of ${NativeAdView::class.java}"
        }

        // The lambda receives an AdViewBinding.Builder as its receiver, and bindAdView fills it
        // with the root and each optional view.
        return AdLabelViews.buildConfig {
            root.bindAdView(cta, media, icon, title, description, adLogo, this)
        }
    }

    private fun NativeAdView.bindAdView(
        callToActionButton: Button?,
        mediaView: MediaView?,
        adIconView: AdIconView?,
        adTitle: TextView?,
        adDescription: TextView?,
        adLogoView: AdLogoView?,
        builder: AdViewBinding.Builder,
    ) {
        builder.apply {
            withRootView(this@bindAdView)
            withCallToActionView(callToActionButton)
            withMediaView(mediaView)
            withAdIconView(adIconView)
            withTitleView(adTitle)
            withDescriptionView(adDescription)
            withAdLogoView(adLogoView)
        }
    }

    /**
     * Both overrides only delegate to the superclass and add no behaviour.
     */
    override fun isAttachedToWindow(): Boolean {
        return super.isAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    companion object {
        // Fails when the id is null or the found view is missing or not of type V.
        inline fun <reified V : View> View.findViewSafely(
            viewId: Int?
        ): kotlin.Result<V> = runCatching { requireNotNull(viewId) { "viewId is null" }; findViewById<View>(viewId) as V }
    }
}
