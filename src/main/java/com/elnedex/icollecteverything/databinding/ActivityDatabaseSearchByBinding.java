/*
 * Binds the activity_database_search_by layout: a RecyclerView and a nested toolbar binding under
 * a LinearLayout root. inflate builds the tree and passes it to bind. bind looks up both ids in
 * order and returns the holder, or throws a NullPointerException naming the first id it could not
 * find.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

public final class ActivityDatabaseSearchByBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView dbSearchByRecyclerView;

  @NonNull
  public final ToolbarBinding tbSearchBy;

  private ActivityDatabaseSearchByBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView dbSearchByRecyclerView, @NonNull ToolbarBinding tbSearchBy) {
    this.rootView = rootView;
    this.dbSearchByRecyclerView = dbSearchByRecyclerView;
    this.tbSearchBy = tbSearchBy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDatabaseSearchByBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDatabaseSearchByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater does not attach; parent only provides layout params unless
    // attachToParent asks for the addView below, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_database_search_by, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDatabaseSearchByBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Any break leaves id at the id being looked up. If the recycler view is present but
    // tb_search_by is not, the message names tb_search_by.
    missingId: {
      id = R.id.dbSearchByRecyclerView;
      RecyclerView dbSearchByRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (dbSearchByRecyclerView == null) {
        break missingId;
      }

      id = R.id.tb_search_by;
      View tbSearchBy = ViewBindings.findChildViewById(rootView, id);
      if (tbSearchBy == null) {
        break missingId;
      }
      ToolbarBinding binding_tbSearchBy = ToolbarBinding.bind(tbSearchBy);

      // A root of any type other than LinearLayout fails here with ClassCastException, after both
      // lookups.
      return new ActivityDatabaseSearchByBinding((LinearLayout) rootView, dbSearchByRecyclerView,
          binding_tbSearchBy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
