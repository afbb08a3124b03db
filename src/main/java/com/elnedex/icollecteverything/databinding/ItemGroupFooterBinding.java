/*
 * Wraps the item_group_footer layout, whose ConstraintLayout root holds a plain divider View and a
 * footer TextView. Inflation goes through inflate, which always reaches bind. bind resolves both
 * children by id in a fixed order and fails fast with a NullPointerException naming the first id
 * it could not find.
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

public final class ItemGroupFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View divItemGroupedHeader;

  @NonNull
  public final TextView tvItemGroupedFooter;

  private ItemGroupFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divItemGroupedHeader, @NonNull TextView tvItemGroupedFooter) {
    this.rootView = rootView;
    this.divItemGroupedHeader = divItemGroupedHeader;
    this.tvItemGroupedFooter = tvItemGroupedFooter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent may be null here when attachToParent is false; it only supplies layout params.
    View root = inflater.inflate(R.layout.item_group_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so if both children are absent the error names div_item_grouped_header.
      id = R.id.div_item_grouped_header;
      View divItemGroupedHeader = ViewBindings.findChildViewById(rootView, id);
      if (divItemGroupedHeader == null) {
        break missingId;
      }

      id = R.id.tv_item_grouped_footer;
      TextView tvItemGroupedFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvItemGroupedFooter == null) {
        break missingId;
      }

      return new ItemGroupFooterBinding((ConstraintLayout) rootView, divItemGroupedHeader,
          tvItemGroupedFooter);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
