/*
 * Binds the dialog_game_load_error layout to a ConstraintLayout root and four required ImageView
 * descendants. inflate creates the view and passes it to bind, which looks up iv_bg, iv_close,
 * iv_retry and iv_text in that order. It stops at the first one absent and reports its resource
 * name in a NullPointerException.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralveria.dasbible.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GameLoadErrorBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView background;

    @NonNull
    public final ImageView close;

    @NonNull
    public final ImageView retry;

    /**
     * An ImageView, found under iv_text.
     */
    @NonNull
    public final ImageView text;

    /**
     * Parameter names follow the layout ids while fields use shorter names: ivBg becomes
     * background, ivClose close, ivRetry retry and ivText text.
     */
    public GameLoadErrorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
            @NonNull ImageView ivClose, @NonNull ImageView ivRetry, @NonNull ImageView ivText) {
        this.rootView = rootView;
        this.background = ivBg;
        this.close = ivClose;
        this.retry = ivRetry;
        this.text = ivText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GameLoadErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GameLoadErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater size layout params for it without attaching;
        // attachToParent true with a null parent throws from addView.
        View root = inflater.inflate(R.layout.dialog_game_load_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GameLoadErrorBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup. If iv_close is missing, the break leaves id at
        // R.id.iv_close, the exception names it, and iv_retry and iv_text are never looked up.
        missingId: {
            id = R.id.iv_bg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_retry;
            ImageView ivRetry = ViewBindings.findChildViewById(rootView, id);
            if (ivRetry == null) {
                break missingId;
            }

            id = R.id.iv_text;
            ImageView ivText = ViewBindings.findChildViewById(rootView, id);
            if (ivText == null) {
                break missingId;
            }

            return new GameLoadErrorBinding((ConstraintLayout) rootView, ivBg, ivClose, ivRetry,
                    ivText);
        }
        // A required child view was not found; id holds the one that is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
