/*
 * Binds the medium native ad template: icon, logo, call-to-action button, description, media and
 * title views. inflate puts the layout's views straight into the given parent and then binds that
 * parent. The parent therefore becomes the root and is where the child lookups happen. bind can
 * also be called on any view that already holds these children. It checks them in a fixed order
 * and throws, naming the first id not found.
 */
package soldavan.multiplatform.databinding;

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

public final class SoldavanMultiplatformMediumTemplateViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AdIconView adIcon;

  @NonNull
  public final AdLogoView adLog;

  @NonNull
  public final Button cta;

  @NonNull
  public final TextView description;

  @NonNull
  public final MediaView media;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private SoldavanMultiplatformMediumTemplateViewBinding(@NonNull View rootView,
      @NonNull AdIconView adIcon, @NonNull AdLogoView adLog, @NonNull Button cta,
      @NonNull TextView description, @NonNull MediaView media, @NonNull TextView title) {
    this.rootView = rootView;
    this.adIcon = adIcon;
    this.adLog = adLog;
    this.cta = cta;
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
  public static SoldavanMultiplatformMediumTemplateViewBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Each break leaves id at the view that failed, so a layout lacking both cta and title reports
    // cta, because cta is checked first.
    missingId: {
      id = R.id.ad_icon;
      AdIconView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      id = R.id.ad_log;
      AdLogoView adLog = ViewBindings.findChildViewById(rootView, id);
      if (adLog == null) {
        break missingId;
      }

      id = R.id.cta;
      Button cta = ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.media;
      MediaView media = ViewBindings.findChildViewById(rootView, id);
      if (media == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SoldavanMultiplatformMediumTemplateViewBinding(rootView, adIcon, adLog, cta,
          description, media, title);
    }
    // Reached only through a break, and getResourceName turns the failed id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SoldavanMultiplatformMediumTemplateViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so a null parent is caught here with the message
    // "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the inflated views join parent's children.
    inflater.inflate(R.layout.soldavan_multiplatform_medium_template_view, parent);
    // Binds parent rather than the inflated view, so getRoot returns the parent that was passed
    // in.
    return bind(parent);
  }
}
