/*
 * Turns the sticky notification layout into an object holding its LinearLayout root, a second
 * field for the same root and six TextViews. inflate passes the built tree to bind, which casts
 * the root first and then looks up the six text views in order, throwing with the first id it
 * cannot find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;

public final class LayoutStickNotificationBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Same object as rootView; bind sets it from the root cast rather than from an id, so it is
     * never reported missing.
     */
    @NonNull
    public final LinearLayout root;

    /**
     * Filled from id tv_stick_bible_reading_duration; prayTime comes from tv_stick_pray_time.
     */
    @NonNull
    public final TextView readingDuration;

    @NonNull
    public final TextView prayTime;

    /**
     * answerNo and answerYes are filled from tv_stick_quiz_answer_no and tv_stick_quiz_answer_yes;
     * since both are TextViews, mixing up the two ids in bind would swap them without any error.
     */
    @NonNull
    public final TextView answerNo;

    @NonNull
    public final TextView answerYes;

    /**
     * quizProgress and quizQuestion come from tv_stick_quiz_progress and tv_stick_quiz_question.
     */
    @NonNull
    public final TextView quizProgress;

    @NonNull
    public final TextView quizQuestion;

    public LayoutStickNotificationBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llContainer, @NonNull TextView tvStickBibleReadingDuration,
            @NonNull TextView tvStickPrayTime, @NonNull TextView tvStickQuizAnswerNo,
            @NonNull TextView tvStickQuizAnswerYes, @NonNull TextView tvStickQuizProgress,
            @NonNull TextView tvStickQuizQuestion) {
        this.rootView = rootView;
        this.root = llContainer;
        this.readingDuration = tvStickBibleReadingDuration;
        this.prayTime = tvStickPrayTime;
        this.answerNo = tvStickQuizAnswerNo;
        this.answerYes = tvStickQuizAnswerYes;
        this.quizProgress = tvStickQuizProgress;
        this.quizQuestion = tvStickQuizQuestion;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutStickNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is not attached and gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutStickNotificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the layout root itself; attachToParent true then needs a
        // non-null parent for addView.
        View root = inflater.inflate(R.layout.layout_stick_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutStickNotificationBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // The cast runs before any lookup and sets no id, so a root that is not a LinearLayout
            // throws ClassCastException before any text view is checked.
            LinearLayout llContainer = (LinearLayout) rootView;

            id = R.id.tv_stick_bible_reading_duration;
            TextView tvStickBibleReadingDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvStickBibleReadingDuration == null) {
                break missingId;
            }

            id = R.id.tv_stick_pray_time;
            TextView tvStickPrayTime = ViewBindings.findChildViewById(rootView, id);
            if (tvStickPrayTime == null) {
                break missingId;
            }

            id = R.id.tv_stick_quiz_answer_no;
            TextView tvStickQuizAnswerNo = ViewBindings.findChildViewById(rootView, id);
            if (tvStickQuizAnswerNo == null) {
                break missingId;
            }

            id = R.id.tv_stick_quiz_answer_yes;
            TextView tvStickQuizAnswerYes = ViewBindings.findChildViewById(rootView, id);
            if (tvStickQuizAnswerYes == null) {
                break missingId;
            }

            id = R.id.tv_stick_quiz_progress;
            TextView tvStickQuizProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvStickQuizProgress == null) {
                break missingId;
            }

            id = R.id.tv_stick_quiz_question;
            TextView tvStickQuizQuestion = ViewBindings.findChildViewById(rootView, id);
            if (tvStickQuizQuestion == null) {
                break missingId;
            }

            // rootView and llContainer are the same LinearLayout, passed once per field.
            return new LayoutStickNotificationBinding((LinearLayout) rootView, llContainer, tvStickBibleReadingDuration,
                    tvStickPrayTime, tvStickQuizAnswerNo, tvStickQuizAnswerYes, tvStickQuizProgress,
                    tvStickQuizQuestion);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only via a break, so id holds the text view lookup that returned null; the root
        // itself never gets here.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
