/*
 * Binds the fragment_quiz_earn_coin layout: a ConstraintLayout root with eleven required
 * descendants, namely one ConstraintLayout, four AppCompatImageViews and six AppCompatTextViews.
 * inflate creates the tree and can attach it, then bind looks each view up by id in declaration
 * order and builds the binding only if all are present. On the first absent id the labeled block
 * is left early and a NullPointerException names that id. Views after it are never searched.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralveria.dasbible.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class QuizEarnCoinBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Found under clWatch; the field names drop the cl, iv and tv prefixes that their ids carry.
     */
    @NonNull
    public final ConstraintLayout watchContainer;

    @NonNull
    public final AppCompatImageView bigStar;

    @NonNull
    public final AppCompatImageView close;

    @NonNull
    public final AppCompatImageView rewardAdIcon;

    @NonNull
    public final AppCompatImageView smallStar;

    @NonNull
    public final AppCompatTextView freeCoins;

    @NonNull
    public final AppCompatTextView freeCoinsDesc;

    /**
     * leftBracket and rightBracket are separate text views, found under tvLeftBracket and
     * tvRightBracket.
     */
    @NonNull
    public final AppCompatTextView leftBracket;

    /**
     * Found under tvRewardCoinCnt.
     */
    @NonNull
    public final AppCompatTextView rewardCoinCount;

    @NonNull
    public final AppCompatTextView rightBracket;

    @NonNull
    public final AppCompatTextView watch;

    /**
     * Arguments are stored as given with no checks; bind is the path that ensures none of them is
     * null.
     */
    public QuizEarnCoinBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout watchContainer, @NonNull AppCompatImageView bigStar,
            @NonNull AppCompatImageView close, @NonNull AppCompatImageView rewardAdIcon,
            @NonNull AppCompatImageView smallStar, @NonNull AppCompatTextView freeCoins,
            @NonNull AppCompatTextView freeCoinsDesc, @NonNull AppCompatTextView leftBracket,
            @NonNull AppCompatTextView rewardCoinCount, @NonNull AppCompatTextView rightBracket,
            @NonNull AppCompatTextView watch) {
        this.rootView = rootView;
        this.watchContainer = watchContainer;
        this.bigStar = bigStar;
        this.close = close;
        this.rewardAdIcon = rewardAdIcon;
        this.smallStar = smallStar;
        this.freeCoins = freeCoins;
        this.freeCoinsDesc = freeCoinsDesc;
        this.leftBracket = leftBracket;
        this.rewardCoinCount = rewardCoinCount;
        this.rightBracket = rightBracket;
        this.watch = watch;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QuizEarnCoinBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no parent, so the root gets no layout parameters from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QuizEarnCoinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater derive layout params without attaching; attachToParent
        // true with a null parent throws from addView.
        View root = inflater.inflate(R.layout.fragment_quiz_earn_coin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuizEarnCoinBinding bind(@NonNull View rootView) {
        int id;
        // Each id is assigned before its lookup, so a break leaves id naming the view that was not
        // found.
        missingId: {
            id = R.id.clWatch;
            ConstraintLayout watchContainer = ViewBindings.findChildViewById(rootView, id);
            if (watchContainer == null) {
                break missingId;
            }

            id = R.id.ivBigStar;
            // findChildViewById searches the root's descendants and returns null for an absent id,
            // which the following check turns into a break.
            AppCompatImageView bigStar = ViewBindings.findChildViewById(rootView, id);
            if (bigStar == null) {
                break missingId;
            }

            id = R.id.ivClose;
            AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.ivRewardAdIcon;
            AppCompatImageView rewardAdIcon = ViewBindings.findChildViewById(rootView, id);
            if (rewardAdIcon == null) {
                break missingId;
            }

            id = R.id.ivSmallStar;
            AppCompatImageView smallStar = ViewBindings.findChildViewById(rootView, id);
            if (smallStar == null) {
                break missingId;
            }

            id = R.id.tvFreeCoins;
            AppCompatTextView freeCoins = ViewBindings.findChildViewById(rootView, id);
            if (freeCoins == null) {
                break missingId;
            }

            id = R.id.tvFreeCoinsDesc;
            AppCompatTextView freeCoinsDesc = ViewBindings.findChildViewById(rootView, id);
            if (freeCoinsDesc == null) {
                break missingId;
            }

            id = R.id.tvLeftBracket;
            AppCompatTextView leftBracket = ViewBindings.findChildViewById(rootView, id);
            if (leftBracket == null) {
                break missingId;
            }

            id = R.id.tvRewardCoinCnt;
            AppCompatTextView rewardCoinCount = ViewBindings.findChildViewById(rootView, id);
            if (rewardCoinCount == null) {
                break missingId;
            }

            id = R.id.tvRightBracket;
            AppCompatTextView rightBracket = ViewBindings.findChildViewById(rootView, id);
            if (rightBracket == null) {
                break missingId;
            }

            id = R.id.tvWatch;
            AppCompatTextView watch = ViewBindings.findChildViewById(rootView, id);
            if (watch == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException if it is not a ConstraintLayout; by this
            // point all eleven lookups have succeeded.
            return new QuizEarnCoinBinding((ConstraintLayout) rootView, watchContainer, bigStar,
                    close, rewardAdIcon, smallStar, freeCoins, freeCoinsDesc, leftBracket,
                    rewardCoinCount, rightBracket, watch);
        }
        // A required child view was not found; id holds the one that is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // Example: with tvWatch missing, the first ten lookups pass, id is R.id.tvWatch at the
        // break, and the message holds its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
