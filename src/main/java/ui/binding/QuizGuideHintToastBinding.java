/*
 * Binds a layout whose whole tree is a single AppCompatTextView. The binding holds only its root,
 * and bind needs no child lookups, just a null check and a cast.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.ralveria.dasbible.R;

public final class QuizGuideHintToastBinding implements ViewBinding {
    @NonNull
    public final AppCompatTextView root;

    public QuizGuideHintToastBinding(@NonNull AppCompatTextView rootView) {
        this.root = rootView;
    }

    @Override
    @NonNull
    public AppCompatTextView getRoot() {
        return root;
    }

    @NonNull
    public static QuizGuideHintToastBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QuizGuideHintToastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_quiz_guide_hint_toast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuizGuideHintToastBinding bind(@NonNull View rootView) {
        // Gives a NullPointerException with the message rootView even where the annotation is not
        // enforced. The cast below throws ClassCastException if the layout root is any other view
        // type.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new QuizGuideHintToastBinding((AppCompatTextView) rootView);
    }
}
