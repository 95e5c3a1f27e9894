/*
 * Binds the dialog_read_setting layout, whose root is a CardView, to typed fields for its image,
 * text, frame, switch and BrightnessSliderView children. inflate creates the tree from the layout
 * and hands it to bind, and bind may also be called on a tree created elsewhere. bind checks
 * fourteen ids in a fixed order and constructs the binding only when every one is present;
 * otherwise it throws a NullPointerException naming the first absent id. The binding only holds
 * references and sets no listeners or values on the views.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.ralveria.dasbible.R;
import com.ralveria.dasbible.module.read.widget.BrightnessSliderView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogReadSettingBinding implements ViewBinding {

    /**
     * Root of the tree: bind casts the view it receives to CardView, and getRoot returns this
     * object.
     */
    @NonNull
    public final CardView rootView;

    @NonNull
    public final AppCompatImageView ivFontPlus;

    @NonNull
    public final AppCompatImageView ivFontReduce;

    @NonNull
    public final AppCompatImageView readSettingBgDef;

    @NonNull
    public final AppCompatImageView readSettingBgOne;

    @NonNull
    public final AppCompatImageView readSettingBgThree;

    @NonNull
    public final AppCompatImageView readSettingBgTwo;

    /**
     * Custom view from the app's read module; the view found under read_setting_brightness must be
     * of this class for bind to succeed.
     */
    @NonNull
    public final BrightnessSliderView readSettingBrightness;

    @NonNull
    public final AppCompatTextView readSettingFontDef;

    @NonNull
    public final AppCompatTextView readSettingFontOne;

    @NonNull
    public final FrameLayout readSettingFontPlus;

    @NonNull
    public final FrameLayout readSettingFontReduce;

    @NonNull
    public final AppCompatTextView readSettingFontTwo;

    @NonNull
    public final AppCompatTextView readSettingFontValue;

    @NonNull
    public final SwitchCompat switchBrightnessButton;

    /**
     * Each field is filled from its parameter one to one. Six parameters share AppCompatImageView
     * and four share AppCompatTextView, so a reordered argument would compile and quietly bind the
     * wrong view.
     */
    public DialogReadSettingBinding(@NonNull CardView rootView,
            @NonNull AppCompatImageView ivFontPlus, @NonNull AppCompatImageView ivFontReduce,
            @NonNull AppCompatImageView readSettingBgDef,
            @NonNull AppCompatImageView readSettingBgOne,
            @NonNull AppCompatImageView readSettingBgThree,
            @NonNull AppCompatImageView readSettingBgTwo,
            @NonNull BrightnessSliderView readSettingBrightness,
            @NonNull AppCompatTextView readSettingFontDef,
            @NonNull AppCompatTextView readSettingFontOne,
            @NonNull FrameLayout readSettingFontPlus, @NonNull FrameLayout readSettingFontReduce,
            @NonNull AppCompatTextView readSettingFontTwo,
            @NonNull AppCompatTextView readSettingFontValue,
            @NonNull SwitchCompat switchBrightnessButton) {
        this.rootView = rootView;
        this.ivFontPlus = ivFontPlus;
        this.ivFontReduce = ivFontReduce;
        this.readSettingBgDef = readSettingBgDef;
        this.readSettingBgOne = readSettingBgOne;
        this.readSettingBgThree = readSettingBgThree;
        this.readSettingBgTwo = readSettingBgTwo;
        this.readSettingBrightness = readSettingBrightness;
        this.readSettingFontDef = readSettingFontDef;
        this.readSettingFontOne = readSettingFontOne;
        this.readSettingFontPlus = readSettingFontPlus;
        this.readSettingFontReduce = readSettingFontReduce;
        this.readSettingFontTwo = readSettingFontTwo;
        this.readSettingFontValue = readSettingFontValue;
        this.switchBrightnessButton = switchBrightnessButton;
    }

    /**
     * Overrides with a CardView return type so the dialog root can be used as a CardView without a
     * cast.
     */
    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root CardView gets no LayoutParams from the inflater and receives
     * them only when it is later added to a container.
     */
    @NonNull
    public static DialogReadSettingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup only supplies LayoutParams because the inflater is told not to attach.
     * attachToRoot true adds the view through addView and therefore needs a non-null viewGroup.
     */
    @NonNull
    public static DialogReadSettingBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        View view = layoutInflater.inflate(R.layout.dialog_read_setting, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * The view passed in must be a CardView that holds all fourteen ids. Because findChildViewById
     * is generic, a view that is found under an id but is of another class fails with
     * ClassCastException at its assignment, not with the missing-view message.
     */
    @NonNull
    public static DialogReadSettingBinding bind(@NonNull View rootView) {
        // Any missing view leaves the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.ivFontPlus;
            AppCompatImageView ivFontPlus = ViewBindings.findChildViewById(rootView, id);
            if (ivFontPlus == null) {
                break missingId;
            }

            id = R.id.ivFontReduce;
            AppCompatImageView ivFontReduce = ViewBindings.findChildViewById(rootView, id);
            if (ivFontReduce == null) {
                break missingId;
            }

            id = R.id.read_setting_bg_def;
            AppCompatImageView readSettingBgDef = ViewBindings.findChildViewById(rootView, id);
            if (readSettingBgDef == null) {
                break missingId;
            }

            id = R.id.read_setting_bg_one;
            AppCompatImageView readSettingBgOne = ViewBindings.findChildViewById(rootView, id);
            if (readSettingBgOne == null) {
                break missingId;
            }

            id = R.id.read_setting_bg_three;
            AppCompatImageView readSettingBgThree = ViewBindings.findChildViewById(rootView, id);
            if (readSettingBgThree == null) {
                break missingId;
            }

            id = R.id.read_setting_bg_two;
            AppCompatImageView readSettingBgTwo = ViewBindings.findChildViewById(rootView, id);
            if (readSettingBgTwo == null) {
                break missingId;
            }

            // If this lookup breaks, the six earlier views were found, and the message names
            // read_setting_brightness; none of the seven later ids are checked.
            id = R.id.read_setting_brightness;
            BrightnessSliderView readSettingBrightness = ViewBindings.findChildViewById(rootView, id);
            if (readSettingBrightness == null) {
                break missingId;
            }

            id = R.id.read_setting_font_def;
            AppCompatTextView readSettingFontDef = ViewBindings.findChildViewById(rootView, id);
            if (readSettingFontDef == null) {
                break missingId;
            }

            id = R.id.read_setting_font_one;
            AppCompatTextView readSettingFontOne = ViewBindings.findChildViewById(rootView, id);
            if (readSettingFontOne == null) {
                break missingId;
            }

            id = R.id.read_setting_font_plus;
            FrameLayout readSettingFontPlus = ViewBindings.findChildViewById(rootView, id);
            if (readSettingFontPlus == null) {
                break missingId;
            }

            id = R.id.read_setting_font_reduce;
            FrameLayout readSettingFontReduce = ViewBindings.findChildViewById(rootView, id);
            if (readSettingFontReduce == null) {
                break missingId;
            }

            id = R.id.read_setting_font_two;
            AppCompatTextView readSettingFontTwo = ViewBindings.findChildViewById(rootView, id);
            if (readSettingFontTwo == null) {
                break missingId;
            }

            id = R.id.read_setting_font_value;
            AppCompatTextView readSettingFontValue = ViewBindings.findChildViewById(rootView, id);
            if (readSettingFontValue == null) {
                break missingId;
            }

            id = R.id.switchBrightnessButton;
            SwitchCompat switchBrightnessButton = ViewBindings.findChildViewById(rootView, id);
            if (switchBrightnessButton == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null. The root cast runs last, so a
            // missing child is reported before a wrong root type.
            return new DialogReadSettingBinding((CardView) rootView, ivFontPlus, ivFontReduce,
                    readSettingBgDef, readSettingBgOne, readSettingBgThree, readSettingBgTwo,
                    readSettingBrightness, readSettingFontDef, readSettingFontOne,
                    readSettingFontPlus, readSettingFontReduce, readSettingFontTwo,
                    readSettingFontValue, switchBrightnessButton);
        }
        // id holds the value from the lookup that broke, and getResourceName renders it as
        // package:type/entry for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
