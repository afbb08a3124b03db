/*
 * Binds the activity_sort layout, whose root is a ConstraintLayout, to typed fields for its sort
 * list and included toolbar. bind checks the list first and the toolbar second, so when both are
 * missing only the list is reported.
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

public final class ActivitySortBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot returns that type and bind casts the root to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView sortRecyclerView;

  @NonNull
  public final ToolbarBinding tbSort;

  private ActivitySortBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView sortRecyclerView, @NonNull ToolbarBinding tbSort) {
    this.rootView = rootView;
    this.sortRecyclerView = sortRecyclerView;
    this.tbSort = tbSort;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sort, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySortBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The id is set before each lookup so the failure path below can report which view was
      // missing.
      id = R.id.sortRecyclerView;
      RecyclerView sortRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sortRecyclerView == null) {
        break missingId;
      }

      id = R.id.tb_sort;
      View tbSort = ViewBindings.findChildViewById(rootView, id);
      if (tbSort == null) {
        break missingId;
      }
      ToolbarBinding binding_tbSort = ToolbarBinding.bind(tbSort);

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new ActivitySortBinding((ConstraintLayout) rootView, sortRecyclerView,
          binding_tbSort);
    }
    // Turns the numeric id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
