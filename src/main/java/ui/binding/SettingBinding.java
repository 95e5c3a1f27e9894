/*
 * Binds the settings screen layout: a root ConstraintLayout with twenty required children. They
 * are eight ConstraintLayout containers, two Buttons, two AppCompatEditText fields, three
 * SwitchCompat toggles, a DefaultToolbar, three TextViews and a plain View. The constructor stores
 * them in final fields. inflate hands the inflated root to bind, which looks up all twenty ids in
 * a fixed order and throws NullPointerException naming the first one missing.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralveria.dasbible.R;
import com.ralveria.dasbible.widget.DefaultToolbar;

public final class SettingBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Six of the eight ConstraintLayout children are the cl-prefixed fields. pushTest and quizTest
   * are the other two, bound separately from pushBtn, pushInput, quizBtn and quizInput.
   */
  @NonNull
  public final ConstraintLayout clAdPrivacy;

  @NonNull
  public final ConstraintLayout clFloatingwindow;

  @NonNull
  public final ConstraintLayout clNotification;

  @NonNull
  public final ConstraintLayout clPrivacyPolicy;

  @NonNull
  public final ConstraintLayout clServiceEnable;

  @NonNull
  public final ConstraintLayout clTerms;

  @NonNull
  public final Button pushBtn;

  @NonNull
  public final AppCompatEditText pushInput;

  @NonNull
  public final ConstraintLayout pushTest;

  @NonNull
  public final Button quizBtn;

  @NonNull
  public final AppCompatEditText quizInput;

  @NonNull
  public final ConstraintLayout quizTest;

  @NonNull
  public final SwitchCompat sbFloat;

  @NonNull
  public final SwitchCompat sbService;

  /**
   * This is the only child not cast in bind; it keeps the View returned by the lookup as is.
   */
  @NonNull
  public final View statusBarHolder;

  @NonNull
  public final SwitchCompat switchButton;

  /**
   * bind only checks that the view carrying this id is a DefaultToolbar, through the cast.
   */
  @NonNull
  public final DefaultToolbar toolbar;

  @NonNull
  public final TextView tvFloatTurn;

  @NonNull
  public final TextView tvServiceTurn;

  @NonNull
  public final TextView tvTurnOnOrOff;

  /**
   * Parameters follow the order in which bind finds and passes the children, which is alphabetical
   * by field. Eight share the ConstraintLayout type and three share SwitchCompat, so a swapped
   * argument still compiles and silently binds the wrong view. Fields, this list and the call in
   * bind must change together.
   */
  public SettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAdPrivacy, @NonNull ConstraintLayout clFloatingwindow,
      @NonNull ConstraintLayout clNotification, @NonNull ConstraintLayout clPrivacyPolicy,
      @NonNull ConstraintLayout clServiceEnable, @NonNull ConstraintLayout clTerms,
      @NonNull Button pushBtn, @NonNull AppCompatEditText pushInput,
      @NonNull ConstraintLayout pushTest, @NonNull Button quizBtn,
      @NonNull AppCompatEditText quizInput, @NonNull ConstraintLayout quizTest,
      @NonNull SwitchCompat sbFloat, @NonNull SwitchCompat sbService,
      @NonNull View statusBarHolder, @NonNull SwitchCompat switchButton,
      @NonNull DefaultToolbar toolbar, @NonNull TextView tvFloatTurn,
      @NonNull TextView tvServiceTurn, @NonNull TextView tvTurnOnOrOff) {
    this.root = rootView;
    this.clAdPrivacy = clAdPrivacy;
    this.clFloatingwindow = clFloatingwindow;
    this.clNotification = clNotification;
    this.clPrivacyPolicy = clPrivacyPolicy;
    this.clServiceEnable = clServiceEnable;
    this.clTerms = clTerms;
    this.pushBtn = pushBtn;
    this.pushInput = pushInput;
    this.pushTest = pushTest;
    this.quizBtn = quizBtn;
    this.quizInput = quizInput;
    this.quizTest = quizTest;
    this.sbFloat = sbFloat;
    this.sbService = sbService;
    this.statusBarHolder = statusBarHolder;
    this.switchButton = switchButton;
    this.toolbar = toolbar;
    this.tvFloatTurn = tvFloatTurn;
    this.tvServiceTurn = tvServiceTurn;
    this.tvTurnOnOrOff = tvTurnOnOrOff;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root field, which is the same view passed to bind, cast to ConstraintLayout.
    return root;
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's parent-dependent layout attributes are not turned
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates activity_setting with attach set to false, so the parent, if any, only supplies
    // layout params. A true attachToParent needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingBinding bind(@NonNull View rootView) {
    // Looks up each required child; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.clAdPrivacy;
      // A child carrying this id but of another view type makes bind throw ClassCastException
      // rather than the NullPointerException below.
      ConstraintLayout clAdPrivacy = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clAdPrivacy == null) {
        break missingId;
      }

      id = R.id.clFloatingwindow;
      ConstraintLayout clFloatingwindow = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clFloatingwindow == null) {
        break missingId;
      }

      id = R.id.clNotification;
      ConstraintLayout clNotification = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clNotification == null) {
        break missingId;
      }

      id = R.id.clPrivacyPolicy;
      ConstraintLayout clPrivacyPolicy = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.clServiceEnable;
      ConstraintLayout clServiceEnable = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clServiceEnable == null) {
        break missingId;
      }

      id = R.id.clTerms;
      ConstraintLayout clTerms = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clTerms == null) {
        break missingId;
      }

      id = R.id.push_btn;
      Button pushBtn = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pushBtn == null) {
        break missingId;
      }

      // The first absent view wins. If every cl view and push_btn exist but push_input does not,
      // id is R.id.push_input at the break, and the remaining twelve lookups never run.
      id = R.id.push_input;
      AppCompatEditText pushInput = (AppCompatEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pushInput == null) {
        break missingId;
      }

      id = R.id.pushTest;
      ConstraintLayout pushTest = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pushTest == null) {
        break missingId;
      }

      id = R.id.quiz_btn;
      Button quizBtn = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (quizBtn == null) {
        break missingId;
      }

      id = R.id.quiz_input;
      AppCompatEditText quizInput = (AppCompatEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (quizInput == null) {
        break missingId;
      }

      id = R.id.quizTest;
      ConstraintLayout quizTest = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (quizTest == null) {
        break missingId;
      }

      id = R.id.sbFloat;
      SwitchCompat sbFloat = (SwitchCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sbFloat == null) {
        break missingId;
      }

      id = R.id.sbService;
      SwitchCompat sbService = (SwitchCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sbService == null) {
        break missingId;
      }

      id = R.id.statusBarHolder;
      View statusBarHolder = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (statusBarHolder == null) {
        break missingId;
      }

      // switchButton is looked up after statusBarHolder, so when both are absent the exception
      // names statusBarHolder.
      id = R.id.switchButton;
      SwitchCompat switchButton = (SwitchCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DefaultToolbar toolbar = (DefaultToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvFloatTurn;
      TextView tvFloatTurn = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvFloatTurn == null) {
        break missingId;
      }

      id = R.id.tvServiceTurn;
      TextView tvServiceTurn = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvServiceTurn == null) {
        break missingId;
      }

      id = R.id.tvTurnOnOrOff;
      TextView tvTurnOnOrOff = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTurnOnOrOff == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed. The root cast fails with ClassCastException
      // if bind was handed a view that is not a ConstraintLayout.
      return new SettingBinding((ConstraintLayout) rootView, clAdPrivacy, clFloatingwindow,
          clNotification, clPrivacyPolicy, clServiceEnable, clTerms, pushBtn, pushInput, pushTest,
          quizBtn, quizInput, quizTest, sbFloat, sbService, statusBarHolder, switchButton, toolbar,
          tvFloatTurn, tvServiceTurn, tvTurnOnOrOff);
    }
    // getResourceName gives the full package:type/name form of id, so the message identifies the
    // missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
