/*
 * Binds the view_home_date_list layout: a LinearLayout root with seven HomeDateView children, one
 * per weekday. Inflation always ends in bind. bind searches the root's children for each day view
 * and stops at the first one missing. The constructor stores the seven views as they are passed
 * in, and getRoot returns the LinearLayout root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;
import com.ralveria.dasbible.widget.HomeDateView;

public final class HomeDateListBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HomeDateView fri;

  @NonNull
  public final HomeDateView mon;

  @NonNull
  public final HomeDateView sat;

  @NonNull
  public final HomeDateView sun;

  @NonNull
  public final HomeDateView thur;

  @NonNull
  public final HomeDateView tue;

  @NonNull
  public final HomeDateView wed;

  /**
   * Parameters follow alphabetical order of the day names, not weekday order, matching the order
   * in bind. All seven share one type, so swapping two arguments still compiles but binds the
   * wrong day.
   */
  public HomeDateListBinding(@NonNull LinearLayout rootView, @NonNull HomeDateView vFri,
      @NonNull HomeDateView vMon, @NonNull HomeDateView vSat, @NonNull HomeDateView vSun,
      @NonNull HomeDateView vThur, @NonNull HomeDateView vTue, @NonNull HomeDateView vWed) {
    this.rootView = rootView;
    this.fri = vFri;
    this.mon = vMon;
    this.sat = vSat;
    this.sun = vSun;
    this.thur = vThur;
    this.tue = vTue;
    this.wed = vWed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeDateListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root has no parent layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false during inflation. addView below does the attaching, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_home_date_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDateListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Days are looked up alphabetically: fri, mon, sat, sun, thur, tue, wed. If v_mon and v_tue
      // are both absent, id still holds v_mon when the loop breaks, so only v_mon is reported.
      id = R.id.v_fri;
      HomeDateView fri = ViewBindings.findChildViewById(rootView, id);
      if (fri == null) {
        break missingId;
      }

      id = R.id.v_mon;
      HomeDateView mon = ViewBindings.findChildViewById(rootView, id);
      if (mon == null) {
        break missingId;
      }

      id = R.id.v_sat;
      HomeDateView sat = ViewBindings.findChildViewById(rootView, id);
      if (sat == null) {
        break missingId;
      }

      id = R.id.v_sun;
      HomeDateView sun = ViewBindings.findChildViewById(rootView, id);
      if (sun == null) {
        break missingId;
      }

      id = R.id.v_thur;
      HomeDateView thur = ViewBindings.findChildViewById(rootView, id);
      if (thur == null) {
        break missingId;
      }

      id = R.id.v_tue;
      HomeDateView tue = ViewBindings.findChildViewById(rootView, id);
      if (tue == null) {
        break missingId;
      }

      id = R.id.v_wed;
      HomeDateView wed = ViewBindings.findChildViewById(rootView, id);
      if (wed == null) {
        break missingId;
      }

      // Casting the root last means a root that is not a LinearLayout throws ClassCastException
      // only once all seven days were found.
      return new HomeDateListBinding((LinearLayout) rootView, fri, mon, sat, sun, thur, tue, wed);
    }
    // The message carries the resource name of the first missing day view, not its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
