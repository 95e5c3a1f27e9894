/*
 * Wraps the activity_hotstart_ad layout, whose ConstraintLayout root is also exposed as
 * mainLayout, along with two plain views found at the progress ids. bind resolves those two views
 * by id and throws naming the first missing one; both inflate overloads inflate the layout
 * unattached and pass it to bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralveria.dasbible.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HotstartAdBinding implements ViewBinding {
	@NonNull
	public final ConstraintLayout root;

	/**
	 * Same object as root: bind casts rootView itself rather than searching for a child with its
	 * own id.
	 */
	@NonNull
	public final ConstraintLayout mainLayout;

	@NonNull
	public final View progressBg;

	@NonNull
	public final View progressFg;

	public HotstartAdBinding(@NonNull ConstraintLayout rootView,
			@NonNull ConstraintLayout main, @NonNull View vwProgressBg,
			@NonNull View vwProgressFg) {
		this.root = rootView;
		this.mainLayout = main;
		this.progressBg = vwProgressBg;
		this.progressFg = vwProgressFg;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return root;
	}

	@NonNull
	public static HotstartAdBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			// The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
			// ClassCastException even when both child views exist.
			ConstraintLayout main = (ConstraintLayout) rootView;

			id = R.id.vwProgressBg;
			View vwProgressBg = ViewBindings.findChildViewById(rootView, id);
			if (vwProgressBg == null) {
				break missingId;
			}

			id = R.id.vwProgressFg;
			View vwProgressFg = ViewBindings.findChildViewById(rootView, id);
			if (vwProgressFg == null) {
				break missingId;
			}

			return new HotstartAdBinding((ConstraintLayout) rootView, main, vwProgressBg,
					vwProgressFg);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static HotstartAdBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static HotstartAdBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.activity_hotstart_ad, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
