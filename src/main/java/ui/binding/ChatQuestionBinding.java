/*
 * Binds the view_chat_question layout, whose root is itself a single AppCompatTextView, so no
 * child lookup is done. inflate builds the view and can attach it, and bind wraps the root in a
 * binding that exposes it both as the root and as question.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.ralveria.dasbible.R;

import androidx.viewbinding.ViewBinding;

public final class ChatQuestionBinding implements ViewBinding {
    @NonNull
    public final AppCompatTextView rootView;

    @NonNull
    public final AppCompatTextView question;

    public ChatQuestionBinding(@NonNull AppCompatTextView rootView,
            @NonNull AppCompatTextView question) {
        this.rootView = rootView;
        this.question = question;
    }

    @Override
    @NonNull
    public AppCompatTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatQuestionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent only lets the inflater derive layout parameters for it; attaching happens
        // below, and attachToParent true with a null parent makes addView throw.
        View root = inflater.inflate(R.layout.view_chat_question, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatQuestionBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root view itself is the question text view.
        AppCompatTextView question = (AppCompatTextView) rootView;

        // Both fields hold the same object, so a change made through question also shows through
        // getRoot().
        return new ChatQuestionBinding(question, question);
    }
}
