/*
 * Binds the search screen layout's children to typed final fields, so callers reach each view
 * without looking it up themselves. An instance comes from inflate, which builds the layout and
 * then calls bind, or from bind on a hierarchy the caller already holds. Both paths end in bind,
 * which resolves thirteen child ids under the root and passes the views to the constructor.
 * getRoot returns the ConstraintLayout at the top of that hierarchy.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;
import com.ralveria.dasbible.widget.MaxMinRecycleView;

/**
 * Every field is final and set once in the constructor, so a binding stays tied to the single
 * hierarchy it was built from.
 */
public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView clearInput;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Declared as MaxMinRecycleView, so the view with id recent_list must be that class or a
   * subclass, or the cast in bind fails.
   */
  @NonNull
  public final MaxMinRecycleView recentList;

  @NonNull
  public final TextView recentTv;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final AppCompatEditText searchInput;

  @NonNull
  public final TextView searchTv;

  /**
   * Kept as a plain View, so bind casts nothing here and accepts any view type with this id.
   */
  @NonNull
  public final View statusBarHolder;

  @NonNull
  public final RecyclerView suggestList;

  @NonNull
  public final TextView suggestTv;

  /**
   * Only stores references and checks nothing; going through bind is what ensures each argument is
   * a non-null descendant of rootView.
   */
  public ActivitySearchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView clearInput,
      @NonNull ImageView ivBack, @NonNull ImageView ivDelete, @NonNull ImageView ivRefresh,
      @NonNull ConstraintLayout mainLayout, @NonNull MaxMinRecycleView recentList,
      @NonNull TextView recentTv, @NonNull RecyclerView resultList,
      @NonNull AppCompatEditText searchInput, @NonNull TextView searchTv,
      @NonNull View statusBarHolder, @NonNull RecyclerView suggestList,
      @NonNull TextView suggestTv) {
    this.rootView = rootView;
    this.clearInput = clearInput;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.ivRefresh = ivRefresh;
    this.mainLayout = mainLayout;
    this.recentList = recentList;
    this.recentTv = recentTv;
    this.resultList = resultList;
    this.searchInput = searchInput;
    this.searchTv = searchTv;
    this.statusBarHolder = statusBarHolder;
    this.suggestList = suggestList;
    this.suggestTv = suggestTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the XML root's layout params have no container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only to build layout params, and attaching is turned off; attaching is
    // done separately below. When attachToParent is true, parent must be non-null, because addView
    // is called on it directly.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Any failed lookup breaks out past the return below, and id still holds the id that was being
    // searched, which the code after the block turns into the error message.
    missingId: {
      id = R.id.clear_input;
      ImageView clearInput = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearInput == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.main_layout;
      // If a view with this id exists but is not a ConstraintLayout, the cast throws
      // ClassCastException instead of the missing-view error.
      ConstraintLayout mainLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.recent_list;
      MaxMinRecycleView recentList = (MaxMinRecycleView) ViewBindings.findChildViewById(rootView, id);
      if (recentList == null) {
        break missingId;
      }

      id = R.id.recent_tv;
      TextView recentTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (recentTv == null) {
        break missingId;
      }

      id = R.id.result_list;
      RecyclerView resultList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }

      id = R.id.search_input;
      AppCompatEditText searchInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.search_tv;
      TextView searchTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (searchTv == null) {
        break missingId;
      }

      id = R.id.statusBarHolder;
      View statusBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarHolder == null) {
        break missingId;
      }

      id = R.id.suggest_list;
      RecyclerView suggestList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (suggestList == null) {
        break missingId;
      }

      id = R.id.suggest_tv;
      TextView suggestTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (suggestTv == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. Casting rootView to ConstraintLayout
      // means a hierarchy with a different root type fails here.
      return new ActivitySearchBinding((ConstraintLayout) rootView, clearInput, ivBack, ivDelete,
          ivRefresh, mainLayout, recentList, recentTv, resultList, searchInput, searchTv,
          statusBarHolder, suggestList, suggestTv);
    }
    // Example: if iv_delete is absent, clear_input and iv_back are found, id becomes
    // R.id.iv_delete, and the break skips the return. The message then ends with that id's
    // resource name in package:id/iv_delete form. The local reuses the label's name, which is
    // legal because labels and variables are separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
