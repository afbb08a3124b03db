/*
 * Holds the LinearLayout root and its single ImageView from the item_image_search layout. Both
 * inflate overloads end in bind, which returns a holder only when the iv_image_search child is
 * found, so ivImageSearch is never null on a returned instance.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

public final class ItemImageSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImageSearch;

  private ItemImageSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivImageSearch) {
    this.rootView = rootView;
    this.ivImageSearch = ivImageSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards keeps the layout root, not the parent, as
    // the view handed to bind.
    View root = inflater.inflate(R.layout.item_image_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before the lookup so the error path can report it.
      id = R.id.iv_image_search;
      ImageView ivImageSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivImageSearch == null) {
        break missingId;
      }

      return new ItemImageSearchBinding((LinearLayout) rootView, ivImageSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child surfaces here as a NullPointerException carrying the resource name, rather
    // than as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
