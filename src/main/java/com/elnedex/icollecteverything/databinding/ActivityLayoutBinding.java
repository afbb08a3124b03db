/*
 * Holds typed references to the views of the activity_layout resource: a recycler view and a
 * toolbar, the latter wrapped in its own ToolbarBinding. Both inflate overloads end in bind, which
 * resolves each child once, so the fields are fixed for the life of the object.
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

public final class ActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView layoutRecyclerView;

  @NonNull
  public final ToolbarBinding tbLayout;

  private ActivityLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView layoutRecyclerView, @NonNull ToolbarBinding tbLayout) {
    this.rootView = rootView;
    this.layoutRecyclerView = layoutRecyclerView;
    this.tbLayout = tbLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout parameters suited to
    // that parent. Attaching is done by addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLayoutBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Each break leaves id set to the lookup that failed. If the recycler view is found but
    // tb_layout is not, the thrown message names tb_layout.
    missingId: {
      id = R.id.layoutRecyclerView;
      RecyclerView layoutRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecyclerView == null) {
        break missingId;
      }

      id = R.id.tb_layout;
      View tbLayout = ViewBindings.findChildViewById(rootView, id);
      if (tbLayout == null) {
        break missingId;
      }
      ToolbarBinding binding_tbLayout = ToolbarBinding.bind(tbLayout);

      // The cast needs the layout's root element to be a ConstraintLayout.
      return new ActivityLayoutBinding((ConstraintLayout) rootView, layoutRecyclerView,
          binding_tbLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
