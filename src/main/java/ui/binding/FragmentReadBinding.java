/*
 * Wraps the fragment_read layout so callers reach its root ConstraintLayout and thirteen child
 * views through typed final fields instead of repeated id lookups. Both inflate overloads inflate
 * the layout and pass the new root to bind, and a caller that already holds an inflated view can
 * call bind directly. bind looks up each required id in a fixed order, stops at the first one not
 * found and throws a NullPointerException naming it, so a binding it returns holds no null view.
 * After construction the fields never change and no other state is kept.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.ralveria.dasbible.R;

/**
 * Implementing ViewBinding lets generic code obtain the root through getRoot without knowing this
 * layout's concrete views.
 */
public final class FragmentReadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressIndicator bibleReadProgress;

  @NonNull
  public final AppCompatImageView ivBiblePlay;

  @NonNull
  public final AppCompatImageView ivFirstFrame;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ViewPager2 readChapterList;

  @NonNull
  public final ImageView readLast;

  @NonNull
  public final LinearLayout readLlHighlight;

  @NonNull
  public final LinearLayout readLlSetting;

  @NonNull
  public final AppCompatImageView readNext;

  @NonNull
  public final LinearLayout searchIv;

  @NonNull
  public final LinearLayoutCompat tabbarBackground;

  @NonNull
  public final TextView tabbarBookChapterName;

  @NonNull
  public final LinearLayoutCompat tabbarContentSelect;

  /**
   * Stores each argument as given and checks nothing; bind is what ensures every view is non-null
   * and comes from one inflated tree, so a direct caller must uphold that itself.
   */
  public FragmentReadBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressIndicator bibleReadProgress,
      @NonNull AppCompatImageView ivBiblePlay, @NonNull AppCompatImageView ivFirstFrame,
      @NonNull PlayerView playerView, @NonNull ViewPager2 readChapterList,
      @NonNull ImageView readLast, @NonNull LinearLayout readLlHighlight,
      @NonNull LinearLayout readLlSetting, @NonNull AppCompatImageView readNext,
      @NonNull LinearLayout searchIv, @NonNull LinearLayoutCompat tabbarBackground,
      @NonNull TextView tabbarBookChapterName,
      @NonNull LinearLayoutCompat tabbarContentSelect) {
    this.rootView = rootView;
    this.bibleReadProgress = bibleReadProgress;
    this.ivBiblePlay = ivBiblePlay;
    this.ivFirstFrame = ivFirstFrame;
    this.playerView = playerView;
    this.readChapterList = readChapterList;
    this.readLast = readLast;
    this.readLlHighlight = readLlHighlight;
    this.readLlSetting = readLlSetting;
    this.readNext = readNext;
    this.searchIv = searchIv;
    this.tabbarBackground = tabbarBackground;
    this.tabbarBookChapterName = tabbarBookChapterName;
    this.tabbarContentSelect = tabbarContentSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and stays detached for the caller to
    // add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater derive layout params from it while still
    // returning the inflated root; with true it would return the parent, which bind could not use
    // as this layout's root.
    View root = inflater.inflate(R.layout.fragment_read, parent, false);
    // A true flag with a null parent fails on the next line with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReadBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // Every lookup shares one exit: success returns from inside the block, and control only falls
    // out of it through a break, after id has been set to the view that failed.
    missingId: {
      // The order of lookups is fixed, so if several views are absent the exception names the
      // earliest one in this sequence.
      id = R.id.bible_read_progress;
      // findChildViewById yields null for an id absent below rootView; a found view of another
      // type instead makes the cast throw ClassCastException, which bypasses the missing-view
      // message.
      CircularProgressIndicator bibleReadProgress =
          (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (bibleReadProgress == null) {
        break missingId;
      }

      id = R.id.iv_bible_play;
      AppCompatImageView ivBiblePlay = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBiblePlay == null) {
        break missingId;
      }

      id = R.id.ivFirstFrame;
      AppCompatImageView ivFirstFrame = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFirstFrame == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.read_chapter_list;
      ViewPager2 readChapterList = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (readChapterList == null) {
        break missingId;
      }

      id = R.id.read_last;
      ImageView readLast = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (readLast == null) {
        break missingId;
      }

      id = R.id.read_ll_highlight;
      LinearLayout readLlHighlight = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (readLlHighlight == null) {
        break missingId;
      }

      id = R.id.read_ll_setting;
      LinearLayout readLlSetting = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (readLlSetting == null) {
        break missingId;
      }

      id = R.id.read_next;
      AppCompatImageView readNext = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (readNext == null) {
        break missingId;
      }

      id = R.id.search_iv;
      LinearLayout searchIv = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchIv == null) {
        break missingId;
      }

      id = R.id.tabbar_background;
      LinearLayoutCompat tabbarBackground = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (tabbarBackground == null) {
        break missingId;
      }

      id = R.id.tabbar_book_chapter_name;
      TextView tabbarBookChapterName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tabbarBookChapterName == null) {
        break missingId;
      }

      id = R.id.tabbar_content_select;
      LinearLayoutCompat tabbarContentSelect = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (tabbarContentSelect == null) {
        break missingId;
      }

      // The root is cast only after all thirteen children are found, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new FragmentReadBinding((ConstraintLayout) rootView, bibleReadProgress, ivBiblePlay,
          ivFirstFrame, playerView, readChapterList, readLast, readLlHighlight, readLlSetting,
          readNext, searchIv, tabbarBackground, tabbarBookChapterName, tabbarContentSelect);
    }
    // getResourceName turns the numeric id into its resource name, of the form package:id/name, so
    // the message names the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
