/*
 * Wraps the layout_quiz_notification_2 layout with a RelativeLayout root, two images, a
 * LinearLayout and four text views. bind resolves six children by id in order and throws naming
 * the first that is missing; the container field is not looked up but is the root itself. Both
 * inflate overloads inflate unattached and then call bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralveria.dasbible.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class QuizNotificationBinding2 implements ViewBinding {
	@NonNull
	public final RelativeLayout root;

	@NonNull
	public final ImageView bgImage;

	@NonNull
	public final ImageView swapImage;

	/**
	 * Same object as root, since bind assigns the cast rootView here rather than searching for a
	 * child with its own id.
	 */
	@NonNull
	public final RelativeLayout container;

	@NonNull
	public final LinearLayout swapLayout;

	@NonNull
	public final TextView textA;

	@NonNull
	public final TextView textB;

	@NonNull
	public final TextView contentText;

	@NonNull
	public final TextView swapText;

	public QuizNotificationBinding2(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg,
			@NonNull ImageView ivSwap, @NonNull RelativeLayout llContainer,
			@NonNull LinearLayout llSwap, @NonNull TextView tvA, @NonNull TextView tvB,
			@NonNull TextView tvContent, @NonNull TextView tvSwap) {
		this.root = rootView;
		this.bgImage = ivBg;
		this.swapImage = ivSwap;
		this.container = llContainer;
		this.swapLayout = llSwap;
		this.textA = tvA;
		this.textB = tvB;
		this.contentText = tvContent;
		this.swapText = tvSwap;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return root;
	}

	@NonNull
	public static QuizNotificationBinding2 bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.ivBg;
			ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
			if (ivBg == null) {
				break missingId;
			}

			id = R.id.ivSwap;
			ImageView ivSwap = ViewBindings.findChildViewById(rootView, id);
			if (ivSwap == null) {
				break missingId;
			}

			// This cast sits between the ivSwap and llSwap lookups, so a root that is not a
			// RelativeLayout fails with ClassCastException only after ivBg and ivSwap were found;
			// if either is missing, the NullPointerException comes first.
			RelativeLayout llContainer = (RelativeLayout) rootView;

			id = R.id.llSwap;
			LinearLayout llSwap = ViewBindings.findChildViewById(rootView, id);
			if (llSwap == null) {
				break missingId;
			}

			id = R.id.tvA;
			TextView tvA = ViewBindings.findChildViewById(rootView, id);
			if (tvA == null) {
				break missingId;
			}

			id = R.id.tvB;
			TextView tvB = ViewBindings.findChildViewById(rootView, id);
			if (tvB == null) {
				break missingId;
			}

			id = R.id.tvContent;
			TextView tvContent = ViewBindings.findChildViewById(rootView, id);
			if (tvContent == null) {
				break missingId;
			}

			id = R.id.tvSwap;
			TextView tvSwap = ViewBindings.findChildViewById(rootView, id);
			if (tvSwap == null) {
				break missingId;
			}

			// rootView is cast to RelativeLayout a second time here; it is the same object already
			// held in llContainer, so root and container end up equal.
			return new QuizNotificationBinding2((RelativeLayout) rootView, ivBg, ivSwap,
					llContainer, llSwap, tvA, tvB, tvContent, tvSwap);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static QuizNotificationBinding2 inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static QuizNotificationBinding2 inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The parent is used only for layout params during inflation; addView below attaches the
		// view when asked, which needs parent to be non-null.
		View root = inflater.inflate(R.layout.layout_quiz_notification_2, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
