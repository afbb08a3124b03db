/*
 * Wraps the description row layout, whose ConstraintLayout root doubles as the description cell
 * and holds a label and an accessory image. bind reuses the cast root for the cell field and looks
 * up the two descendants by ID in a fixed order. It builds the holder only if both are found, so
 * every field of a returned instance is non-null. The inflate overloads create the tree and
 * delegate to bind.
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

public final class ItemDescriptionRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout descriptionCell;

  @NonNull
  public final TextView descriptionLabel;

  @NonNull
  public final ImageView ivAccessoryDescription;

  private ItemDescriptionRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout descriptionCell, @NonNull TextView descriptionLabel,
      @NonNull ImageView ivAccessoryDescription) {
    this.rootView = rootView;
    this.descriptionCell = descriptionCell;
    this.descriptionLabel = descriptionLabel;
    this.ivAccessoryDescription = ivAccessoryDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDescriptionRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDescriptionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_description_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDescriptionRowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and its ID is reported.
    int id;
    missingId: {
      // The cell is the root view itself, which findChildViewById never returns because it
      // searches only descendants. It is therefore cast directly here, and this cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;
      id = R.id.descriptionLabel;
      TextView descriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      // The image is checked only after the label was found. If both are missing, the label's ID
      // is the one reported.
      id = R.id.iv_accessory_description;
      ImageView ivAccessoryDescription = ViewBindings.findChildViewById(rootView, id);
      if (ivAccessoryDescription == null) {
        break missingId;
      }

      return new ItemDescriptionRowBinding((ConstraintLayout) rootView, rootView_, descriptionLabel,
          ivAccessoryDescription);
    }
    // The resource name is looked up through the root's own Resources, so the message shows the
    // readable ID of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
