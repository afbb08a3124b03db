/*
 * Binds the activity_database_search_sort layout: a RecyclerView and a nested toolbar binding
 * under a ConstraintLayout root. The inflate overloads create the tree and call bind. bind
 * resolves the two ids in order and builds the holder, or throws a NullPointerException naming the
 * first unresolved id.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

public final class ActivityDatabaseSearchSortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView databaseSortRecyclerView;

  @NonNull
  public final ToolbarBinding tbDbSort;

  private ActivityDatabaseSearchSortBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView databaseSortRecyclerView, @NonNull ToolbarBinding tbDbSort) {
    this.rootView = rootView;
    this.databaseSortRecyclerView = databaseSortRecyclerView;
    this.tbDbSort = tbDbSort;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDatabaseSearchSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDatabaseSearchSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the manual addView below runs only when attachToParent is true and then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_database_search_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDatabaseSearchSortBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The recycler view is checked first. If both children are missing, id holds
    // R.id.databaseSortRecyclerView at the break, and that is the name in the exception.
    missingId: {
      id = R.id.databaseSortRecyclerView;
      RecyclerView databaseSortRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (databaseSortRecyclerView == null) {
        break missingId;
      }

      id = R.id.tb_db_sort;
      View tbDbSort = ViewBindings.findChildViewById(rootView, id);
      if (tbDbSort == null) {
        break missingId;
      }
      ToolbarBinding binding_tbDbSort = ToolbarBinding.bind(tbDbSort);

      // Built only after both lookups succeed; a non-ConstraintLayout root throws
      // ClassCastException at this cast.
      return new ActivityDatabaseSearchSortBinding((ConstraintLayout) rootView,
          databaseSortRecyclerView, binding_tbDbSort);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
