/*
 * Holds the views of one item_collection_switch_row: an image, a checkmark text, a name text and a
 * count text, all under a LinearLayout root. Callers inflate it or pass an existing row view to
 * bind. bind resolves all four children before building the binding and otherwise throws with the
 * first missing id.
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

public final class ItemCollectionSwitchRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCollectionSwitch;

  @NonNull
  public final TextView tvCheckmark;

  @NonNull
  public final TextView tvCollectionSwitch;

  @NonNull
  public final TextView tvCount;

  private ItemCollectionSwitchRowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCollectionSwitch, @NonNull TextView tvCheckmark,
      @NonNull TextView tvCollectionSwitch, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.ivCollectionSwitch = ivCollectionSwitch;
    this.tvCheckmark = tvCheckmark;
    this.tvCollectionSwitch = tvCollectionSwitch;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectionSwitchRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectionSwitchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params, but attachToRoot is false so root is the row itself.
    // With attachToParent true, addView then attaches it, and parent must not be null.
    View root = inflater.inflate(R.layout.item_collection_switch_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionSwitchRowBinding bind(@NonNull View rootView) {
    int id;
    // The checks run image, checkmark, name, count. If the checkmark and count were both missing,
    // id would stop at tv_checkmark and the count would never be searched.
    missingId: {
      id = R.id.iv_collection_switch;
      ImageView ivCollectionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivCollectionSwitch == null) {
        break missingId;
      }

      id = R.id.tv_checkmark;
      TextView tvCheckmark = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckmark == null) {
        break missingId;
      }

      id = R.id.tv_collection_switch;
      TextView tvCollectionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionSwitch == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // All four lookups succeeded; the cast requires a LinearLayout root.
      return new ItemCollectionSwitchRowBinding((LinearLayout) rootView, ivCollectionSwitch,
          tvCheckmark, tvCollectionSwitch, tvCount);
    }
    // Turns the int id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
