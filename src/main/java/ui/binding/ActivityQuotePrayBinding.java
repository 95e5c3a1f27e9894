/*
 * Binds the quote-and-prayer layout. inflate produces the root and passes it to bind, which looks
 * up fourteen child views by id and gives them, with the root, to the constructor, which stores
 * each in a public final field. bind throws at the first missing id, so lookup order decides which
 * id is reported when several are absent. Two of the views, the status bar holder and the quote
 * line, are kept as plain View, so any view class may stand under those ids.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.ralveria.dasbible.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityQuotePrayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * Declared as View rather than a concrete widget, so the layout can change this element's class
   * without breaking the lookup or the cast.
   */
  @NonNull
  public final View statusBarSpace;

  @NonNull
  public final TextView inspirationText;

  @NonNull
  public final TextView inspirationTitleText;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatImageView quoteBackground;

  @NonNull
  public final AppCompatTextView prayerButton;

  @NonNull
  public final FrameLayout prayerButtonFrame;

  @NonNull
  public final TextView quoteText;

  @NonNull
  public final TextView quoteDateText;

  @NonNull
  public final TextView quoteDayText;

  @NonNull
  public final View quoteLine;

  @NonNull
  public final TextView quoteSourceText;

  @NonNull
  public final TextView quoteTitleText;

  /**
   * Arguments follow bind's lookup order, with quoteLine last, not the field order. Seven TextView
   * parameters sit among them, along with two AppCompatImageView and two View, so a misplaced
   * argument of the same type still compiles but binds the wrong view.
   */
  public ActivityQuotePrayBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView prayerButton, @NonNull FrameLayout prayerButtonFrame,
      @NonNull AppCompatImageView quoteBackground, @NonNull AppCompatImageView icon,
      @NonNull NestedScrollView scrollView, @NonNull View statusBarSpace,
      @NonNull TextView inspirationText, @NonNull TextView inspirationTitleText,
      @NonNull TextView quoteText, @NonNull TextView quoteDateText, @NonNull TextView quoteDayText,
      @NonNull TextView quoteSourceText, @NonNull TextView quoteTitleText,
      @NonNull View quoteLine) {
    this.rootView = rootView;
    this.icon = icon;
    this.statusBarSpace = statusBarSpace;
    this.inspirationText = inspirationText;
    this.inspirationTitleText = inspirationTitleText;
    this.scrollView = scrollView;
    this.quoteBackground = quoteBackground;
    this.prayerButton = prayerButton;
    this.prayerButtonFrame = prayerButtonFrame;
    this.quoteText = quoteText;
    this.quoteDateText = quoteDateText;
    this.quoteDayText = quoteDayText;
    this.quoteLine = quoteLine;
    this.quoteSourceText = quoteSourceText;
    this.quoteTitleText = quoteTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuotePrayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuotePrayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself. Attaching through the
    // inflater would return parent instead, and bind could not use that.
    View root = inflater.inflate(R.layout.activity_quote_pray, parent, false);
    // attachToParent true requires a non-null parent; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuotePrayBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, which names its id.
    int id;
    // Each lookup first stores its id in id, so after a break id names the first view in this
    // order that was not found.
    missingId: {
      id = R.id.btnPrayer;
      AppCompatTextView prayerButton = ViewBindings.findChildViewById(rootView, id);
      if (prayerButton == null) {
        break missingId;
      }

      id = R.id.framePrayerButton;
      FrameLayout prayerButtonFrame = ViewBindings.findChildViewById(rootView, id);
      if (prayerButtonFrame == null) {
        break missingId;
      }

      id = R.id.imageQuotePrayBg;
      AppCompatImageView quoteBackground = ViewBindings.findChildViewById(rootView, id);
      if (quoteBackground == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      // If the view under an id belongs to a class other than the declared type, the assignment's
      // cast throws ClassCastException instead of breaking out.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.statusBarHolder;
      View statusBarSpace = ViewBindings.findChildViewById(rootView, id);
      if (statusBarSpace == null) {
        break missingId;
      }

      id = R.id.tvInspiration;
      TextView inspirationText = ViewBindings.findChildViewById(rootView, id);
      if (inspirationText == null) {
        break missingId;
      }

      id = R.id.tvInspirationTitle;
      TextView inspirationTitleText = ViewBindings.findChildViewById(rootView, id);
      if (inspirationTitleText == null) {
        break missingId;
      }

      id = R.id.tvQuote;
      TextView quoteText = ViewBindings.findChildViewById(rootView, id);
      if (quoteText == null) {
        break missingId;
      }

      id = R.id.tvQuoteDate;
      TextView quoteDateText = ViewBindings.findChildViewById(rootView, id);
      if (quoteDateText == null) {
        break missingId;
      }

      id = R.id.tvQuoteDay;
      TextView quoteDayText = ViewBindings.findChildViewById(rootView, id);
      if (quoteDayText == null) {
        break missingId;
      }

      id = R.id.tvQuoteSource;
      TextView quoteSourceText = ViewBindings.findChildViewById(rootView, id);
      if (quoteSourceText == null) {
        break missingId;
      }

      id = R.id.tvQuoteTitle;
      TextView quoteTitleText = ViewBindings.findChildViewById(rootView, id);
      if (quoteTitleText == null) {
        break missingId;
      }

      id = R.id.viewQuoteLine;
      View quoteLine = ViewBindings.findChildViewById(rootView, id);
      if (quoteLine == null) {
        break missingId;
      }

      // The root is cast only after all fourteen lookups succeed, so a root that is not a
      // ConstraintLayout, with every id present, fails here with ClassCastException.
      return new ActivityQuotePrayBinding((ConstraintLayout) rootView, prayerButton,
          prayerButtonFrame, quoteBackground, icon, scrollView, statusBarSpace, inspirationText,
          inspirationTitleText, quoteText, quoteDateText, quoteDayText, quoteSourceText,
          quoteTitleText, quoteLine);
    }
    // The int id becomes its full resource name, so the NullPointerException message names the
    // missing id as the layout writes it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
