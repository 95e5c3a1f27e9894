/*
 * Wraps the bible_share_content layout, keeping typed references to its LinearLayout root, an
 * image view and a text view. Both inflate overloads end in bind, which looks up each child by id
 * and either builds the holder or throws naming the first id it could not find, so any instance
 * built through bind has all three fields set.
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

import com.ralveria.dasbible.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BibleShareContentBinding implements ViewBinding {
	@NonNull
	public final LinearLayout root;

	@NonNull
	public final AppCompatImageView prayHeadImage;

	@NonNull
	public final AppCompatTextView bibleContentText;

	public BibleShareContentBinding(@NonNull LinearLayout rootView,
			@NonNull AppCompatImageView ivPrayHead, @NonNull AppCompatTextView tvBibleContent) {
		this.root = rootView;
		this.prayHeadImage = ivPrayHead;
		this.bibleContentText = tvBibleContent;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return root;
	}

	@NonNull
	public static BibleShareContentBinding bind(@NonNull View rootView) {
		int id;
		// Any failed lookup breaks out to the throw below with id still set to the missing
		// resource; ivPrayHead is checked first, so if both views are absent the message names
		// ivPrayHead.
		missingId: {
			id = R.id.ivPrayHead;
			AppCompatImageView ivPrayHead = ViewBindings.findChildViewById(rootView, id);
			if (ivPrayHead == null) {
				break missingId;
			}

			id = R.id.tvBibleContent;
			AppCompatTextView tvBibleContent = ViewBindings.findChildViewById(rootView, id);
			if (tvBibleContent == null) {
				break missingId;
			}

			return new BibleShareContentBinding((LinearLayout) rootView, ivPrayHead,
					tvBibleContent);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	public static BibleShareContentBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static BibleShareContentBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Passing false keeps the returned view as the inflated LinearLayout rather than the
		// parent, while parent can still supply layout params for it.
		View root = inflater.inflate(R.layout.bible_share_content, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
