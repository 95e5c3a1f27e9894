/*
 * Wraps the view_default_empty layout with typed references to its ConstraintLayout root, an icon
 * image and a content text view. Either inflate overload ends in bind, which resolves both
 * children by id or throws with the name of the first id that is missing.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralveria.dasbible.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DefaultEmptyBinding implements ViewBinding {
	@NonNull
	public final ConstraintLayout root;

	@NonNull
	public final ImageView icon;

	@NonNull
	public final TextView contentText;

	public DefaultEmptyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
			@NonNull TextView tvContent) {
		this.root = rootView;
		this.icon = ivIcon;
		this.contentText = tvContent;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return root;
	}

	@NonNull
	public static DefaultEmptyBinding bind(@NonNull View rootView) {
		int id;
		// Lookups run ivIcon then tvContent; a null from either breaks out with id left pointing
		// at that view, so the exception below reports only the first missing one.
		missingId: {
			id = R.id.ivIcon;
			ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
			if (ivIcon == null) {
				break missingId;
			}

			id = R.id.tvContent;
			TextView tvContent = ViewBindings.findChildViewById(rootView, id);
			if (tvContent == null) {
				break missingId;
			}

			return new DefaultEmptyBinding((ConstraintLayout) rootView, ivIcon, tvContent);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static DefaultEmptyBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static DefaultEmptyBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.view_default_empty, parent, false);
		// With attachToParent true, parent must not be null; the view is added here because the
		// inflate call above never attaches it.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
