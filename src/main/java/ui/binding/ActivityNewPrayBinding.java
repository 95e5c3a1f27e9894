/*
 * Binds the views of the activity_new_pray layout to typed final fields so callers reach them
 * without repeated lookups. A caller either calls inflate, which builds the view tree from the
 * layout and hands it to bind, or calls bind directly on a tree it already has. bind looks up each
 * required child by resource id in a fixed order. Only when all twenty-three are found does it
 * pass them, with the root, to the constructor; the first absent one ends the search and raises a
 * NullPointerException naming that id. The resulting object holds only view references and keeps
 * no other state.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import com.ralveria.dasbible.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityNewPrayBinding implements ViewBinding {

    /**
     * Top of the inflated tree, typed as ConstraintLayout because bind casts the root it receives
     * to that type; getRoot returns this same object.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout adViewContainer;

    @NonNull
    public final ConstraintLayout clBottomAmen;

    @NonNull
    public final ConstraintLayout consTopTitle;

    /**
     * A ConstraintLayout Guideline is a helper that positions other children and draws nothing
     * itself; it is held here like any other view.
     */
    @NonNull
    public final Guideline guidelineTopPercent;

    @NonNull
    public final ImageView prayBack;

    @NonNull
    public final ImageView prayBgm;

    @NonNull
    public final AppCompatImageView prayBottomBtnBg;

    @NonNull
    public final AppCompatImageView prayBottomBtnIcon;

    @NonNull
    public final AppCompatTextView prayBottomBtnStr;

    @NonNull
    public final View prayBottomGradient;

    @NonNull
    public final AppCompatTextView prayContentDetail;

    @NonNull
    public final NestedScrollView prayNestedScrollView;

    @NonNull
    public final Space praySpace;

    @NonNull
    public final AppCompatTextView prayTvFrom;

    @NonNull
    public final AppCompatTextView prayTvType;

    @NonNull
    public final AppCompatTextView prayTvVerse;

    @NonNull
    public final AppCompatImageView prayVerseBg;

    @NonNull
    public final AppCompatTextView toolbarTitle;

    @NonNull
    public final AppCompatTextView tvInspiration;

    @NonNull
    public final AppCompatTextView tvInspirationStr;

    @NonNull
    public final AppCompatTextView tvPray;

    @NonNull
    public final View viewBgPlace;

    @NonNull
    public final View viewTopTitle;

    /**
     * Stores the given views as they are, with no check that they are non-null or that they come
     * from rootView; going through bind is what guarantees both. Many parameters share a type, so
     * a swapped argument would still compile and bind the wrong view to a field.
     */
    public ActivityNewPrayBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout adViewContainer, @NonNull ConstraintLayout clBottomAmen,
            @NonNull ConstraintLayout consTopTitle, @NonNull Guideline guidelineTopPercent,
            @NonNull ImageView prayBack, @NonNull ImageView prayBgm,
            @NonNull AppCompatImageView prayBottomBtnBg,
            @NonNull AppCompatImageView prayBottomBtnIcon,
            @NonNull AppCompatTextView prayBottomBtnStr, @NonNull View prayBottomGradient,
            @NonNull AppCompatTextView prayContentDetail,
            @NonNull NestedScrollView prayNestedScrollView, @NonNull Space praySpace,
            @NonNull AppCompatTextView prayTvFrom, @NonNull AppCompatTextView prayTvType,
            @NonNull AppCompatTextView prayTvVerse, @NonNull AppCompatImageView prayVerseBg,
            @NonNull AppCompatTextView toolbarTitle, @NonNull AppCompatTextView tvInspiration,
            @NonNull AppCompatTextView tvInspirationStr, @NonNull AppCompatTextView tvPray,
            @NonNull View viewBgPlace, @NonNull View viewTopTitle) {
        this.rootView = rootView;
        this.adViewContainer = adViewContainer;
        this.clBottomAmen = clBottomAmen;
        this.consTopTitle = consTopTitle;
        this.guidelineTopPercent = guidelineTopPercent;
        this.prayBack = prayBack;
        this.prayBgm = prayBgm;
        this.prayBottomBtnBg = prayBottomBtnBg;
        this.prayBottomBtnIcon = prayBottomBtnIcon;
        this.prayBottomBtnStr = prayBottomBtnStr;
        this.prayBottomGradient = prayBottomGradient;
        this.prayContentDetail = prayContentDetail;
        this.prayNestedScrollView = prayNestedScrollView;
        this.praySpace = praySpace;
        this.prayTvFrom = prayTvFrom;
        this.prayTvType = prayTvType;
        this.prayTvVerse = prayTvVerse;
        this.prayVerseBg = prayVerseBg;
        this.toolbarTitle = toolbarTitle;
        this.tvInspiration = tvInspiration;
        this.tvInspirationStr = tvInspirationStr;
        this.tvPray = tvPray;
        this.viewBgPlace = viewBgPlace;
        this.viewTopTitle = viewTopTitle;
    }

    /**
     * Satisfies ViewBinding.getRoot with a narrower return type, so callers get the
     * ConstraintLayout without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent: the tree is built detached, and since the inflater has no
     * parent it creates no LayoutParams for the root element.
     */
    @NonNull
    public static ActivityNewPrayBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates activity_new_pray and then binds it. The inflater is always told not to attach, so
     * viewGroup, when given, only supplies LayoutParams for the root. Attaching happens afterwards
     * through addView when attachToRoot is true, which means viewGroup must be non-null in that
     * case. Either way the returned binding wraps the new root, not viewGroup.
     */
    @NonNull
    public static ActivityNewPrayBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        View view = layoutInflater.inflate(R.layout.activity_new_pray, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(view);
        }
        // bind can still throw if the layout lacks a required id, and when attachToRoot was true
        // the view has already been added to viewGroup by this point.
        return bind(view);
    }

    /**
     * Builds the binding from an existing tree whose root must be a ConstraintLayout, or the final
     * cast throws ClassCastException. Each required id is looked up below rootView in a fixed
     * order, and every check assigns id first so that, on a break, id names exactly the view that
     * was absent.
     */
    @NonNull
    public static ActivityNewPrayBinding bind(@NonNull View rootView) {
        // Any missing view leaves the block with its id kept for the error message.
        int id;
        missingId: {
            // Worked case: if the first two lookups succeed but consTopTitle is absent, id still
            // holds R.id.consTopTitle when the block is left. No lookup after it runs, and the
            // message reads Missing required view with ID: followed by the package:id/consTopTitle
            // name.
            id = R.id.ad_view_container;
            FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (adViewContainer == null) {
                break missingId;
            }

            id = R.id.clBottomAmen;
            ConstraintLayout clBottomAmen = ViewBindings.findChildViewById(rootView, id);
            if (clBottomAmen == null) {
                break missingId;
            }

            id = R.id.consTopTitle;
            ConstraintLayout consTopTitle = ViewBindings.findChildViewById(rootView, id);
            if (consTopTitle == null) {
                break missingId;
            }

            id = R.id.guideline_top_percent;
            Guideline guidelineTopPercent = ViewBindings.findChildViewById(rootView, id);
            if (guidelineTopPercent == null) {
                break missingId;
            }

            id = R.id.pray_back;
            ImageView prayBack = ViewBindings.findChildViewById(rootView, id);
            if (prayBack == null) {
                break missingId;
            }

            id = R.id.pray_bgm;
            ImageView prayBgm = ViewBindings.findChildViewById(rootView, id);
            if (prayBgm == null) {
                break missingId;
            }

            id = R.id.pray_bottom_btn_bg;
            AppCompatImageView prayBottomBtnBg = ViewBindings.findChildViewById(rootView, id);
            if (prayBottomBtnBg == null) {
                break missingId;
            }

            id = R.id.pray_bottom_btn_icon;
            AppCompatImageView prayBottomBtnIcon = ViewBindings.findChildViewById(rootView, id);
            if (prayBottomBtnIcon == null) {
                break missingId;
            }

            id = R.id.pray_bottom_btn_str;
            AppCompatTextView prayBottomBtnStr = ViewBindings.findChildViewById(rootView, id);
            if (prayBottomBtnStr == null) {
                break missingId;
            }

            id = R.id.pray_bottom_gradient;
            View prayBottomGradient = ViewBindings.findChildViewById(rootView, id);
            if (prayBottomGradient == null) {
                break missingId;
            }

            id = R.id.pray_content_detail;
            AppCompatTextView prayContentDetail = ViewBindings.findChildViewById(rootView, id);
            if (prayContentDetail == null) {
                break missingId;
            }

            id = R.id.pray_nested_scroll_view;
            NestedScrollView prayNestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (prayNestedScrollView == null) {
                break missingId;
            }

            id = R.id.pray_space;
            Space praySpace = ViewBindings.findChildViewById(rootView, id);
            if (praySpace == null) {
                break missingId;
            }

            id = R.id.pray_tv_from;
            AppCompatTextView prayTvFrom = ViewBindings.findChildViewById(rootView, id);
            if (prayTvFrom == null) {
                break missingId;
            }

            id = R.id.pray_tv_type;
            AppCompatTextView prayTvType = ViewBindings.findChildViewById(rootView, id);
            if (prayTvType == null) {
                break missingId;
            }

            id = R.id.pray_tv_verse;
            AppCompatTextView prayTvVerse = ViewBindings.findChildViewById(rootView, id);
            if (prayTvVerse == null) {
                break missingId;
            }

            id = R.id.prayVerseBg;
            AppCompatImageView prayVerseBg = ViewBindings.findChildViewById(rootView, id);
            if (prayVerseBg == null) {
                break missingId;
            }

            id = R.id.toolbarTitle;
            AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.tvInspiration;
            AppCompatTextView tvInspiration = ViewBindings.findChildViewById(rootView, id);
            if (tvInspiration == null) {
                break missingId;
            }

            id = R.id.tvInspirationStr;
            AppCompatTextView tvInspirationStr = ViewBindings.findChildViewById(rootView, id);
            if (tvInspirationStr == null) {
                break missingId;
            }

            id = R.id.tvPray;
            AppCompatTextView tvPray = ViewBindings.findChildViewById(rootView, id);
            if (tvPray == null) {
                break missingId;
            }

            id = R.id.viewBgPlace;
            View viewBgPlace = ViewBindings.findChildViewById(rootView, id);
            if (viewBgPlace == null) {
                break missingId;
            }

            id = R.id.viewTopTitle;
            View viewTopTitle = ViewBindings.findChildViewById(rootView, id);
            if (viewTopTitle == null) {
                break missingId;
            }

            // Reached only when all twenty-three lookups returned non-null. The root is cast here,
            // after the children are found, so a missing child is reported before a wrong root
            // type.
            return new ActivityNewPrayBinding((ConstraintLayout) rootView, adViewContainer,
                    clBottomAmen, consTopTitle, guidelineTopPercent, prayBack, prayBgm,
                    prayBottomBtnBg, prayBottomBtnIcon, prayBottomBtnStr, prayBottomGradient,
                    prayContentDetail, prayNestedScrollView, praySpace, prayTvFrom, prayTvType,
                    prayTvVerse, prayVerseBg, toolbarTitle, tvInspiration, tvInspirationStr, tvPray,
                    viewBgPlace, viewTopTitle);
        }
        // getResourceName turns the numeric id into its package:type/entry name; this line is only
        // reached by a break, so id is always set. The exception type is NullPointerException, so
        // callers that catch bind failures must catch that type.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
