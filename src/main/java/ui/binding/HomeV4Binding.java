/*
 * Exposes the views of the fragment_home_v4 layout as typed fields: five card sections held as
 * their own binding objects, a header, two date list views, reminder icons, a scroll container,
 * titles and several plain views. inflate builds the layout detached, optionally adds it to a
 * parent, then calls bind. bind resolves twenty children by id in a fixed order and builds the
 * nested card bindings as it goes. A missing child stops the lookups and raises a
 * NullPointerException naming that id, so an instance returned by bind has every field filled.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;
import com.ralveria.dasbible.widget.HomeDateListView;

public final class HomeV4Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Holds a binding object rather than a view: bind finds the view under card_bible and hands it
   * to CardHomeBibleBinding.bind, so the card's own children are reached through this field. The
   * four other card fields follow the same pattern.
   */
  @NonNull
  public final CardHomeBibleBinding cardBible;

  @NonNull
  public final HomeDevotionCardBinding cardDevotion;

  @NonNull
  public final CardHomeNotificationBinding cardNotification;

  @NonNull
  public final CardHomePrayBinding cardPrayer;

  @NonNull
  public final CardHomeQuizBinding cardQuiz;

  @NonNull
  public final ConstraintLayout clHeadView;

  @NonNull
  public final HomeDateListView dlvContainer;

  /**
   * Both this and dlvContainer are HomeDateListView and both are required; bind fails if either id
   * is absent from the layout.
   */
  @NonNull
  public final HomeDateListView dlvContainerStub;

  @NonNull
  public final AppCompatImageView ivReminderBell;

  @NonNull
  public final AppCompatImageView ivReminderRedDot;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final AppCompatImageView meEntry;

  @NonNull
  public final NestedScrollView nsvContainer;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View vTitleBg;

  /**
   * The title-background and top views each come with a stub view of their own; all four are plain
   * View fields, and all four are required by bind.
   */
  @NonNull
  public final View vTitleBgStub;

  @NonNull
  public final View vTop;

  @NonNull
  public final View vTopStub;

  @NonNull
  public final View vwReminder;

  /**
   * Takes twenty-one positional arguments, many of the same type; bind passes them in field order,
   * so swapping two View or HomeDateListView arguments would compile but wire the wrong view into
   * a field.
   */
  public HomeV4Binding(@NonNull ConstraintLayout root, @NonNull CardHomeBibleBinding cardBible,
      @NonNull HomeDevotionCardBinding cardDevotion,
      @NonNull CardHomeNotificationBinding cardNotification,
      @NonNull CardHomePrayBinding cardPrayer, @NonNull CardHomeQuizBinding cardQuiz,
      @NonNull ConstraintLayout clHeadView, @NonNull HomeDateListView dlvContainer,
      @NonNull HomeDateListView dlvContainerStub, @NonNull AppCompatImageView ivReminderBell,
      @NonNull AppCompatImageView ivReminderRedDot, @NonNull LinearLayout llContent,
      @NonNull AppCompatImageView meEntry, @NonNull NestedScrollView nsvContainer,
      @NonNull AppCompatTextView tvSubTitle, @NonNull AppCompatTextView tvTitle,
      @NonNull View vTitleBg, @NonNull View vTitleBgStub, @NonNull View vTop,
      @NonNull View vTopStub, @NonNull View vwReminder) {
    this.root = root;
    this.cardBible = cardBible;
    this.cardDevotion = cardDevotion;
    this.cardNotification = cardNotification;
    this.cardPrayer = cardPrayer;
    this.cardQuiz = cardQuiz;
    this.clHeadView = clHeadView;
    this.dlvContainer = dlvContainer;
    this.dlvContainerStub = dlvContainerStub;
    this.ivReminderBell = ivReminderBell;
    this.ivReminderRedDot = ivReminderRedDot;
    this.llContent = llContent;
    this.meEntry = meEntry;
    this.nsvContainer = nsvContainer;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.vTitleBg = vTitleBg;
    this.vTitleBgStub = vTitleBgStub;
    this.vTop = vTop;
    this.vTopStub = vTopStub;
    this.vwReminder = vwReminder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and stays detached until the
    // caller adds getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeV4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false, so the inflated layout root is returned, which bind needs; parent
    // only shapes the layout params.
    View root = inflater.inflate(R.layout.fragment_home_v4, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeV4Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block with id still holding the id that failed, so
    // the message names the first absent child in this order, for example card_bible before
    // vwReminder.
    missingId: {
      id = R.id.card_bible;
      // Each included card is first looked up as a plain View and checked for null, and only then
      // handed to its binding class, so a missing card is reported by its id here.
      View cardBible = ViewBindings.findChildViewById(rootView, id);
      if (cardBible == null) {
        break missingId;
      }
      // If the card's own bind throws, the exception leaves this method directly, so the later ids
      // are never checked and the code after this block does not run.
      CardHomeBibleBinding binding_cardBible = CardHomeBibleBinding.bind(cardBible);

      id = R.id.card_devotion;
      View cardDevotion = ViewBindings.findChildViewById(rootView, id);
      if (cardDevotion == null) {
        break missingId;
      }
      HomeDevotionCardBinding binding_cardDevotion = HomeDevotionCardBinding.bind(cardDevotion);

      id = R.id.card_notification;
      View cardNotification = ViewBindings.findChildViewById(rootView, id);
      if (cardNotification == null) {
        break missingId;
      }
      CardHomeNotificationBinding binding_cardNotification = CardHomeNotificationBinding.bind(cardNotification);

      id = R.id.card_prayer;
      View cardPrayer = ViewBindings.findChildViewById(rootView, id);
      if (cardPrayer == null) {
        break missingId;
      }
      CardHomePrayBinding binding_cardPrayer = CardHomePrayBinding.bind(cardPrayer);

      id = R.id.card_quiz;
      View cardQuiz = ViewBindings.findChildViewById(rootView, id);
      if (cardQuiz == null) {
        break missingId;
      }
      CardHomeQuizBinding binding_cardQuiz = CardHomeQuizBinding.bind(cardQuiz);

      // The remaining lookups need no wrapping. Assigning findChildViewById's generic result to a
      // typed local casts it, so a view of another class under such an id fails with
      // ClassCastException, not with the missing-view message.
      id = R.id.cl_head_view;
      ConstraintLayout clHeadView = ViewBindings.findChildViewById(rootView, id);
      if (clHeadView == null) {
        break missingId;
      }

      id = R.id.dlv_container;
      HomeDateListView dlvContainer = ViewBindings.findChildViewById(rootView, id);
      if (dlvContainer == null) {
        break missingId;
      }

      id = R.id.dlv_container_stub;
      HomeDateListView dlvContainerStub = ViewBindings.findChildViewById(rootView, id);
      if (dlvContainerStub == null) {
        break missingId;
      }

      id = R.id.ivReminderBell;
      AppCompatImageView ivReminderBell = ViewBindings.findChildViewById(rootView, id);
      if (ivReminderBell == null) {
        break missingId;
      }

      id = R.id.iv_reminder_red_dot;
      AppCompatImageView ivReminderRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivReminderRedDot == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.meEntry;
      AppCompatImageView meEntry = ViewBindings.findChildViewById(rootView, id);
      if (meEntry == null) {
        break missingId;
      }

      id = R.id.nsv_container;
      NestedScrollView nsvContainer = ViewBindings.findChildViewById(rootView, id);
      if (nsvContainer == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      AppCompatTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // These four lookups, like vwReminder, are typed as plain View, so they can fail only when
      // the id is absent, never because of the view's class.
      id = R.id.v_title_bg;
      View vTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (vTitleBg == null) {
        break missingId;
      }

      id = R.id.v_title_bg_stub;
      View vTitleBgStub = ViewBindings.findChildViewById(rootView, id);
      if (vTitleBgStub == null) {
        break missingId;
      }

      id = R.id.v_top;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      id = R.id.v_top_stub;
      View vTopStub = ViewBindings.findChildViewById(rootView, id);
      if (vTopStub == null) {
        break missingId;
      }

      id = R.id.vwReminder;
      View vwReminder = ViewBindings.findChildViewById(rootView, id);
      if (vwReminder == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here,
      // after all twenty lookups succeeded.
      return new HomeV4Binding((ConstraintLayout) rootView, binding_cardBible, binding_cardDevotion,
          binding_cardNotification, binding_cardPrayer, binding_cardQuiz, clHeadView, dlvContainer,
          dlvContainerStub, ivReminderBell, ivReminderRedDot, llContent, meEntry, nsvContainer,
          tvSubTitle, tvTitle, vTitleBg, vTitleBgStub, vTop, vTopStub, vwReminder);
    }
    // Only reached by a break; getResourceName converts the failed id into a readable resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
