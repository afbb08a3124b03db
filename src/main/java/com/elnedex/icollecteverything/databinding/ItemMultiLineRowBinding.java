/*
 * Wraps the item_multi_line_row layout, a LinearLayout root with one TextView, in a holder with a
 * final field. inflate creates and optionally attaches the tree, then delegates to bind. bind
 * resolves the text view by id or throws, so tvMultiLine is never null on a returned instance.
 */
package com.elnedex.icollecteverything.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnedex.icollecteverything.R;

public final class ItemMultiLineRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMultiLine;

  private ItemMultiLineRowBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMultiLine) {
    this.rootView = rootView;
    this.tvMultiLine = tvMultiLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiLineRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiLineRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_multi_line_row, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiLineRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A null lookup breaks out of the block with id still set, so the message names
      // tv_multi_line.
      id = R.id.tv_multi_line;
      TextView tvMultiLine = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiLine == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a LinearLayout.
      return new ItemMultiLineRowBinding((LinearLayout) rootView, tvMultiLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
