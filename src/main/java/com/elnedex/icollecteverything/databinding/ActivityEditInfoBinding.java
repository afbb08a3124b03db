/*
 * Binds the activity_edit_info layout, which needs a RecyclerView and an included toolbar. inflate
 * feeds the inflated root to bind, which checks both ids in that order and either builds the
 * binding or throws a NullPointerException naming the first one missing.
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

public final class ActivityEditInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView editInfoRecyclerView;

  @NonNull
  public final ToolbarBinding tbEditInfo;

  /**
   * Reached only from bind, once both views are known to exist.
   */
  private ActivityEditInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView editInfoRecyclerView, @NonNull ToolbarBinding tbEditInfo) {
    this.rootView = rootView;
    this.editInfoRecyclerView = editInfoRecyclerView;
    this.tbEditInfo = tbEditInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; attaching, when asked for, is
    // done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditInfoBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; on the first missing one, breaks out with its id.
    int id;
    // Reaching the lines after this block means a break happened; for example, a layout without
    // tb_edit_info leaves id at R.id.tb_edit_info for the message.
    missingId: {
      id = R.id.editInfoRecyclerView;
      RecyclerView editInfoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (editInfoRecyclerView == null) {
        break missingId;
      }

      id = R.id.tb_edit_info;
      View tbEditInfo = ViewBindings.findChildViewById(rootView, id);
      if (tbEditInfo == null) {
        break missingId;
      }
      // The toolbar field holds this nested binding, not the raw view.
      ToolbarBinding binding_tbEditInfo = ToolbarBinding.bind(tbEditInfo);

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityEditInfoBinding((ConstraintLayout) rootView, editInfoRecyclerView,
          binding_tbEditInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
