/*
 * Holds references to the eleven views of the activity_directory layout: a back ImageView, a
 * ViewPager2 list, and book, chapter and row toolbar entries, each given as a ConstraintLayout, a
 * sign View and a title TextView. inflate builds the tree and hands its root to bind. bind looks
 * up every view by ID in field order and constructs the binding only when none is missing.
 * Otherwise it throws a NullPointerException naming the first absent ID.
 */
package com.ralveria.dasbible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ralveria.dasbible.R;

/**
 * Fields are final and set once by the private constructor, so a caller can keep the binding as
 * long as the view tree lives without finding views again.
 */
public final class ActivityDirectoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView directoryBack;

  @NonNull
  public final ViewPager2 directoryList;

  @NonNull
  public final ConstraintLayout toolBarBook;

  @NonNull
  public final View toolBarBookSign;

  @NonNull
  public final TextView toolBarBookTitle;

  @NonNull
  public final ConstraintLayout toolBarChapter;

  @NonNull
  public final View toolBarChapterSign;

  @NonNull
  public final TextView toolBarChapterTitle;

  @NonNull
  public final ConstraintLayout toolBarRow;

  @NonNull
  public final View toolBarRowSign;

  @NonNull
  public final TextView toolBarRowTitle;

  private ActivityDirectoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView directoryBack, @NonNull ViewPager2 directoryList,
      @NonNull ConstraintLayout toolBarBook, @NonNull View toolBarBookSign,
      @NonNull TextView toolBarBookTitle, @NonNull ConstraintLayout toolBarChapter,
      @NonNull View toolBarChapterSign, @NonNull TextView toolBarChapterTitle,
      @NonNull ConstraintLayout toolBarRow, @NonNull View toolBarRowSign,
      @NonNull TextView toolBarRowTitle) {
    this.rootView = rootView;
    this.directoryBack = directoryBack;
    this.directoryList = directoryList;
    this.toolBarBook = toolBarBook;
    this.toolBarBookSign = toolBarBookSign;
    this.toolBarBookTitle = toolBarBookTitle;
    this.toolBarChapter = toolBarChapter;
    this.toolBarChapterSign = toolBarChapterSign;
    this.toolBarChapterTitle = toolBarChapterTitle;
    this.toolBarRow = toolBarRow;
    this.toolBarRowSign = toolBarRowSign;
    this.toolBarRowTitle = toolBarRowTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's layout_ attributes are not applied until the root is placed in a
   * container.
   */
  @NonNull
  public static ActivityDirectoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDirectoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching makes the call return the new root rather
    // than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_directory, parent, false);
    // A true flag with a null parent fails on addView, so attaching requires a real container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDirectoryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    // Lookups run in field order and stop at the first null, so later views are never searched.
    // For example, with tool_bar_chapter absent, id stays at that ID, the five lookups after it
    // are skipped, and the message names tool_bar_chapter.
    missingId: {
      id = R.id.directory_back;
      ImageView directoryBack = ViewBindings.findChildViewById(rootView, id);
      if (directoryBack == null) {
        break missingId;
      }

      id = R.id.directory_list;
      // The result is cast on assignment. A view with this ID that is not a ViewPager2 throws
      // ClassCastException instead of being reported missing.
      ViewPager2 directoryList = ViewBindings.findChildViewById(rootView, id);
      if (directoryList == null) {
        break missingId;
      }

      id = R.id.tool_bar_book;
      ConstraintLayout toolBarBook = ViewBindings.findChildViewById(rootView, id);
      if (toolBarBook == null) {
        break missingId;
      }

      id = R.id.tool_bar_book_sign;
      View toolBarBookSign = ViewBindings.findChildViewById(rootView, id);
      if (toolBarBookSign == null) {
        break missingId;
      }

      id = R.id.tool_bar_book_title;
      TextView toolBarBookTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolBarBookTitle == null) {
        break missingId;
      }

      id = R.id.tool_bar_chapter;
      ConstraintLayout toolBarChapter = ViewBindings.findChildViewById(rootView, id);
      if (toolBarChapter == null) {
        break missingId;
      }

      id = R.id.tool_bar_chapter_sign;
      View toolBarChapterSign = ViewBindings.findChildViewById(rootView, id);
      if (toolBarChapterSign == null) {
        break missingId;
      }

      id = R.id.tool_bar_chapter_title;
      TextView toolBarChapterTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolBarChapterTitle == null) {
        break missingId;
      }

      id = R.id.tool_bar_row;
      ConstraintLayout toolBarRow = ViewBindings.findChildViewById(rootView, id);
      if (toolBarRow == null) {
        break missingId;
      }

      id = R.id.tool_bar_row_sign;
      View toolBarRowSign = ViewBindings.findChildViewById(rootView, id);
      if (toolBarRowSign == null) {
        break missingId;
      }

      id = R.id.tool_bar_row_title;
      TextView toolBarRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolBarRowTitle == null) {
        break missingId;
      }

      // The root is cast only here, after every child has been found. A root that is not a
      // ConstraintLayout therefore passes all lookups and then fails with ClassCastException.
      return new ActivityDirectoryBinding((ConstraintLayout) rootView, directoryBack, directoryList,
          toolBarBook, toolBarBookSign, toolBarBookTitle, toolBarChapter, toolBarChapterSign,
          toolBarChapterTitle, toolBarRow, toolBarRowSign, toolBarRowTitle);
    }
    // Runs only after a break; a successful return never reaches it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
