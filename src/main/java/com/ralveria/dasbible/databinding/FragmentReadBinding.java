/*
 * Wraps the inflated fragment_read layout, whose root is a ConstraintLayout, and exposes nine of
 * its child views as final fields. Callers either inflate the layout through one of the inflate
 * overloads, both of which end in bind, or pass an existing root view straight to bind. bind looks
 * up each required child by id in a fixed order and builds the holder only when every one is
 * found. The first id that is not found stops the lookup and is reported by resource name in a
 * NullPointerException. Once built, the instance just holds the references and does no further
 * lookups.
 */
package com.ralveria.dasbible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.ralveria.dasbible.R;

public final class FragmentReadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressIndicator bibleReadProgress;

  @NonNull
  public final AppCompatImageView ivBiblePlay;

  @NonNull
  public final ViewPager2 readChapterList;

  @NonNull
  public final ImageView readLast;

  @NonNull
  public final ImageView readNext;

  @NonNull
  public final View tabbarBackground;

  @NonNull
  public final TextView tabbarBookName;

  @NonNull
  public final TextView tabbarChapterName;

  @NonNull
  public final ConstraintLayout tabbarContentSelect;

  @NonNull
  public static FragmentReadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root detached, and its layout_ attributes are not turned
    // into layout params, so the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the returned view is the layout root rather than the parent.
    // The parent is still passed so the root's layout params are built for that container. When
    // attachToParent is true, parent must be non-null because the root is then added to it by
    // hand.
    View root = inflater.inflate(R.layout.fragment_read, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private FragmentReadBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressIndicator bibleReadProgress,
      @NonNull AppCompatImageView ivBiblePlay, @NonNull ViewPager2 readChapterList,
      @NonNull ImageView readLast, @NonNull ImageView readNext, @NonNull View tabbarBackground,
      @NonNull TextView tabbarBookName, @NonNull TextView tabbarChapterName,
      @NonNull ConstraintLayout tabbarContentSelect) {
    this.rootView = rootView;
    this.bibleReadProgress = bibleReadProgress;
    this.ivBiblePlay = ivBiblePlay;
    this.readChapterList = readChapterList;
    this.readLast = readLast;
    this.readNext = readNext;
    this.tabbarBackground = tabbarBackground;
    this.tabbarBookName = tabbarBookName;
    this.tabbarChapterName = tabbarChapterName;
    this.tabbarContentSelect = tabbarContentSelect;
  }

  @NonNull
  public static FragmentReadBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error
    int id;
    // Lookups run from bible_read_progress to tabbar_content_select. The first null result jumps
    // out of this block, and no view after it is searched. For example, if read_last is absent,
    // read_next and the later views are never looked up.
    missingId: {
      id = R.id.bible_read_progress;
      CircularProgressIndicator bibleReadProgress = ViewBindings.findChildViewById(rootView, id);
      if (bibleReadProgress == null) {
        break missingId;
      }

      id = R.id.iv_bible_play;
      AppCompatImageView ivBiblePlay = ViewBindings.findChildViewById(rootView, id);
      if (ivBiblePlay == null) {
        break missingId;
      }

      id = R.id.read_chapter_list;
      ViewPager2 readChapterList = ViewBindings.findChildViewById(rootView, id);
      if (readChapterList == null) {
        break missingId;
      }

      id = R.id.read_last;
      ImageView readLast = ViewBindings.findChildViewById(rootView, id);
      if (readLast == null) {
        break missingId;
      }

      id = R.id.read_next;
      ImageView readNext = ViewBindings.findChildViewById(rootView, id);
      if (readNext == null) {
        break missingId;
      }

      id = R.id.tabbar_background;
      View tabbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (tabbarBackground == null) {
        break missingId;
      }

      id = R.id.tabbar_book_name;
      TextView tabbarBookName = ViewBindings.findChildViewById(rootView, id);
      if (tabbarBookName == null) {
        break missingId;
      }

      id = R.id.tabbar_chapter_name;
      TextView tabbarChapterName = ViewBindings.findChildViewById(rootView, id);
      if (tabbarChapterName == null) {
        break missingId;
      }

      id = R.id.tabbar_content_select;
      ConstraintLayout tabbarContentSelect = ViewBindings.findChildViewById(rootView, id);
      if (tabbarContentSelect == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout. Any other root type throws a
      // ClassCastException, even after every child has been found.
      return new FragmentReadBinding((ConstraintLayout) rootView, bibleReadProgress, ivBiblePlay,
          readChapterList, readLast, readNext, tabbarBackground, tabbarBookName,
          tabbarChapterName, tabbarContentSelect);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // full package:type/entry name, so the message shows which layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
