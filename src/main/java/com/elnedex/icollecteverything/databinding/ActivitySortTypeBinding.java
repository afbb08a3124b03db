/*
 * Binds the activity_sort_type layout, rooted in a ConstraintLayout, to its recycler list and to a
 * nested binding for the included toolbar. inflate builds the tree, and bind resolves rv_sort_type
 * and then tb_sort_type. bind either returns a fully populated binding or throws for the first id
 * it cannot find.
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

public final class ActivitySortTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvSortType;

  /**
   * Nested binding for the included toolbar, created by ToolbarBinding.bind during bind.
   */
  @NonNull
  public final ToolbarBinding tbSortType;

  private ActivitySortTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvSortType, @NonNull ToolbarBinding tbSortType) {
    this.rootView = rootView;
    this.rvSortType = rvSortType;
    this.tbSortType = tbSortType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySortTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySortTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so addView below controls attachment while the parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_sort_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySortTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The labeled block lets any failed lookup jump straight to the shared error path below with
    // id still set.
    missingId: {
      id = R.id.rv_sort_type;
      RecyclerView rvSortType = ViewBindings.findChildViewById(rootView, id);
      if (rvSortType == null) {
        break missingId;
      }

      id = R.id.tb_sort_type;
      View tbSortType = ViewBindings.findChildViewById(rootView, id);
      if (tbSortType == null) {
        break missingId;
      }
      ToolbarBinding binding_tbSortType = ToolbarBinding.bind(tbSortType);

      return new ActivitySortTypeBinding((ConstraintLayout) rootView, rvSortType,
          binding_tbSortType);
    }
    // If tb_sort_type is absent, id holds that value and the message ends with "id/tb_sort_type".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
