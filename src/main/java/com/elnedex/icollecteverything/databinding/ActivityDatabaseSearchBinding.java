/*
 * Binds the activity_database_search layout to typed fields for a RecyclerView, a ProgressBar, a
 * TextView, a SearchView and a nested toolbar binding, all under a LinearLayout root. The inflate
 * overloads produce the tree and delegate to bind. bind checks five ids in a fixed order and
 * builds the holder only when every one resolves. On the first miss it throws a
 * NullPointerException carrying that id's resource name.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

public final class ActivityDatabaseSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView databaseSearchRecyclerView;

  @NonNull
  public final ProgressBar pbDatabaseSearch;

  @NonNull
  public final TextView searchByTextView;

  /**
   * This is the framework android.widget.SearchView, so the layout must use that class, or the
   * typed assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final ToolbarBinding tbDatabaseSearch;

  private ActivityDatabaseSearchBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView databaseSearchRecyclerView, @NonNull ProgressBar pbDatabaseSearch,
      @NonNull TextView searchByTextView, @NonNull SearchView searchView,
      @NonNull ToolbarBinding tbDatabaseSearch) {
    this.rootView = rootView;
    this.databaseSearchRecyclerView = databaseSearchRecyclerView;
    this.pbDatabaseSearch = pbDatabaseSearch;
    this.searchByTextView = searchByTextView;
    this.searchView = searchView;
    this.tbDatabaseSearch = tbDatabaseSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDatabaseSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDatabaseSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_database_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDatabaseSearchBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in field order. With both searchView and tb_database_search missing, id still
    // holds R.id.searchView at the break, and that name is the one reported.
    missingId: {
      id = R.id.databaseSearchRecyclerView;
      RecyclerView databaseSearchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (databaseSearchRecyclerView == null) {
        break missingId;
      }

      id = R.id.pb_database_search;
      ProgressBar pbDatabaseSearch = ViewBindings.findChildViewById(rootView, id);
      if (pbDatabaseSearch == null) {
        break missingId;
      }

      id = R.id.searchByTextView;
      TextView searchByTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchByTextView == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tb_database_search;
      View tbDatabaseSearch = ViewBindings.findChildViewById(rootView, id);
      if (tbDatabaseSearch == null) {
        break missingId;
      }
      ToolbarBinding binding_tbDatabaseSearch = ToolbarBinding.bind(tbDatabaseSearch);

      // Reached only when all five lookups succeeded; the root cast can still throw
      // ClassCastException if the layout root is not a LinearLayout.
      return new ActivityDatabaseSearchBinding((LinearLayout) rootView, databaseSearchRecyclerView,
          pbDatabaseSearch, searchByTextView, searchView, binding_tbDatabaseSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
