/*
 * Gives typed access to the single title TextView of the item_group_header layout, rooted at a
 * ConstraintLayout. inflate creates the view tree and delegates to bind, which performs the one id
 * lookup and either returns the holder or throws.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

public final class ItemGroupHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTitleItemGroupedHeader;

  private ItemGroupHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvTitleItemGroupedHeader) {
    this.rootView = rootView;
    this.tvTitleItemGroupedHeader = tvTitleItemGroupedHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_group_header, parent, false);
    // The root is added to parent only on request, so callers passing true must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupHeaderBinding bind(@NonNull View rootView) {
    int id;
    // With a single required child, the labeled block just routes a null lookup to the shared
    // error path.
    missingId: {
      id = R.id.tv_title_item_grouped_header;
      TextView tvTitleItemGroupedHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleItemGroupedHeader == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up, so a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ItemGroupHeaderBinding((ConstraintLayout) rootView, tvTitleItemGroupedHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
