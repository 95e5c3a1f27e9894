/*
 * Binds the six views of a medium ad template (icon, logo, call-to-action button, description,
 * media and title) to final fields. Unlike the other bindings, inflation attaches the layout
 * straight into the caller's container, and binding then searches that container. The parent
 * itself therefore becomes rootView, and no detached inflate variant exists.
 */
package ad.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import soldavan.multiplatform.AdIconView;
import soldavan.multiplatform.AdLogoView;
import soldavan.multiplatform.MediaView;
import soldavan.multiplatform.R;

public final class MediumTemplateBinding implements ViewBinding {
    /**
     * Typed as plain View because it is the caller's container rather than a layout root of a
     * known class.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final AdIconView adIcon;

    @NonNull
    public final AdLogoView adLogo;

    @NonNull
    public final Button callToAction;

    @NonNull
    public final TextView description;

    @NonNull
    public final MediaView media;

    @NonNull
    public final TextView title;

    public MediumTemplateBinding(@NonNull View rootView, @NonNull AdIconView adIcon,
            @NonNull AdLogoView adLogo, @NonNull Button callToAction,
            @NonNull TextView description, @NonNull MediaView media, @NonNull TextView title) {
        this.rootView = rootView;
        this.adIcon = adIcon;
        this.adLogo = adLogo;
        this.callToAction = callToAction;
        this.description = description;
        this.media = media;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MediumTemplateBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The annotation is not enforced at runtime, so a null parent is rejected here with an
        // explicit message instead of failing deeper inside inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Calling inflate with a parent and no attach flag attaches the inflated views to it. That
        // is why bind receives parent and not the value this call returns.
        inflater.inflate(R.layout.soldavan_multiplatform_medium_template_view, parent);
        return bind(parent);
    }

    @NonNull
    public static MediumTemplateBinding bind(@NonNull View rootView) {
        // Holds the ID being resolved. A failed lookup leaves it on that ID, so the thrown message
        // names the first missing view and the lookups after it are skipped.
        int id;
        missingId: {
            id = R.id.ad_icon;
            AdIconView adIcon = (AdIconView) ViewBindings.findChildViewById(rootView, id);
            if (adIcon == null) {
                break missingId;
            }

            id = R.id.ad_log;
            AdLogoView adLogo = (AdLogoView) ViewBindings.findChildViewById(rootView, id);
            if (adLogo == null) {
                break missingId;
            }

            id = R.id.cta;
            Button callToAction = (Button) ViewBindings.findChildViewById(rootView, id);
            if (callToAction == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.media;
            MediaView media = (MediaView) ViewBindings.findChildViewById(rootView, id);
            if (media == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // No cast is applied to rootView, so any container type is accepted as the root.
            return new MediumTemplateBinding(rootView, adIcon, adLogo, callToAction, description,
                    media, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
