/*
 * Binds the item_left_image_row layout, a LinearLayout root with an ImageView and a title
 * TextView, to typed fields. inflate creates the tree and hands it to bind. bind resolves the
 * image first and the title second, then returns a fully set holder or throws with the name of the
 * first id it could not find.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

public final class ItemLeftImageRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null on every instance, since bind checks it before the constructor runs.
   */
  @NonNull
  public final ImageView ivCollectionSelect;

  @NonNull
  public final TextView tvTitleCollectionSelect;

  private ItemLeftImageRowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCollectionSelect, @NonNull TextView tvTitleCollectionSelect) {
    this.rootView = rootView;
    this.ivCollectionSelect = ivCollectionSelect;
    this.tvTitleCollectionSelect = tvTitleCollectionSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLeftImageRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLeftImageRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_left_image_row, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLeftImageRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_collection_select;
      ImageView ivCollectionSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollectionSelect == null) {
        break missingId;
      }

      // Reached only once iv_collection_select was found; if this lookup fails, the message names
      // tv_title_collection_select.
      id = R.id.tv_title_collection_select;
      TextView tvTitleCollectionSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCollectionSelect == null) {
        break missingId;
      }

      return new ItemLeftImageRowBinding((LinearLayout) rootView, ivCollectionSelect,
          tvTitleCollectionSelect);
    }
    // Turns the integer id into its resource name, so the exception shows the id's name rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
