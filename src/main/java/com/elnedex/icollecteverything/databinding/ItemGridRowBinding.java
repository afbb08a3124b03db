/*
 * Binds the item_grid_row layout, a ConstraintLayout root with one ImageView and one TextView,
 * into a holder whose fields are final and non-null once built. Both inflate overloads inflate
 * detached, optionally add the root to the parent, then delegate to bind. bind is also the entry
 * point for views inflated elsewhere.
 */
package com.elnedex.icollecteverything.databinding;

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

import com.elnedex.icollecteverything.R;

public final class ItemGridRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGridImage;

  @NonNull
  public final TextView tvGridLayout;

  private ItemGridRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivGridImage,
      @NonNull TextView tvGridLayout) {
    this.rootView = rootView;
    this.ivGridImage = ivGridImage;
    this.tvGridLayout = tvGridLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_grid_row, parent, false);
    // Adding happens after inflation rather than through the inflater's own attach flag, so the
    // layout root is what gets bound either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridRowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order: if iv_grid_image is missing, tv_grid_layout is never searched and the
    // message names iv_grid_image.
    missingId: {
      id = R.id.iv_grid_image;
      ImageView ivGridImage = ViewBindings.findChildViewById(rootView, id);
      if (ivGridImage == null) {
        break missingId;
      }

      id = R.id.tv_grid_layout;
      TextView tvGridLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvGridLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, even when
      // both children were found.
      return new ItemGridRowBinding((ConstraintLayout) rootView, ivGridImage, tvGridLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
