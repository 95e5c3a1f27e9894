/*
 * Inflates the view_chat_quiz layout and binds its five required views, an icon, a card container
 * and three text views, into final fields. Every inflate call ends in bind. bind looks up
 * app_icon, card_bg, tv_answer_1, tv_answer_2 and tv_quiz in that order and constructs the binding
 * only when all are present. A missing view produces a NullPointerException naming the first id
 * not found.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralveria.dasbible.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewChatQuizBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView appIcon;

  @NonNull
  public final LinearLayoutCompat cardBg;

  @NonNull
  public final TextView tvAnswer1;

  @NonNull
  public final TextView tvAnswer2;

  @NonNull
  public final TextView tvQuiz;

  public ViewChatQuizBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView appIcon,
      @NonNull LinearLayoutCompat cardBg, @NonNull TextView tvAnswer1, @NonNull TextView tvAnswer2,
      @NonNull TextView tvQuiz) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.cardBg = cardBg;
    this.tvAnswer1 = tvAnswer1;
    this.tvAnswer2 = tvAnswer2;
    this.tvQuiz = tvQuiz;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens below, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_chat_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatQuizBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named.
    int id;
    // Any null lookup leaves this block with id still set to that view. For example, if
    // tv_answer_2 is absent, the icon, the card and tv_answer_1 were found, and tv_answer_2 is the
    // id reported.
    missingId: {
      id = R.id.app_icon;
      AppCompatImageView appIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.card_bg;
      LinearLayoutCompat cardBg = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (cardBg == null) {
        break missingId;
      }

      // The two answer views are separate required ids. Each must exist and be a TextView, or bind
      // fails at its own step.
      id = R.id.tv_answer_1;
      TextView tvAnswer1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer1 == null) {
        break missingId;
      }

      id = R.id.tv_answer_2;
      TextView tvAnswer2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer2 == null) {
        break missingId;
      }

      id = R.id.tv_quiz;
      TextView tvQuiz = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvQuiz == null) {
        break missingId;
      }

      // Reached only with all five views in hand. The root is cast to ConstraintLayout and throws
      // if it is another type.
      return new ViewChatQuizBinding((ConstraintLayout) rootView, appIcon, cardBg, tvAnswer1,
          tvAnswer2, tvQuiz);
    }
    // The name is resolved only on this failure path and has the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
