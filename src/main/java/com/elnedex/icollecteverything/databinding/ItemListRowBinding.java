/*
 * Holds the six children of the item_list_row layout under its ConstraintLayout root: two plain
 * divider Views, one ImageView and three TextViews. inflate creates the tree without attaching
 * through the inflater, optionally adds it to the parent and then calls bind. bind searches for
 * each id in a fixed order (bottom divider, top divider, image, quantity text, subtitle, title)
 * and gives up at the first miss.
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

public final class ItemListRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Plain View type, so the id may sit on any view class.
   */
  @NonNull
  public final View divBottomList;

  @NonNull
  public final View divTopList;

  @NonNull
  public final ImageView ivListImage;

  @NonNull
  public final TextView tvListIconQuantity;

  @NonNull
  public final TextView tvListSubtitle;

  @NonNull
  public final TextView tvListTitle;

  /**
   * Argument order matches the lookup order in bind, with divBottomList before divTopList.
   */
  private ItemListRowBinding(@NonNull ConstraintLayout rootView, @NonNull View divBottomList,
      @NonNull View divTopList, @NonNull ImageView ivListImage,
      @NonNull TextView tvListIconQuantity, @NonNull TextView tvListSubtitle,
      @NonNull TextView tvListTitle) {
    this.rootView = rootView;
    this.divBottomList = divBottomList;
    this.divTopList = divTopList;
    this.ivListImage = ivListImage;
    this.tvListIconQuantity = tvListIconQuantity;
    this.tvListSubtitle = tvListSubtitle;
    this.tvListTitle = tvListTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater apply the parent's layout params
    // while keeping the layout root as the returned view.
    View root = inflater.inflate(R.layout.item_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups are sequential: with both dividers present but no iv_list_image, id stays
      // R.id.iv_list_image and the three text views are never searched.
      id = R.id.div_bottom_list;
      View divBottomList = ViewBindings.findChildViewById(rootView, id);
      if (divBottomList == null) {
        break missingId;
      }

      id = R.id.div_top_list;
      View divTopList = ViewBindings.findChildViewById(rootView, id);
      if (divTopList == null) {
        break missingId;
      }

      id = R.id.iv_list_image;
      ImageView ivListImage = ViewBindings.findChildViewById(rootView, id);
      if (ivListImage == null) {
        break missingId;
      }

      id = R.id.tv_list_icon_quantity;
      TextView tvListIconQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvListIconQuantity == null) {
        break missingId;
      }

      id = R.id.tv_list_subtitle;
      TextView tvListSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvListSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_list_title;
      TextView tvListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvListTitle == null) {
        break missingId;
      }

      // The root cast runs only after all six children are found.
      return new ItemListRowBinding((ConstraintLayout) rootView, divBottomList, divTopList,
          ivListImage, tvListIconQuantity, tvListSubtitle, tvListTitle);
    }
    // id holds the failed lookup's id here, since each step assigned it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
